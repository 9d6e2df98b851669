/*
 * Reads one list_product element into a TListProduct. total and page_no are stored as trimmed
 * text, and each product element is delegated to a ListProductProductHandler created with this
 * handler as its parent. The enclosing ListProductPriceComHkHandler activates this handler after
 * the list_product start tag. The list_product end tag passes the finished object to that parent's
 * TPriceComHk, pops the path and restores the parent as content handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductListProductHandler extends DefaultHandler {
    private String text;
    private ListProductPriceComHkHandler parentPriceComHk = null;

    /**
     * Receives total and page_no here; it is passed to the parent only at the list_product end
     * tag.
     */
    TListProduct listProductObject = new TListProduct();

    private Stack<String> path;

    private SAXParser parser;

    /**
     * Non-empty constructor
     *
     * @param attributes The specified or defaulted attributes.
     * @throws org.xml.sax.SAXException If the start handling fails
     */
    public ListProductListProductHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductPriceComHkHandler parent) throws SAXException {
        // Stores the shared stack, parser and parent, then calls the empty start hook.
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startTotal(Attributes attributes) throws SAXException {
    }

    public void endTotal() throws SAXException {
        // Keeps the value as text; for example " 120 " is stored as "120", with no number
        // conversion here.
        listProductObject.setTotal(getText());
    }

    public void startPageNo(Attributes attributes) throws SAXException {
    }

    public void endPageNo() throws SAXException {
        listProductObject.setPageNo(getText());
    }

    public void startProduct(Attributes attributes) throws SAXException {
    }

    public void endPriceComHk() throws SAXException {
        parentPriceComHk.getPriceComHk().setListProduct(getListProduct());
    }

    public String getText() {
        return text.toString().trim();
    }

    public TListProduct getListProduct() {
        return listProductObject;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        text = "";

        // The tag names differ, so at most one branch of the else-if chain runs per start tag.
        if (qName.equals("total")) {
            startTotal(attributes);
        } else if (qName.equals("page_no")) {
            startPageNo(attributes);
        } else if (qName.equals("product")) {
            // Pushes "product" and installs a new child handler. Events inside the product go to
            // that child from here on, and this handler gets no more events until control is set
            // back to it.
            startProduct(attributes);
            path.push("product");
            ListProductProductHandler childHandler = new ListProductProductHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // total and page_no are saved at their end tags, when text holds only their own content.
        if (qName.equals("total")) {
            endTotal();
        } else if (qName.equals("page_no")) {
            endPageNo();
        } else if (qName.equals("list_product")) {
            if (parentPriceComHk != null) {
                endPriceComHk();
            }
            end();
            path.pop();
            if (parentPriceComHk != null) {
                parser.setContentHandler(parentPriceComHk);
            }
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // Concatenates character chunks, because a parser may deliver one value over several
        // calls.
        this.text += new String(ch, start, length);
    }
}

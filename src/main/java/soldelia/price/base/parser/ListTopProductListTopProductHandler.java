/*
 * Builds a TListTopProduct from one list_top_product element. The total text is stored directly,
 * and each product child goes to a ListTopProductProductHandler, which adds its TProduct to this
 * list when the product closes. When list_top_product closes, the list is set on the parent's
 * TPriceComHk, the path entry pushed by the parent is popped and the parent handler takes over
 * again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListTopProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListTopProductListTopProductHandler extends DefaultHandler {

    private String text;
    private ListTopProductPriceComHkHandler parentPriceComHk = null;
    TListTopProduct listTopProductObject = new TListTopProduct();
    private Stack<String> path;
    private SAXParser parser;

    public ListTopProductListTopProductHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListTopProductPriceComHkHandler parent)
        throws SAXException
    {
        this.path = path;
        parentPriceComHk = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes)
        throws SAXException
    {
    }

    public void end()
        throws SAXException
    {
    }

    public void startTotal(Attributes attributes)
        throws SAXException
    {
    }

    public void endTotal()
        throws SAXException
    {
        // Stored as the trimmed string with no number conversion, so " 12 " becomes "12".
        listTopProductObject.setTotal(getText());
    }

    public void startProduct(Attributes attributes)
        throws SAXException
    {
    }

    public void endPriceComHk()
        throws SAXException
    {
        parentPriceComHk.getPriceComHk().setListTopProduct(getListTopProduct());
    }

    public String getText()
    {
        return text.toString().trim();
    }

    public TListTopProduct getListTopProduct()
    {
        return listTopProductObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        // The buffer is cleared on every start tag, including product, whose text events go to the
        // child handler until it hands control back.
        text = "";
        if (qName.equals("total"))
            startTotal(attributes);
        else
        if (qName.equals("product"))
        {
            startProduct(attributes);
            // Pushed here and popped by the product handler on its end tag, which keeps the path
            // stack balanced for each product.
            path.push("product");
            ListTopProductProductHandler childHandler = new ListTopProductProductHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
            return;
        }
    }

    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        if (qName.equals("total"))
            endTotal();
        else
        if (qName.equals("list_top_product"))
        {
            // Attaching before handing back means the parent's TPriceComHk already holds the list
            // when the parent resumes.
            if (parentPriceComHk != null)
                endPriceComHk();
            end();
            path.pop();
            if (parentPriceComHk != null)
                parser.setContentHandler(parentPriceComHk);

            return;
        }
    }

    public void characters(char ch[], int start, int length)
    {
        text += new String(ch, start, length);
    }
}

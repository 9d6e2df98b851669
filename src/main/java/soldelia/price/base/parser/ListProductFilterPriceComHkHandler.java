/*
 * Stands for the price_com_hk root while it is open and owns the TPriceComHk that the whole
 * ListProductFilter handler chain fills in. For a status or list_product_filter start tag, it
 * pushes the name, creates the matching child handler with itself as parent and hands the parser
 * over. Each child later stores its object on priceComHkObject and gives control back here. At the
 * price_com_hk end tag, it pops the root entry pushed by ListProductFilterParser and reinstalls
 * its parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductFilterPriceComHkHandler extends DefaultHandler {
    private String text;

    /**
     * Returned by getPriceComHk both to child handlers, which set parts on it, and to
     * ListProductFilterParser, which returns it as the parse result.
     */
    TPriceComHk priceComHkObject = new TPriceComHk();

    private Stack<String> path;

    /**
     * Typed as DefaultHandler, so any content handler can be the one that regains control at the
     * price_com_hk end tag; ListProductFilterParser passes itself.
     */
    private DefaultHandler parent;

    private SAXParser parser;

    /**
     * Non-empty constructor
     *
     * @param attributes The specified or defaulted attributes.
     * @throws org.xml.sax.SAXException If the start handling fails
     */
    public ListProductFilterPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException {
        // Stores the shared stack, parser and parent, then runs the empty start hook with the root
        // element's attributes.
        super();
        this.path = path;
        this.parent = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startStatus(Attributes attributes) throws SAXException {
    }

    public void startListProductFilter(Attributes attributes) throws SAXException {
    }

    public String getText() {
        return text.toString().trim();
    }

    public TPriceComHk getPriceComHk() {
        return priceComHkObject;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Reset at every start tag, although this handler stores no text of its own.
        text = "";

        // Pushes "status" and hands the parser to a status handler. That handler sets the TStatus
        // on priceComHkObject and reinstalls this handler at the status end tag.
        if (qName.equals("status")) {
            startStatus(attributes);
            path.push("status");
            ListProductFilterStatusHandler childHandler = new ListProductFilterStatusHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
        }

        // Same pattern for list_product_filter. From here until the list_product_filter end tag,
        // brands and filter groups are handled by deeper handlers, not by this one.
        if (qName.equals("list_product_filter")) {
            startListProductFilter(attributes);
            path.push("list_product_filter");
            ListProductFilterListProductFilterHandler childHandler = new ListProductFilterListProductFilterHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // End tags of child elements go to the child handlers, so only the root's own end tag
        // reaches this check.
        if (qName.equals("price_com_hk")) {
            end();
            path.pop();
            parser.setContentHandler(parent);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // Appends each chunk of character data to text.
        this.text += new String(ch, start, length);
    }
}

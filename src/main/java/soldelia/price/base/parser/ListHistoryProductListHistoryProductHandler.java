/*
 * Builds a TListHistoryProduct from a list_history_product element while the shared SAX parser
 * routes events here. The total child is stored from its trimmed text on the end tag. Each product
 * child gets a new ListHistoryProductProductHandler, which takes over the parser. When
 * list_history_product reaches this handler, the object is set on the parent's TPriceComHk, the
 * path entry is popped, and the parser switches back to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListHistoryProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <br>
 * <b>Represents a list_history_product in a price_com_hk document.</b>
 */
public class ListHistoryProductListHistoryProductHandler extends DefaultHandler {

    /**
     * Text of the current child element; it is reset at each start tag this handler sees and stays
     * null until the first one.
     */
    private String text;
    private ListHistoryProductPriceComHkHandler parentPriceComHk = null;
    /**
     * Handed to the parent by reference in endPriceComHk; the product handler receives this
     * handler, and with it access to this object.
     */
    TListHistoryProduct listHistoryProductObject = new TListHistoryProduct();
    /**
     * Shared element-name stack; the name of each child entered here is pushed before that child's
     * handler is created.
     */
    private Stack<String> path;
    private SAXParser parser;

    /**
     * <b>list_history_product</b> Constructor. <br>
     */
    public ListHistoryProductListHistoryProductHandler(Stack<String> path,
            Attributes attributes, SAXParser parser,
            ListHistoryProductPriceComHkHandler parent) throws SAXException {
        this.path = path;
        parentPriceComHk = parent;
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
        // "\n  3\n" is stored as "3"; the value stays a string.
        listHistoryProductObject.setTotal(getText());
    }

    public void startProduct(Attributes attributes) throws SAXException {
    }

    public void endPriceComHk() throws SAXException {
        parentPriceComHk.getPriceComHk().setListHistoryProduct(
                getListHistoryProduct());
    }

    public String getText() {
        // Trims the surrounding whitespace that indentation adds.
        return text.toString().trim();
    }

    public TListHistoryProduct getListHistoryProduct() {
        return listHistoryProductObject;
    }

    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        // Reset the text
        text = ""; // MUST reset the text while start() tag, that is avoid the text
        // accumulating.

        // total child
        if (qName.equals("total"))
            startTotal(attributes);
        // product child
        else if (qName.equals("product")) {
            startProduct(attributes);
            // The stack now ends in "product" while the product handler is active.
            path.push("product");
            ListHistoryProductProductHandler childHandler = new ListHistoryProductProductHandler(
                    path, attributes, parser, this);
            // From here, parser events go to the product handler instead of this one.
            parser.setContentHandler(childHandler);
        }
    }


    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // total child
        if (qName.equals("total"))
            endTotal();
        // list_history_product
        else if (qName.equals("list_history_product")) {
            // A null parent skips attaching the result and leaves the content handler unchanged.
            if (parentPriceComHk != null)
                endPriceComHk();
            end();
            // Pops the "list_history_product" entry pushed before this handler was created.
            path.pop();
            if (parentPriceComHk != null)
                parser.setContentHandler(parentPriceComHk);
        }
    }

    public void characters(char[] ch, int start, int length) {
        // SAX can split a text node into several calls, so the chunks are concatenated.
        this.text += new String(ch, start, length);
    }

}

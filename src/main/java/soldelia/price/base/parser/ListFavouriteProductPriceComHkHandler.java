/*
 * Handles the price_com_hk root of a list_favourite_product document and owns the TPriceComHk it
 * produces. Events arrive here only after the top-level parser has switched to this handler. The
 * status and list_favourite_product children each get their own handler, which fills
 * priceComHkObject through getPriceComHk and then switches the parser back here. When price_com_hk
 * closes, the path entry is popped and control returns to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <br>
 * <b>Represents the price_com_hk root of a list_favourite_product document.</b>
 */
public class ListFavouriteProductPriceComHkHandler extends DefaultHandler {


    private String text;
    /**
     * Filled by the child handlers' endPriceComHk methods rather than by this class.
     */
    TPriceComHk priceComHkObject = new TPriceComHk();
    private Stack<String> path;
    /**
     * Typed as DefaultHandler so any outer handler can own this one; the top-level parser passes
     * itself.
     */
    private DefaultHandler parent;
    private SAXParser parser;

    /**
     * <b>price_com_hk</b> Constructor. <br>
     */
    public ListFavouriteProductPriceComHkHandler(Stack<String> path,
            Attributes attributes, SAXParser parser,
            DefaultHandler parent) throws SAXException {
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

    public void startListFavouriteProduct(Attributes attributes)
            throws SAXException {
    }


    public String getText() {
        return text.toString().trim();
    }

    public TPriceComHk getPriceComHk() {
        return priceComHkObject;
    }

    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        // Reset the text
        text = ""; // MUST reset the text while start() tag, that is avoid the text
        // accumulating.

        // status child
        if (qName.equals("status")) {
            startStatus(attributes);
            // The status handler pops this entry when its status end tag arrives.
            path.push("status");
            ListFavouriteProductStatusHandler childHandler = new ListFavouriteProductStatusHandler(
                    path, attributes, parser, this);
            // This handler is out of the event stream until the status handler restores it.
            parser.setContentHandler(childHandler);
        }
        // list_favourite_product child
        else if (qName.equals("list_favourite_product")) {
            startListFavouriteProduct(attributes);
            path.push("list_favourite_product");
            ListFavouriteProductListFavouriteProductHandler childHandler = new ListFavouriteProductListFavouriteProductHandler(
                    path, attributes, parser, this);
            // As with status, control returns here when list_favourite_product closes.
            parser.setContentHandler(childHandler);
        }
    }


    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // price_com_hk
        if (qName.equals("price_com_hk")) {
            // Child end tags never reach this method, because a child handler is installed while
            // its element is open.
            end();
            // Pops the "price_com_hk" entry that the top-level parser pushed.
            path.pop();
            // Unlike the child handlers, this has no null check; a null parent would leave the
            // parser without a content handler.
            parser.setContentHandler(parent);
        }
    }

    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }

}

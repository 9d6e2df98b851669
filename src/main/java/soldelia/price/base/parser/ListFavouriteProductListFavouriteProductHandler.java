/*
 * Builds a TListFavouriteProduct from one list_favourite_product element while the shared SAX
 * parser routes events to this handler. Text is collected per element and trimmed on read. The
 * total child is stored when its end tag arrives. Each product child is handed to a new
 * ListFavouriteProductProductHandler, which gets the parser until its product closes and then
 * returns control here. When list_favourite_product closes, the result is attached to the parent's
 * TPriceComHk, the path entry is popped, and the parser goes back to the parent handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListFavouriteProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <br>
 * <b>Represents a list_favourite_product in a price_com_hk document.</b>
 */
public class ListFavouriteProductListFavouriteProductHandler extends DefaultHandler {

    /**
     * Text of the element being read. It is reset to "" at every start tag this handler sees and
     * extended by characters, so it stays null until the first child start tag arrives.
     */
    private String text;
    private ListFavouriteProductPriceComHkHandler parentPriceComHk = null;
    /**
     * Filled in place: product handlers add to it through getListFavouriteProduct, and
     * endPriceComHk hands this same reference to the parent.
     */
    TListFavouriteProduct listFavouriteProductObject = new TListFavouriteProduct();
    /**
     * Element-name stack shared with every handler in the chain; whoever enters an element pushes
     * its name and the child handler pops it.
     */
    private Stack<String> path;
    private SAXParser parser;

    /**
     * <b>list_favourite_product</b> Constructor. <br>
     */
    public ListFavouriteProductListFavouriteProductHandler(Stack<String> path,
            Attributes attributes, SAXParser parser,
            ListFavouriteProductPriceComHkHandler parent) throws SAXException {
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
        listFavouriteProductObject.setTotal(getText());
    }

    public void startProduct(Attributes attributes) throws SAXException {
    }

    public void endPriceComHk() throws SAXException {
        parentPriceComHk.getPriceComHk().setListFavouriteProduct(
                getListFavouriteProduct());
    }

    public String getText() {
        // Trims so indented XML such as "\n    12\n" yields "12".
        return text.toString().trim();
    }

    public TListFavouriteProduct getListFavouriteProduct() {
        return listFavouriteProductObject;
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
            // Pushed before the child exists; the child pops "product" when the product end tag
            // reaches it.
            path.push("product");
            ListFavouriteProductProductHandler childHandler = new ListFavouriteProductProductHandler(
                    path, attributes, parser, this);
            // From here parser events go to the child, not to this handler, until the child
            // switches back at its product end tag.
            parser.setContentHandler(childHandler);
        }
    }


    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // total child
        if (qName.equals("total"))
            endTotal();
        // list_favourite_product
        else if (qName.equals("list_favourite_product")) {
            // With a null parent, nothing is attached and the content handler is not switched
            // back, so later events keep coming to this handler.
            if (parentPriceComHk != null)
                endPriceComHk();
            end();
            // Removes the "list_favourite_product" entry that the parent pushed before it created
            // this handler.
            path.pop();
            if (parentPriceComHk != null)
                parser.setContentHandler(parentPriceComHk);
        }
    }

    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks, so the chunks are appended rather
        // than assigned.
        this.text +=  new String(ch, start, length);
    }

}

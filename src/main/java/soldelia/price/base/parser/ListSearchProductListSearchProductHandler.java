/*
 * Reads a list_search_product element into a TListSearchProduct while the parser is handed to this
 * handler. A total child is buffered and stored as trimmed text. A product child is handed to a
 * ListSearchProductProductHandler, which is given this handler as its parent and takes every event
 * until it hands the parser back. When list_search_product closes, the object is set on the
 * parent's TPriceComHk, the shared path stack is popped, and the parser returns to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListSearchProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSearchProductListSearchProductHandler
    extends DefaultHandler
{
    private String text;
    /**
     * If this is null, nothing is stored on a TPriceComHk and the parser stays on this handler
     * after list_search_product closes.
     */
    private ListSearchProductPriceComHkHandler parentPriceComHk = null;
    /**
     * One object per handler; a new handler is built for each list_search_product element.
     */
    TListSearchProduct listSearchProductObject = new TListSearchProduct();

    private Stack<String> path;
    private SAXParser parser;

    public ListSearchProductListSearchProductHandler(Stack<String> path,
                        Attributes attributes,
                        SAXParser parser,
                        ListSearchProductPriceComHkHandler parent)
        throws SAXException
    {
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        this.start(attributes);
    }

    public void start(Attributes attributes)
        throws SAXException {}

    public void end()
        throws SAXException {}

    public void startTotal(Attributes attributes)
        throws SAXException {}

    public void endTotal()
        throws SAXException
    {
        // total is kept as trimmed text with no number parsing, so " 42 " becomes "42".
        this.listSearchProductObject.setTotal(getText());
    }

    public void startProduct(Attributes attributes)
        throws SAXException {}

    /**
     * Uses set, so the TPriceComHk holds one TListSearchProduct, the last one to close.
     */
    public void endPriceComHk()
        throws SAXException
    {
        this.parentPriceComHk.getPriceComHk().setListSearchProduct(getListSearchProduct());
    }

    public String getText()
    {
        return text.toString().trim();
    }

    public TListSearchProduct getListSearchProduct()
    {
        return listSearchProductObject;
    }

    public void startElement(
                    String uri,
                    String localName,
                    String qName,
                    Attributes attributes)
        throws SAXException
    {
        text = "";

        // The chain is else-if, so at most one branch runs for a start tag; any other tag only
        // clears the buffer.
        if (qName.equals("total")) {
            startTotal(attributes);
        }
        else if (qName.equals("product")) {
            // "product" is pushed before the child is built, so the child sees it on top of the
            // path stack.
            startProduct(attributes);

            // Push current path
            path.push("product");
        
            // Create child handler
            ListSearchProductProductHandler childHandler = new ListSearchProductProductHandler(path, attributes, parser, this);
        
            // Set the content handler of the parser to child handler
            parser.setContentHandler(childHandler);
        }
    }

    public void endElement(
                    String uri,
                    String localName,
                    String qName)
        throws SAXException
    {
        // Only total and list_search_product closing tags act here; product closing tags reach the
        // child handler instead.
        if (qName.equals("total"))
            endTotal();

        else if (qName.equals("list_search_product")) {
            if (this.parentPriceComHk != null) {
                endPriceComHk();
            }

            // end() runs after the object is stored on the parent and before the stack is popped.
            end();

            // Pop current path
            path.pop();

            // Resets the content handler of the parser to the parent handler
            if (this.parentPriceComHk != null) {
                parser.setContentHandler(this.parentPriceComHk);
            }
        }
    }

    public void characters(char[] ch, int start, int length)
    {
        this.text = this.text + new String(ch, start, length);
    }
}

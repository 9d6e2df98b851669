/*
 * Handles SAX events inside the price_com_hk element of a product search response and owns the
 * TPriceComHk that child handlers fill. When a status or list_search_product element starts, it
 * pushes that tag onto the shared path stack and hands the parser to a new
 * ListSearchProductStatusHandler or ListSearchProductListSearchProductHandler, each given this
 * handler as its parent. When price_com_hk closes, it pops the path and returns the parser to the
 * parent, normally the ListSearchProductParser.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSearchProductPriceComHkHandler
    extends DefaultHandler
{
    private String text;
    /**
     * Result object read by ListSearchProductParser after parsing; child handlers store their
     * parts on it through getPriceComHk().
     */
    TPriceComHk priceComHkObject = new TPriceComHk();

    private Stack<String> path;
    private DefaultHandler parent;
    private SAXParser parser;

    /**
     * parent is typed as DefaultHandler so that any top-level handler can receive control back
     * once price_com_hk closes.
     */
    public ListSearchProductPriceComHkHandler(Stack<String> path,
                        Attributes attributes,
                        SAXParser parser,
                        DefaultHandler parent)
        throws SAXException
    {
        this.path = path;
        this.parent = parent;
        this.parser = parser;
        this.start(attributes);
    }

    public void start(Attributes attributes)
        throws SAXException {}

    public void end()
        throws SAXException {}

    public void startStatus(Attributes attributes)
        throws SAXException {}

    public void startListSearchProduct(Attributes attributes)
        throws SAXException {}

    public String getText()
    {
        return text.toString().trim();
    }

    public TPriceComHk getPriceComHk()
    {
        return priceComHkObject;
    }

    public void startElement(
                    String uri,
                    String localName,
                    String qName,
                    Attributes attributes)
        throws SAXException
    {
        // Cleared on each start tag so earlier text does not leak into the next element.
        text = "";

        // else-if, so each start tag creates at most one child handler; other tags are ignored
        // apart from the buffer reset.
        if (qName.equals("status")) {
            startStatus(attributes);

            // Push current path
            path.push("status");

            // Create child handler
            ListSearchProductStatusHandler childHandler = new ListSearchProductStatusHandler(path, attributes, parser, this);

            // Set the content handler of the parser to child handler
            parser.setContentHandler(childHandler);
        }
        else if (qName.equals("list_search_product")) {
            startListSearchProduct(attributes);

            // Push current path
            path.push("list_search_product");

            // Create child handler
            ListSearchProductListSearchProductHandler childHandler = new ListSearchProductListSearchProductHandler(path, attributes, parser, this);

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
        // Only price_com_hk's own closing tag reaches this branch, because closing tags of status
        // and list_search_product go to the child that holds the parser.
        if (qName.equals("price_com_hk")) {
            end();

            // Pop current path
            path.pop();

            // Resets the content handler of the parser to the parent handler
            parser.setContentHandler(parent);
        }
    }

    public void characters(char[] ch, int start, int length)
    {
        // Appended, since SAX may split one text node across several calls.
        this.text = this.text + new String(ch, start, length);
    }
}

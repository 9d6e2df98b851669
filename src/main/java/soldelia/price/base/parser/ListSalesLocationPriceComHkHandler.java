/*
 * Handles SAX events inside the price_com_hk element of a sales-location listing and owns the
 * TPriceComHk that its child handlers fill. When a status or sales_location_group element starts,
 * it pushes that tag onto the shared path stack and makes a new ListSalesLocationStatusHandler or
 * ListSalesLocationSalesLocationGroupHandler the parser's content handler. That child writes into
 * getPriceComHk() and gives the parser back to this handler when its own element closes. When
 * price_com_hk closes, the path is popped and the parser returns to the parent given at
 * construction.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSalesLocationPriceComHkHandler
    extends DefaultHandler
{
    private String text;
    /**
     * Result object, made once per handler; the status and group handlers reach it through
     * getPriceComHk() and store their objects on it.
     */
    TPriceComHk priceComHkObject = new TPriceComHk();

    private Stack<String> path;
    private DefaultHandler parent;
    private SAXParser parser;

    /**
     * Built as price_com_hk opens; the path stack and parser are shared by the whole handler
     * chain, and parent is where the parser goes back once price_com_hk closes.
     */
    public ListSalesLocationPriceComHkHandler(Stack<String> path,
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

    public void startSalesLocationGroup(Attributes attributes)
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
        // Cleared on every start tag, so text arriving before a child element is not carried into
        // it.
        text = "";

        if (qName.equals("status")) {
            startStatus(attributes);

            // Push current path
            path.push("status");

            // Create child handler
            ListSalesLocationStatusHandler childHandler = new ListSalesLocationStatusHandler(path, attributes, parser, this);

            // Set the content handler of the parser to child handler
            parser.setContentHandler(childHandler);
        }
        // A separate if rather than else-if, but the two names cannot both match, so at most one
        // child handler is made per start tag.
        if (qName.equals("sales_location_group")) {
            startSalesLocationGroup(attributes);

            // Push current path
            path.push("sales_location_group");

            // Create child handler
            ListSalesLocationSalesLocationGroupHandler childHandler = new ListSalesLocationSalesLocationGroupHandler(path, attributes, parser, this);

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
        // Only price_com_hk's own closing tag is handled here, because the closing tags of status
        // and sales_location_group go to the child handlers that hold the parser at that point.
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
        this.text = this.text + new String(ch, start, length);
    }
}

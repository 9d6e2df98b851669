/*
 * Reads a status element into a TStatus while the parser is handed to this handler. The type, code
 * and message children each clear the text buffer when they open and store their trimmed text when
 * they close. When status closes, the TStatus is set on the parent's TPriceComHk, the shared path
 * stack is popped, and the parser returns to the ListSalesLocationPriceComHkHandler that created
 * this handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSalesLocationStatusHandler
    extends DefaultHandler
{
    private String text;
    /**
     * If this is null, the status is not stored anywhere and the parser is not switched away when
     * status closes.
     */
    private ListSalesLocationPriceComHkHandler parentPriceComHk = null;
    TStatus statusObject = new TStatus();

    private Stack<String> path;
    private SAXParser parser;

    public ListSalesLocationStatusHandler(Stack<String> path,
                        Attributes attributes,
                        SAXParser parser,
                        ListSalesLocationPriceComHkHandler parent)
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

    public void startType(Attributes attributes)
        throws SAXException {}

    /**
     * getText() is trimmed and holds only this element's text, so "  OK \n" is stored as "OK".
     */
    public void endType()
        throws SAXException
    {
        this.statusObject.setType(getText());
    }

    public void startCode(Attributes attributes)
        throws SAXException {}

    public void endCode()
        throws SAXException
    {
        this.statusObject.setCode(getText());
    }

    public void startMessage(Attributes attributes)
        throws SAXException {}

    public void endMessage()
        throws SAXException
    {
        this.statusObject.setMessage(getText());
    }

    /**
     * Uses set, not add, so if a second status element appeared, its TStatus would replace the
     * first.
     */
    public void endPriceComHk()
        throws SAXException
    {
        this.parentPriceComHk.getPriceComHk().setStatus(getStatus());
    }

    public String getText()
    {
        return text.toString().trim();
    }

    public TStatus getStatus()
    {
        return statusObject;
    }

    public void startElement(
                    String uri,
                    String localName,
                    String qName,
                    Attributes attributes)
        throws SAXException
    {
        // Cleared per start tag, so each of type, code and message gets only its own text.
        text = "";

        if (qName.equals("type")) {
            startType(attributes);
        }

        if (qName.equals("code")) {
            startCode(attributes);
        }

        if (qName.equals("message")) {
            startMessage(attributes);
        }
    }

    public void endElement(
                    String uri,
                    String localName,
                    String qName)
        throws SAXException
    {
        if (qName.equals("type"))
            endType();

        if (qName.equals("code"))
            endCode();

        if (qName.equals("message"))
            endMessage();

        // The status is stored on the parent before end() and before the parser is switched, so
        // the parent already holds it when it gets control back.
        if (qName.equals("status")) {
            if (this.parentPriceComHk != null) {
                endPriceComHk();
            }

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
        // Appended because SAX may deliver one text node in several pieces.
        this.text = this.text + new String(ch, start, length);
    }
}

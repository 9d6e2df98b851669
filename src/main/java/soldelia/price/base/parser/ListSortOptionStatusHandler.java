/*
 * Collects the type, code and message texts of one status element into a TStatus. Text is buffered
 * per element and copied on the matching end tag. When status closes, the TStatus is set on the
 * parent's TPriceComHk, the status entry is popped from the shared path and the parent handler is
 * reinstalled.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSortOptionStatusHandler extends DefaultHandler {

    private String text;
    private ListSortOptionPriceComHkHandler parentPriceComHk = null;
    TStatus statusObject = new TStatus();
    private Stack<String> path;
    private SAXParser parser;

    public ListSortOptionStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListSortOptionPriceComHkHandler parent)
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

    public void startType(Attributes attributes)
        throws SAXException
    {
    }

    public void endType()
        throws SAXException
    {
        statusObject.setType(getText());
    }

    public void startCode(Attributes attributes)
        throws SAXException
    {
    }

    public void endCode()
        throws SAXException
    {
        // For <code> 200 </code> the buffer holds " 200 " and setCode receives "200"; the value
        // stays a string.
        statusObject.setCode(getText());
    }

    public void startMessage(Attributes attributes)
        throws SAXException
    {
    }

    public void endMessage()
        throws SAXException
    {
        statusObject.setMessage(getText());
    }

    public void endPriceComHk()
        throws SAXException
    {
        parentPriceComHk.getPriceComHk().setStatus(getStatus());
    }

    public String getText()
    {
        return text.toString().trim();
    }

    public TStatus getStatus()
    {
        return statusObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        // Clearing on every start tag means text before a nested element is dropped; type, code
        // and message are read as leaf elements.
        text = "";
        if (qName.equals("type"))
            startType(attributes);
        if (qName.equals("code"))
            startCode(attributes);
        if (qName.equals("message"))
            startMessage(attributes);
    }

    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        // These are independent ifs rather than an else chain; each name still matches at most one
        // branch.
        if (qName.equals("type"))
            endType();
        if (qName.equals("code"))
            endCode();
        if (qName.equals("message"))
            endMessage();
        if (qName.equals("status"))
        {
            // With a null parent the TStatus is not attached and the parser keeps this handler,
            // though the path entry is still popped.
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

/*
 * Reads the status element of a product-listing response into a TStatus for a
 * ListProductPriceComHkHandler parent. Leaf text for type, code and message is buffered by
 * characters, trimmed and stored at each end tag. The closing status tag attaches the TStatus to
 * the parent's TPriceComHk, pops the shared path stack, and reinstalls the parent. Element names
 * are checked with an else-if chain, so at most one branch runs per event.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductStatusHandler extends DefaultHandler
{
    /**
     * Text of the current leaf element. It is reset by every start tag.
     */
    private String text;
    private ListProductPriceComHkHandler parentPriceComHk = null;
    /**
     * Created per handler, so each status element yields a separate TStatus.
     */
    TStatus statusObject = new TStatus();
    private Stack<String> path;
    private SAXParser parser;

    public ListProductStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductPriceComHkHandler parent)
        throws SAXException
    {
        super();
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        this.start(attributes);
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
        this.statusObject.setType(this.getText());
    }

    public void startCode(Attributes attributes)
        throws SAXException 
    {
    }

    public void endCode() 
        throws SAXException 
    {
        // The code is stored as trimmed text, so "<code> 200 </code>" becomes "200".
        this.statusObject.setCode(this.getText());
    }

    public void startMessage(Attributes attributes)
        throws SAXException 
    {
    }

    public void endMessage() 
        throws SAXException 
    {
        this.statusObject.setMessage(this.getText());
    }

    public void endPriceComHk()
        throws SAXException 
    {
        // Called only when the parent is non-null. It gives the parent's TPriceComHk this TStatus.
        this.parentPriceComHk.getPriceComHk().setStatus(this.getStatus());
    }

    public String getText() 
    {
        return this.text.toString().trim();
    }

    public TStatus getStatus()
    {
        return this.statusObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) 
        throws SAXException
    {
        this.text = "";        

        // The chain stops at the first matching name. An unrecognised tag only clears the buffer.
        if (qName.equals("type"))
        {
            this.startType(attributes);
        }
        else if (qName.equals("code"))
        {
            this.startCode(attributes);
        }
        else if (qName.equals("message"))
        {
            this.startMessage(attributes);
        }
    }

    public void endElement(String uri, String localName, String qName) 
        throws SAXException
    {
        if (qName.equals("type"))
        {
            this.endType();
        }
        else if (qName.equals("code"))
        {
            this.endCode();
        }
        else if (qName.equals("message"))
        {
            this.endMessage();
        }
        else if (qName.equals("status")) 
        {
            if (this.parentPriceComHk != null)
            {
                this.endPriceComHk();
            }
            this.end();
            // Removes the top entry of the stack shared with the parent as this element closes.
            path.pop();
            if (this.parentPriceComHk != null)
            {
                // With a null parent, this handler keeps receiving events for the rest of the
                // document.
                this.parser.setContentHandler(this.parentPriceComHk);
            }
        }
    }

    public void characters(char[] buffer, int start, int length) 
    {
        // Concatenates text that SAX delivers in pieces, e.g. "su" then "ccess" gives "success".
        this.text += new String(buffer, start, length);
    }
}

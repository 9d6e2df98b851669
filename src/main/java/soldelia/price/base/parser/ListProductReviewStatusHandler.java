/*
 * Reads the status element of a product-review response into a TStatus and attaches it to the
 * parent price_com_hk handler when the element closes. Text of the type, code and message children
 * is buffered through characters, trimmed, and stored by the matching end method. The parent
 * pushes status on the shared path stack and installs this handler. This handler pops that entry
 * and reinstalls the parent at the closing status tag.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductReviewStatusHandler extends DefaultHandler
{
    /**
     * Holds the text of the current leaf element. It is cleared at each start tag and grows with
     * each characters call.
     */
    private String text;
    private ListProductReviewPriceComHkHandler parentPriceComHk = null;
    /**
     * Created per handler, so every status element yields a separate TStatus.
     */
    TStatus statusObject = new TStatus();
    private Stack<String> path;
    private SAXParser parser;

    public ListProductReviewStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductReviewPriceComHkHandler parent)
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
        // Stored as trimmed text, so "<code> 200 </code>" becomes "200".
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
        // Called only when the parent is non-null. It hands this handler's TStatus to the
        // setStatus of the parent's TPriceComHk.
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

        if (qName.equals("type"))
        {
            this.startType(attributes);
        }
        
        if (qName.equals("code"))
        {
            this.startCode(attributes);
        }
        
        if (qName.equals("message"))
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
        
        if (qName.equals("code"))
        {
            this.endCode();
        }
        
        if (qName.equals("message"))
        {
            this.endMessage();
        }
            
        
        // The status is attached and the stack popped before the parent regains the parser, so the
        // parent resumes with a complete TStatus and a path without status on top.
        if (qName.equals("status")) 
        {
            if (this.parentPriceComHk != null)
            {
                this.endPriceComHk();
            }
            this.end();
            path.pop();
            // With a null parent, the parser stays on this handler for the rest of the document.
            if (this.parentPriceComHk != null)
            {
                this.parser.setContentHandler(this.parentPriceComHk);
            }
        }
    }

    public void characters(char[] buffer, int start, int length) 
    {
        // Concatenates split text runs, e.g. "O" then "K" gives "OK".
        this.text += new String(buffer, start, length);
    }
}

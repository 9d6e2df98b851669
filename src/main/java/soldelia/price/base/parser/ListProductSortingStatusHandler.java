/*
 * Reads the status element of a product-sorting response into a TStatus. The type, code and
 * message children are captured as trimmed text and stored by their end methods. At the closing
 * status tag, the TStatus goes to the parent's TPriceComHk, the status entry is popped from the
 * shared path stack, and the parent becomes the content handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductSortingStatusHandler extends DefaultHandler
{
    /**
     * Buffer for the current leaf element's text. It starts empty at each start tag.
     */
    private String text;
    private ListProductSortingPriceComHkHandler parentPriceComHk = null;
    /**
     * One TStatus per handler, so each status element produces its own object.
     */
    TStatus statusObject = new TStatus();
    private Stack<String> path;
    private SAXParser parser;

    public ListProductSortingStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductSortingPriceComHkHandler parent)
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
        // Kept as trimmed text, so "<code> 200 </code>" becomes "200".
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
        // Called only when the parent is non-null. It sets this TStatus on the TPriceComHk the
        // parent exposes.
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

        // The three names are distinct, so at most one hook runs. Any other tag only clears the
        // buffer.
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
            
        
        // At this closing tag the result is handed over before control returns, so the parent sees
        // the status as soon as it resumes.
        if (qName.equals("status")) 
        {
            if (this.parentPriceComHk != null)
            {
                this.endPriceComHk();
            }
            this.end();
            // The path goes from [price_com_hk, status] back to [price_com_hk], matching the push
            // the parent made before creating this handler.
            path.pop();
            if (this.parentPriceComHk != null)
            {
                // Without this switch, later events would keep reaching this handler instead of
                // the parent.
                this.parser.setContentHandler(this.parentPriceComHk);
            }
        }
    }

    public void characters(char[] buffer, int start, int length) 
    {
        // Appends each piece, since one text run may arrive in several calls.
        this.text += new String(buffer, start, length);
    }
}

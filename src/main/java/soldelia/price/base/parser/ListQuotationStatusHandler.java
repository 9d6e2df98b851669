/*
 * Collects the type, code and message children of a status element into a TStatus.
 * ListQuotationPriceComHkHandler makes it the parser's content handler at the status start tag,
 * and each field's end tag stores its trimmed text on statusObject. At the status end tag, it sets
 * the object on the parent's TPriceComHk, pops the "status" path entry and makes the parent the
 * handler again, so later events go back to that handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListQuotationStatusHandler extends DefaultHandler
{
	/**
	 * Reset to an empty string at every start tag and appended to by characters, so it holds only
	 * the current element's text.
	 */
	private String text;
	private Stack<String> path;
	private SAXParser parser = null;
	private ListQuotationPriceComHkHandler parentPriceComHk = null;
	soldelia.price.base.dto.TStatus statusObject = new soldelia.price.base.dto.TStatus();
	

    public ListQuotationStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListQuotationPriceComHkHandler parent) throws SAXException
    {
    	super();
    	this.path = path;
    	this.parentPriceComHk = parent;
    	this.parser = parser;
    	// Runs an empty hook with the status element's attributes; the start tag itself is never
    	// delivered to this handler.
    	start(attributes);
    }
    
    public void start(Attributes attributes) throws SAXException { }
    public void end() throws SAXException { }
    
    public void startType(Attributes attributes) throws SAXException { }

    /**
     * Example: <type> ok </type> ends with text " ok ", and setType receives "ok".
     */
    public void endType() throws SAXException { this.statusObject.setType(getText()); }
    
    public void startCode(Attributes attributes) throws SAXException { }
    
    public void endCode() throws SAXException { this.statusObject.setCode(getText()); }
    
    public void startMessage(Attributes attributes) throws SAXException { }

    public void endMessage() throws SAXException { this.statusObject.setMessage(getText()); }
    
    public void endPriceComHk() throws SAXException { this.parentPriceComHk.getPriceComHk().setStatus(this.getStatus()); }

    public String getText() { return this.text.toString().trim(); }

    public soldelia.price.base.dto.TStatus getStatus() { return this.statusObject; }


	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
    {
    	this.text = "";
        
    	if (qName.equals("type"))
    	{
    		startType(attributes);
    	}
    	
        if (qName.equals("code"))
        {
        	startCode(attributes);
        }
        
        if (qName.equals("message"))
        {
        	startMessage(attributes);
        }
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if (qName.equals("type"))
        { endType(); }

        if (qName.equals("code"))
        { endCode(); }

        if (qName.equals("message"))
        { endMessage(); }

        // The status object is published before the pop and the handler switch, so it is complete
        // when the parent resumes.
        if (qName.equals("status"))
        {
        	if (this.parentPriceComHk != null)
            { endPriceComHk(); }
        	
        	end();
        	path.pop();
        	
        	if (this.parentPriceComHk != null)
            { parser.setContentHandler(this.parentPriceComHk); }
        }		
    }

	@Override
	public void characters(char[] ch, int start, int length) 
	{ this.text += new String(ch, start, length); }

}

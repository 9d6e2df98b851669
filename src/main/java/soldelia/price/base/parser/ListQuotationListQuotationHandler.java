/*
 * Collects one list_quotation element into a TListQuotation while it is the parser's active SAX
 * content handler. Its parent makes it the handler at the list_quotation start tag. It records the
 * total text itself, and at each quotation start tag it hands events to a new
 * ListQuotationQuotationHandler, which appends its result here through getListQuotation. At the
 * list_quotation end tag it stores the list in the parent's TPriceComHk, pops the shared path
 * stack and makes the parent the handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListQuotationListQuotationHandler extends DefaultHandler
{
	/**
	 * Character data of the current element. It is reset at each start tag and trimmed by getText,
	 * so it only holds text received since the latest start tag while this handler was active.
	 */
	private String text;
	private Stack<String> path;
	private ListQuotationPriceComHkHandler parentPriceComHk = null;
	private SAXParser parser = null;
	soldelia.price.base.dto.TListQuotation listQuotationObject = new soldelia.price.base.dto.TListQuotation();
	

    public ListQuotationListQuotationHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListQuotationPriceComHkHandler parent) throws SAXException
    {
    	super();
    	this.path = path;
    	this.parentPriceComHk = parent;
    	this.parser = parser;
    	start(attributes);
    }
    
    public void start(Attributes attributes) throws SAXException { }
    public void end() throws SAXException { }
    
    public void startTotal(Attributes attributes) throws SAXException { }

    public void endTotal() throws SAXException { this.listQuotationObject.setTotal(getText()); }
    
    public void startQuotation(Attributes attributes) throws SAXException { }

    public void endPriceComHk() throws SAXException { this.parentPriceComHk.getPriceComHk().setListQuotation(this.getListQuotation()); }
    

    public String getText() { return this.text.toString().trim(); }

    public soldelia.price.base.dto.TListQuotation getListQuotation() { return this.listQuotationObject; }


	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
    {
    	this.text = "";
        
    	if (qName.equals("total"))
    	{
    		startTotal(attributes);
    	}
        
    	if (qName.equals("quotation"))
    	{
    		startQuotation(attributes);
    		// The quotation start tag itself is not replayed to the child, so the child begins
    		// with the tags nested inside it. On the matching end tag it pops this "quotation"
    		// entry and hands control back.
    		path.push("quotation");
    		ListQuotationQuotationHandler childHandler = new ListQuotationQuotationHandler(path, attributes, parser, this);
    		parser.setContentHandler(childHandler) ;
    	}

    }

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if (qName.equals("total"))
        { endTotal(); }

        if (qName.equals("list_quotation"))
        {
        	if (this.parentPriceComHk != null)
            { endPriceComHk(); }
        	
        	end();
        	// Removes the "list_quotation" entry the parent pushed before creating this handler,
        	// which keeps the stack in step with element nesting.
        	path.pop();
        	
        	if (this.parentPriceComHk != null)
            { parser.setContentHandler(this.parentPriceComHk); }
        }		
    }

	@Override
	public void characters(char[] ch, int start, int length) 
	{ this.text += new String(ch, start, length); }

}

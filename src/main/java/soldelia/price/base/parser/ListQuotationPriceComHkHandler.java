/*
 * Handles events inside the price_com_hk root element and owns the TPriceComHk result. At a status
 * or list_quotation start tag, it pushes that name on the shared path stack and makes a new child
 * handler the parser's content handler. The child fills priceComHkObject through getPriceComHk and
 * hands control back when its element closes. At the price_com_hk end tag, it pops the root entry
 * and makes its parent the handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListQuotationPriceComHkHandler extends DefaultHandler
{
	private String text;
	private Stack<String> path;
	/**
	 * Typed as DefaultHandler so that the top-level parser object can serve as the parent.
	 */
	private DefaultHandler parent = null;
	private SAXParser parser = null;
	soldelia.price.base.dto.TPriceComHk priceComHkObject = new soldelia.price.base.dto.TPriceComHk();
	

    public ListQuotationPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException
    {
    	super();
    	this.path = path;
    	this.parent = parent;
    	this.parser = parser;
    	start(attributes);
    }
    
    public void start(Attributes attributes) throws SAXException { }
    public void end() throws SAXException { }
    
    public void startStatus(Attributes attributes) throws SAXException { }

    public void startListQuotation(Attributes attributes) throws SAXException { }

    public String getText() { return this.text.toString().trim(); }

    public soldelia.price.base.dto.TPriceComHk getPriceComHk() { return this.priceComHkObject; }


	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
    {
    	this.text = "";
        
    	if (qName.equals("status"))
    	{
    		startStatus(attributes);
    		path.push("status");
    		ListQuotationStatusHandler childHandler = new ListQuotationStatusHandler(path, attributes, parser, this);
    		parser.setContentHandler(childHandler) ;
    	}
    	
    	if (qName.equals("list_quotation"))
    	{
    		startListQuotation(attributes);
    		path.push("list_quotation");
    		ListQuotationListQuotationHandler childHandler = new ListQuotationListQuotationHandler(path, attributes, parser, this);
    		parser.setContentHandler(childHandler) ;
    	}
    }

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // The end tags of status and list_quotation go to the child handlers, not to this one, so
        // only the root end tag is checked.
        if (qName.equals("price_com_hk"))
        {
        	end();
        	path.pop();
        	
        	parser.setContentHandler(this.parent) ;
        }		
    }

	@Override
	public void characters(char[] ch, int start, int length) 
	{ this.text += new String(ch, start, length); }

}

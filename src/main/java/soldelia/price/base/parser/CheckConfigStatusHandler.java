package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *	The handler class for handling the elements inside status element.
 *
 */
public class CheckConfigStatusHandler extends DefaultHandler 
{
	private String text;
	private Stack<String> path;
	private SAXParser parser;
	
	private CheckConfigPriceComHkHandler parentPriceComHk = null;
	/**
	 * Type, code and message are each filled as their element ends.
	 */
	TStatus statusObject = new TStatus();
	
	/**
	 * Constructor of the status handler class.
	 * 
	 * @param path 		The element path stack. It will be modified by this class.
	 * @param attributes	The attributes of the status element.
	 * @param parser	The parser object. The ContentHandler will be modified by this class when necessary.
	 * @param parent	The handler of the parent element 'price_com_hk'
	 * @throws SAXException
	 */
	public CheckConfigStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, CheckConfigPriceComHkHandler parent)
		throws SAXException 
	{
		this.path = path;
		this.parentPriceComHk = parent;
		this.parser = parser;
		// Called once, before this handler receives its first event.
		this.start(attributes);
	}

	public void start(Attributes attributes)
		throws SAXException
	{
	};

    public void end()
		throws SAXException
    {
    };

	public void 
	  startType(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endType()
		throws SAXException 
	{
		statusObject.setType(this.getText());
	}

	public void 
	  startCode(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endCode()
		throws SAXException 
	{
		// Kept as text; no numeric conversion is done on the code.
		statusObject.setCode(this.getText());
	}

	public void 
	  startMessage(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endMessage()
		throws SAXException 
	{
		statusObject.setMessage(this.getText());
	}

	public void 
	  endPriceComHk()
		throws SAXException 
	{
		// Overwrites any status already on the parent, so the last status element wins.
		parentPriceComHk.getPriceComHk().setStatus(this.getStatus());
	}

	public String getText() 
	{
		// Null before the first start tag; the result is trimmed.
		return text.toString().trim();
	}
	
	public TStatus getStatus() 
	{
		return statusObject;
	}

	/**
	 *	The startElement handler method of the xml parser.
	 *
	 *	@param uri		The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 *  @param localName		The local name (without prefix), or the empty string if Namespace processing is not being performed.
	 *	@param qName  The qualified name (with prefix), or the empty string if qualified names are not available.
	 *	@param attributes		The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object. The value of this object after startElement returns is undefined.
	 */
	@Override
	public void startElement( java.lang.String uri, java.lang.String localName, java.lang.String qName, Attributes attributes )
		throws SAXException 
	{
		// Reset at every start tag so each value holds only its own element's text.
		text = "";
		
		if ( qName.equals("type") ) 
		{
			this.startType(attributes);
		} //if
		if ( qName.equals("code") ) 
		{
			this.startCode(attributes);
		} //if
		if ( qName.equals("message") ) 
		{
			this.startMessage(attributes);
		} //if
	}
	
	/**
	 * 	The endElement handler method of the xml parser.
	 * 
	 *	@param uri		The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 *  @param localName		The local name (without prefix), or the empty string if Namespace processing is not being performed.
	 *	@param qName  The qualified name (with prefix), or the empty string if qualified names are not available.
	 */
	@Override
	public void endElement( java.lang.String uri, java.lang.String localName, java.lang.String qName )
		throws SAXException 
	{
		if ( qName.equals("type") ) 
		{
			this.endType();
		} //if
		if ( qName.equals("code") ) 
		{
			this.endCode();
		} //if
		if ( qName.equals("message") ) 
		{
			this.endMessage();
		} //if
		if ( qName.equals("status") ) 
		{
			// Attach the status before handing control back so the parent object is complete.
			if (parentPriceComHk != null) this.endPriceComHk();
			this.end();
			// Balances the push made by the parent before this handler was created.
			path.pop();
			// Restoring the parent last lets it receive the next sibling's start tag.
			if ( parentPriceComHk != null ) parser.setContentHandler( parentPriceComHk );
		}
	}

	/**
	 * 	The characters handler method of the xml parser.
	 * 	Override the DefaultHandler default implementation to handle the element character content.
	 * 
	 *	@param ch		The characters from the XML document.
	 *	@param start The start position in the array.
	 *	@param length The number of characters to read from the array.
	 */
	@Override
	public void characters(char[] ch, int start, int length) 
	{
		// SAX may split one text node into several calls, so they are appended.
		text += new String( ch, start, length);
	}
	
}

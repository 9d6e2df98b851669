package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *	The handler class for handling the elements inside price_com_hk element.
 *
 */
public class ConfirmLoginPriceComHkHandler extends DefaultHandler 
{
	private String text;
	private Stack<String> path;
	/**
	 * Restored as content handler when price_com_hk ends.
	 */
	private DefaultHandler parent;
	private SAXParser parser;
	
	/**
	 * Only the status child is read in this response; other children are ignored.
	 */
	TPriceComHk priceComHkObject = new TPriceComHk();
	
	/**
	 * Constructor of the price_com_hk handler class.
	 * 
	 * @param path 		The element path stack. It will be modified by this class.
	 * @param attributes	The attributes of the price_com_hk element.
	 * @param parser	The parser object. The ContentHandler will be modified by this class when necessary.
	 * @param parent	The handler to restore when the price_com_hk element ends
	 * @throws SAXException
	 */
	public ConfirmLoginPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent )
			throws SAXException 
	{
		this.path = path;
		this.parent = parent;
		this.parser = parser;
		// Called before this handler is registered with the parser.
		this.start(attributes);
	}
	
	public void start(Attributes attributes)
		throws SAXException
	{
	};
	
	public void 
	  end()
		throws SAXException
	{
	};

	public void 
	  startStatus(Attributes attributes)
		throws SAXException
	{	
	};
	
	
	public String getText() 
	{
		// Null until the first start tag reaches this handler.
		return text.toString().trim();
	}
	
	public TPriceComHk getPriceComHk() 
	{
		return priceComHkObject;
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
		// No leaf text is read here; the reset keeps text from accumulating.
		text = "";
		if ( qName.equals("status") ) 
		{
			this.startStatus(attributes);
			// Pushed before creating the child so its pop on status end balances it.
			path.push("status");
			ConfirmLoginStatusHandler childHandler = new ConfirmLoginStatusHandler( path,attributes, parser, this );
			// The status handler takes over until the status element closes.
			parser.setContentHandler( childHandler );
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
		// Only this element's end returns control; children end inside their own handlers.
		if ( qName.equals("price_com_hk") ) 
		{
			this.end();
			path.pop();
			// After this the top-level parser receives events, and it ignores them.
			parser.setContentHandler( parent );
		} //if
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
		// Appends character chunks, which may be split across calls.
		text += new String( ch, start, length);
	}
}

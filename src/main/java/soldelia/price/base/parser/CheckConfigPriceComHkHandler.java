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
public class CheckConfigPriceComHkHandler extends DefaultHandler 
{
	private String text;
	private Stack<String> path;
	/**
	 * Handler restored at the end of price_com_hk, normally the top-level parser.
	 */
	private DefaultHandler parent;
	private SAXParser parser;
	
	/**
	 * Filled by the status and check_config child handlers through getPriceComHk.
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
	public CheckConfigPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent )
			throws SAXException 
	{
		this.path = path;
		this.parent = parent;
		this.parser = parser;
		// Runs before this handler is installed, using the price_com_hk attributes.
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
	
	public void 
	  startCheckConfig(Attributes attributes)
		throws SAXException
	{	
	};
	
	
	public String getText() 
	{
		// Null until this handler has seen a start tag of its own.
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
		// This handler keeps no leaf text; the reset only stops unbounded growth.
		text = "";
		if ( qName.equals("status") ) 
		{
			this.startStatus(attributes);
			// Pushed before the child exists so the child's pop on status end stays balanced.
			path.push("status");
			CheckConfigStatusHandler childHandler = new CheckConfigStatusHandler( path,attributes, parser, this );
			// The status handler receives events until it puts this handler back.
			parser.setContentHandler( childHandler );
		} //if
		if ( qName.equals("check_config") ) 
		{
			this.startCheckConfig(attributes);
			// Same hand-off pattern as status; separate ifs are fine because the names differ.
			path.push("check_config");
			CheckConfigCheckConfigHandler childHandler = new CheckConfigCheckConfigHandler( path,attributes, parser, this );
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
		// Elements other than price_com_hk end inside child handlers and never reach here.
		if ( qName.equals("price_com_hk") ) 
		{
			this.end();
			path.pop();
			// Returns control to the top-level parser, which ignores all further events.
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
		// Appends split chunks of character content.
		text += new String( ch, start, length);
	}
}

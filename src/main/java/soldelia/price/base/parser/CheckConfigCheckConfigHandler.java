package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TCheckConfig;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *	The handler class for handling the elements inside check_config element.
 *
 */
public class CheckConfigCheckConfigHandler extends DefaultHandler 
{
	private String text;
	private Stack<String> path;
	private SAXParser parser;
	
	private CheckConfigPriceComHkHandler parentPriceComHk = null;
	/**
	 * Collects one or more config entries and at most one app update from the child handlers.
	 */
	TCheckConfig checkConfigObject = new TCheckConfig();
	
	/**
	 * Constructor of the check_config handler class.
	 * 
	 * @param path 		The element path stack. It will be modified by this class.
	 * @param attributes	The attributes of the check_config element.
	 * @param parser	The parser object. The ContentHandler will be modified by this class when necessary.
	 * @param parent	The handler of the parent element 'price_com_hk'
	 * @throws SAXException
	 */
	public CheckConfigCheckConfigHandler(Stack<String> path, Attributes attributes, SAXParser parser, CheckConfigPriceComHkHandler parent)
		throws SAXException 
	{
		this.path = path;
		this.parentPriceComHk = parent;
		this.parser = parser;
		// Invoked before this handler is registered with the parser.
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
	  startConfig(Attributes attributes)
		throws SAXException
	{	
	};
	
	public void 
	  startAppUpdate(Attributes attributes)
		throws SAXException
	{	
	};

	

	public void 
	  endPriceComHk()
		throws SAXException 
	{
		// Sets rather than adds, so only the last check_config element survives on the parent.
		parentPriceComHk.getPriceComHk().setCheckConfig(this.getCheckConfig());
	}

	public String getText() 
	{
		return text.toString().trim();
	}
	
	public TCheckConfig getCheckConfig() 
	{
		return checkConfigObject;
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
		// No leaf text is read here; the reset only keeps text from growing across children.
		text = "";
		if ( qName.equals("config") ) 
		{
			this.startConfig(attributes);
			// Pushed before the child is created so the child's pop on config end balances it.
			path.push("config");
			CheckConfigConfigHandler childHandler = new CheckConfigConfigHandler( path,attributes, parser, this );
			// The config handler takes all events until its own end tag, then restores this
			// handler.
			parser.setContentHandler( childHandler );
		} //if
		// Separate if, not else-if; the names differ so at most one branch runs per tag.
		if ( qName.equals("app_update") ) 
		{
			this.startAppUpdate(attributes);
			path.push("app_update");
			CheckConfigAppUpdateHandler childHandler = new CheckConfigAppUpdateHandler( path,attributes, parser, this );
			// Switching the content handler inside a callback makes the parser send the next event
			// to the new handler.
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
		if ( qName.equals("check_config") ) 
		{
			// Nothing is attached when there is no parent, but the path is still popped.
			if (parentPriceComHk != null) this.endPriceComHk();
			this.end();
			path.pop();
			// Must follow the pop so the shared path matches the handler in control.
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
		// Chunks of one text node are appended in order.
		text += new String( ch, start, length);
	}
	
}

package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TConfig;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *	The handler class for handling the elements inside config element.
 *
 */
public class CheckConfigConfigHandler extends DefaultHandler 
{
	private String text;
	private Stack<String> path;
	private SAXParser parser;
	
	private CheckConfigCheckConfigHandler parentCheckConfig = null;
	/**
	 * One TConfig per config element; a fresh handler, and so a fresh object, is made for each.
	 */
	TConfig configObject = new TConfig();
	
	/**
	 * Constructor of the config handler class.
	 * 
	 * @param path 		The element path stack. It will be modified by this class.
	 * @param attributes	The attributes of the config element.
	 * @param parser	The parser object. The ContentHandler will be modified by this class when necessary.
	 * @param parent	The handler of the parent element 'check_config'
	 * @throws SAXException
	 */
	public CheckConfigConfigHandler(Stack<String> path, Attributes attributes, SAXParser parser, CheckConfigCheckConfigHandler parent)
		throws SAXException 
	{
		this.path = path;
		this.parentCheckConfig = parent;
		this.parser = parser;
		// Called once, before any child event reaches this handler.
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
	  startName(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endName()
		throws SAXException 
	{
		configObject.setName(this.getText());
	}

	public void 
	  startLastmod(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endLastmod()
		throws SAXException 
	{
		// Kept as the trimmed raw string; no date parsing is done.
		configObject.setLastmod(this.getText());
	}

	

	public void 
	  endCheckConfig()
		throws SAXException 
	{
		// Appended, so several config elements produce several entries in document order.
		parentCheckConfig.getCheckConfig().addConfig(this.getConfig());
	}

	public String getText() 
	{
		return text.toString().trim();
	}
	
	public TConfig getConfig() 
	{
		return configObject;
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
		// Resetting at every start tag means only the innermost element's text is read at its end
		// tag.
		text = "";
		
		if ( qName.equals("name") ) 
		{
			this.startName(attributes);
		} //if
		if ( qName.equals("lastmod") ) 
		{
			this.startLastmod(attributes);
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
		if ( qName.equals("name") ) 
		{
			this.endName();
		} //if
		if ( qName.equals("lastmod") ) 
		{
			this.endLastmod();
		} //if
		// Only the closing tag of this handler's own element returns control to the parent.
		if ( qName.equals("config") ) 
		{
			if (parentCheckConfig != null) this.endCheckConfig();
			this.end();
			// Balances the push made by the parent before this handler was built.
			path.pop();
			// After this call the parent receives the remaining events of check_config.
			if ( parentCheckConfig != null ) parser.setContentHandler( parentCheckConfig );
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
		// Accumulates split character chunks for the current element.
		text += new String( ch, start, length);
	}
	
}

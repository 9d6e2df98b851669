package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TAppUpdate;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *	The handler class for handling the elements inside app_update element.
 *
 */
public class CheckConfigAppUpdateHandler extends DefaultHandler 
{
	/**
	 * Text of the current leaf; reset at each start tag and appended to by characters.
	 */
	private String text;
	private Stack<String> path;
	private SAXParser parser;
	
	private CheckConfigCheckConfigHandler parentCheckConfig = null;
	/**
	 * Receives version, url, title, content and optional as each of those elements ends.
	 */
	TAppUpdate appUpdateObject = new TAppUpdate();
	
	/**
	 * Constructor of the app_update handler class.
	 * 
	 * @param path 		The element path stack. It will be modified by this class.
	 * @param attributes	The attributes of the app_update element.
	 * @param parser	The parser object. The ContentHandler will be modified by this class when necessary.
	 * @param parent	The handler of the parent element 'check_config'
	 * @throws SAXException
	 */
	public CheckConfigAppUpdateHandler(Stack<String> path, Attributes attributes, SAXParser parser, CheckConfigCheckConfigHandler parent)
		throws SAXException 
	{
		this.path = path;
		this.parentCheckConfig = parent;
		this.parser = parser;
		// Called before this handler receives any events, with the app_update element's own
		// attributes.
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
	  startVersion(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endVersion()
		throws SAXException 
	{
		appUpdateObject.setVersion(this.getText());
	}

	public void 
	  startUrl(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endUrl()
		throws SAXException 
	{
		appUpdateObject.setUrl(this.getText());
	}

	public void 
	  startTitle(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endTitle()
		throws SAXException 
	{
		appUpdateObject.setTitle(this.getText());
	}

	public void 
	  startContent(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endContent()
		throws SAXException 
	{
		appUpdateObject.setContent(this.getText());
	}

	public void 
	  startOptional(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endOptional()
		throws SAXException 
	{
		// Stored as the trimmed text; no conversion to a boolean is done here.
		appUpdateObject.setOptional(this.getText());
	}

	

	public void 
	  endCheckConfig()
		throws SAXException 
	{
		// Replaces any app update already set, so a second app_update element overwrites the
		// first.
		parentCheckConfig.getCheckConfig().setAppUpdate(this.getAppUpdate());
	}

	public String getText() 
	{
		// Null before the first start tag; all values are trimmed, so whitespace-only content
		// becomes an empty string.
		return text.toString().trim();
	}
	
	public TAppUpdate getAppUpdate() 
	{
		return appUpdateObject;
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
		// Reset at every start tag, including unknown ones, which discards any text gathered
		// before them.
		text = "";
		
		if ( qName.equals("version") ) 
		{
			this.startVersion(attributes);
		} //if
		if ( qName.equals("url") ) 
		{
			this.startUrl(attributes);
		} //if
		if ( qName.equals("title") ) 
		{
			this.startTitle(attributes);
		} //if
		if ( qName.equals("content") ) 
		{
			this.startContent(attributes);
		} //if
		if ( qName.equals("optional") ) 
		{
			this.startOptional(attributes);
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
		if ( qName.equals("version") ) 
		{
			this.endVersion();
		} //if
		if ( qName.equals("url") ) 
		{
			this.endUrl();
		} //if
		if ( qName.equals("title") ) 
		{
			this.endTitle();
		} //if
		if ( qName.equals("content") ) 
		{
			this.endContent();
		} //if
		if ( qName.equals("optional") ) 
		{
			this.endOptional();
		} //if
		// End of the element this handler was created for: attach the result, then hand control
		// back.
		if ( qName.equals("app_update") ) 
		{
			if (parentCheckConfig != null) this.endCheckConfig();
			this.end();
			// Balances the push the parent made before creating this handler.
			path.pop();
			// Restoring the parent last means the parent sees the next event after app_update
			// closes.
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
		// Text may arrive in several chunks per element, hence the concatenation.
		text += new String( ch, start, length);
	}
	
}

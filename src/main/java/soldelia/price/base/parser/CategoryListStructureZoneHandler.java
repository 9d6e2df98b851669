package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TZone;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *	The handler class for handling the elements inside zone element.
 *
 */
public class CategoryListStructureZoneHandler extends DefaultHandler 
{
	/**
	 * Collects character content of the current leaf element; reset to empty at every start tag,
	 * so only the text after the last start tag is kept.
	 */
	private String text;
	/**
	 * Shared with the parent handlers: each handler pushes the child's name before handing over,
	 * and the child pops it when its own element ends.
	 */
	private Stack<String> path;
	private SAXParser parser;
	
	private CategoryListStructurePriceComHkHandler parentPriceComHk = null;
	/**
	 * Filled field by field as zone_id, zone_name and image_url end, then handed to the parent
	 * when the zone element ends.
	 */
	TZone zoneObject = new TZone();
	
	/**
	 * Constructor of the zone handler class.
	 * 
	 * @param path 		The element path stack. It will be modified by this class.
	 * @param attributes	The attributes of the zone element.
	 * @param parser	The parser object. The ContentHandler will be modified by this class when necessary.
	 * @param parent	The handler of the parent element 'price_com_hk'
	 * @throws SAXException
	 */
	public CategoryListStructureZoneHandler(Stack<String> path, Attributes attributes, SAXParser parser, CategoryListStructurePriceComHkHandler parent)
		throws SAXException 
	{
		this.path = path;
		this.parentPriceComHk = parent;
		this.parser = parser;
		// Runs before this handler is installed as the content handler, so it sees only the zone
		// element's attributes.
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
	  startZoneId(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endZoneId()
		throws SAXException 
	{
		// Uses the text gathered since the last start tag; a nested element inside zone_id would
		// have reset it.
		zoneObject.setZoneId(this.getText());
	}

	public void 
	  startZoneName(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endZoneName()
		throws SAXException 
	{
		zoneObject.setZoneName(this.getText());
	}

	public void 
	  startImageUrl(Attributes attributes)
		throws SAXException
	{	
	};

	public void 
	  endImageUrl()
		throws SAXException 
	{
		zoneObject.setImageUrl(this.getText());
	}

	public void 
	  startGroup(Attributes attributes)
		throws SAXException
	{	
	};
	

	public void 
	  endPriceComHk()
		throws SAXException 
	{
		// The same TZone instance is added, so later changes to it are visible through the
		// parent's list.
		parentPriceComHk.getPriceComHk().addZone(this.getZone());
	}

	public String getText() 
	{
		// Throws NullPointerException if called before any start tag has been seen by this
		// handler, since text starts as null.
		return text.toString().trim();
	}
	
	public TZone getZone() 
	{
		return zoneObject;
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
		// Cleared for every start tag, so text from an earlier sibling never leaks into the next
		// value.
		text = "";
		if ( qName.equals("zone_id") ) 
		{
			this.startZoneId(attributes);
		} //if
		else 	if ( qName.equals("zone_name") ) 
		{
			this.startZoneName(attributes);
		} //if
		else 	if ( qName.equals("image_url") ) 
		{
			this.startImageUrl(attributes);
		} //if
		else if ( qName.equals("group") ) 
		{
			this.startGroup(attributes);
			// The path is pushed before the child is built so the child's pop on its end tag
			// balances this push.
			path.push("group");
			CategoryListStructureGroupHandler childHandler = new CategoryListStructureGroupHandler( path,attributes, parser, this );
			// From here on the group handler receives all events until it restores this handler.
			parser.setContentHandler( childHandler );
		}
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
		if ( qName.equals("zone_id") ) 
		{
			this.endZoneId();
		} //if
		else if ( qName.equals("zone_name") ) 
		{
			this.endZoneName();
		} //if
		else if ( qName.equals("image_url") ) 
		{
			this.endImageUrl();
		} //if
		else if ( qName.equals("zone") ) 
		{
			// With no parent the zone is still parsed but never attached anywhere.
			if (parentPriceComHk != null) this.endPriceComHk();
			this.end();
			// Pops the entry pushed by the parent for this zone element, keeping the shared path
			// balanced.
			path.pop();
			// Must come last: after this call events go to the parent, and a null parent would
			// leave this handler receiving events.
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
		// SAX may deliver one text node in several chunks, so they are concatenated rather than
		// assigned.
		text += new String( ch, start, length);
	}
	
}

/*
 * Builds a TStatus and a TMember from SAX events. startElement creates each object when an element
 * named status or member first opens, and endElement then passes the trimmed text of every closing
 * element to both TXMLParserHelper parsers and keeps the text of any encoded element. Neither
 * object is closed when its element ends, so matching names after it still overwrite fields, and a
 * repeated field keeps its last value.
 */
package soldelia.price.base.xml;

import soldelia.price.base.dto.TMember;
import soldelia.price.base.dto.TStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This SAX Parser Handler is for member authorization based requests, such as login
 */
public class TStatusMemberSAXParserHandler extends TSAXParserHandlerBase 
{
	protected TMember successMember;
	protected TStatus status;
	protected String encoded;
	
	public TMember getMember()
	{
		return this.successMember;
	}
	
	public TStatus getStatus()
	{
		return this.status;
	}
		
	public String getEncoded() 
	{
		return encoded;
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException
	{
		// The text is read before super.endElement runs, so whatever the base handler does to its
		// buffer there cannot change the text used below.
		String _trimmedContent = getBufferedContent().trim();
		
		super.endElement(uri, localName, name);
		
		if ( this.successMember != null )
		{
			TXMLParserHelper.ParseMemberInfo(this.successMember, localName, _trimmedContent);
		}
		if ( this.status != null )
		{
			TXMLParserHelper.ParseStatus(this.status, localName, _trimmedContent);
		}
		if ( localName.equalsIgnoreCase(IXMLConstant.MBR_ENCODED) )
		{
			encoded = _trimmedContent;
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		
		if ( localName.equalsIgnoreCase(IXMLConstant.COM_STATUS) )
		{
			if ( this.status == null )
			{
				this.status = new TStatus();
			}
		}
		else if ( localName.equalsIgnoreCase(IXMLConstant.MBR_MEMBER) )
		{
			if ( this.successMember == null )
			{
				this.successMember = new TMember();
			}
		}		
	}	
}

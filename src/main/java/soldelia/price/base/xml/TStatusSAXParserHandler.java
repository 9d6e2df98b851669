/*
 * Builds a TStatus from SAX events. The first element named status creates it, and each element
 * that closes afterwards has its trimmed text passed to TXMLParserHelper.ParseStatus, which keeps
 * only type, code and message. If no status element appears, getStatus returns null.
 */
package soldelia.price.base.xml;

import soldelia.price.base.dto.TStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TStatusSAXParserHandler extends TSAXParserHandlerBase
{
	protected TStatus status;
	
	public TStatus getStatus()
	{
		return this.status;
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException
	{
		String _trimmedContent = getBufferedContent().trim();
		
		super.endElement(uri, localName, name);
		
		if ( this.status != null )
		{
			TXMLParserHelper.ParseStatus(this.status, localName, _trimmedContent);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		
		if ( localName.equalsIgnoreCase(IXMLConstant.MY_STATUS) )
		{
			if ( this.status == null )
			{
				this.status = new TStatus();
			}
		}
	}
}

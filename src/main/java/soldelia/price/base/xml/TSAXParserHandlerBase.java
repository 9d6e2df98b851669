/*
 * Base SAX handler that keeps only the text since the last tag, for subclasses to read.
 */
package soldelia.price.base.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the text of the element being read; each start tag begins a new text and each end tag
 * clears it, so subclasses read getBufferedContent() before calling super.endElement.
 */
public class TSAXParserHandlerBase extends DefaultHandler
{
	private final StringBuilder buffer = new StringBuilder();

	protected String getBufferedContent()
	{
		return buffer.toString();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException
	{
		// Text before a child's start tag is dropped, so for a parent element only the text after
		// its last child remains.
		buffer.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException
	{
		buffer.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// SAX may split one text into several calls, so each piece is appended.
		buffer.append(ch, start, length);
	}
}

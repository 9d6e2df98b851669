/*
 * Collects one price_com_hk element into a TPriceComHk while the shared SAXParser points at it.
 * When a status child opens, it pushes status on the path stack and installs a
 * SuggestProductStatusHandler. That handler fills in the status and reinstalls this one at the
 * status end tag. At the price_com_hk end tag this handler pops its path entry and gives the
 * parser back to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SuggestProductPriceComHkHandler extends DefaultHandler
{	
	private String text;
	
	TPriceComHk priceComHkObject = new TPriceComHk();
	
	private Stack<String> path;
	private DefaultHandler parent;
	private SAXParser parser;

	public SuggestProductPriceComHkHandler(Stack<String> path,
								  Attributes attributes,
								  SAXParser parser,
								  DefaultHandler parent)
				   throws SAXException
	{
		this.path = path;
		this.parent = parent;
		this.parser = parser;
		start(attributes);
	}

	public void start(Attributes attributes) throws SAXException
	{
	}
	
	public void end() throws SAXException
	{
	}
	
	public void startStatus(Attributes attributes) throws SAXException
	{
	}
	
	public String getText()
	{
		return text.toString().trim();
	}

	public TPriceComHk getPriceComHk()
	{
		return priceComHkObject;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Cleared at each start tag so characters() gathers only the text after the latest element
		// opened.
		text = "";
		if (qName.equals("status")) 
		{	
			startStatus(attributes);
			path.push("status");
			SuggestProductStatusHandler childHandler = new SuggestProductStatusHandler(path, attributes, parser, this);
			parser.setContentHandler(childHandler);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (qName.equals("price_com_hk"))
		{
			end();
			// Removes the price_com_hk entry the parent pushed, so the path is back at the
			// parent's level when it resumes.
			path.pop();
			parser.setContentHandler(parent);
		}
	}

	public void characters(char[] ch, int start, int length)
	{
		text += new String(ch, start, length);
	}
}

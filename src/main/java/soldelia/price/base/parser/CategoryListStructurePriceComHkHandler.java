/*
 * Root handler for price_com_hk in the zone layout: it owns the TPriceComHk being built and passes
 * each status and zone child to a handler of its own. For each such child, it pushes the element
 * name on the shared path and switches the parser to the new handler, which switches back at its
 * closing tag. The closing price_com_hk tag pops the path and returns control to the handler that
 * created this one.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryListStructurePriceComHkHandler extends DefaultHandler
{
	private String text;
	/**
	 * Result object; nested handlers write into it through getPriceComHk.
	 */
	TPriceComHk priceComHkObject = new TPriceComHk();
	private Stack<String> path;
	private DefaultHandler parent;
	private SAXParser parser;
	public CategoryListStructurePriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException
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
	public void startZone(Attributes attributes) throws SAXException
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
		text = "";
		if (qName.equals("status"))
		{
			startStatus(attributes);
			// The entry is pushed here and popped by the child when its own element closes.
			path.push("status");
			CategoryListStructureStatusHandler current = new CategoryListStructureStatusHandler(path, attributes, parser, this);
			parser.setContentHandler(current);
		}
		else if (qName.equals("zone"))
		{
			startZone(attributes);
			path.push("zone");
			CategoryListStructureZoneHandler current = new CategoryListStructureZoneHandler(path, attributes, parser, this);
			parser.setContentHandler(current);
		}
	}
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Only this closing tag ends the handler; leaf text inside status and zone is read by the
		// children.
		if (qName.equals("price_com_hk"))
		{	
			end();
			path.pop();
			parser.setContentHandler(parent);
		}
	}
	public void characters(char[] ch, int start, int length)
	{
		text += new String(ch, start, length);
	}
}

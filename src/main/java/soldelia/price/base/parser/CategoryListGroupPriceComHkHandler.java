/*
 * Root handler for the price_com_hk element: it owns the TPriceComHk being built and delegates
 * each status and category_group child to a handler of its own on the shared parser. For each such
 * child, it pushes the element name on the shared path and switches the parser to the new handler.
 * That handler fills its part and switches back at its closing tag. At the closing price_com_hk
 * tag, this handler pops the path and returns control to the handler that created it.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryListGroupPriceComHkHandler extends DefaultHandler
{
	private String text;
	/**
	 * Result object; the child handlers write into it through getPriceComHk.
	 */
	TPriceComHk priceComHkObject = new TPriceComHk();
	private Stack<String> path;
	private DefaultHandler parent;
	private SAXParser parser;
	public CategoryListGroupPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException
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
	public void startCategoryGroup(Attributes attributes) throws SAXException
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
			// Pushed here and popped by the child at its own closing tag, which keeps the stack
			// balanced.
			path.push("status");
			CategoryListGroupStatusHandler current = new CategoryListGroupStatusHandler(path, attributes, parser, this);
			parser.setContentHandler(current);
		}
		else if (qName.equals("category_group"))
		{
			startCategoryGroup(attributes);
			path.push("category_group");
			CategoryListGroupCategoryGroupHandler current = new CategoryListGroupCategoryGroupHandler(path, attributes, parser, this);
			parser.setContentHandler(current);
		}
	}
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Only this tag ends the handler; other closing tags that reach it change nothing, because
		// leaf text is handled by the children.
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

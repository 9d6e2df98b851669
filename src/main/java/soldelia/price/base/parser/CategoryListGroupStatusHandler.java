/*
 * Reads one status element's type, code and message texts into a TStatus while the parser routes
 * events here, then sets that status on the parent root handler's TPriceComHk. The root handler
 * pushes "status" on the shared path before creating this handler. At the closing status tag, this
 * handler pops that entry and makes the parent the content handler again. Each child's text is
 * collected between its tags and trimmed before storing.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryListGroupStatusHandler extends DefaultHandler
{
	private String text;
	private CategoryListGroupPriceComHkHandler parentPriceComHk = null;
	/**
	 * Built in place; the parent receives this same instance.
	 */
	TStatus statusObject = new TStatus();
	private Stack<String> path;
	private SAXParser parser;
	public CategoryListGroupStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, CategoryListGroupPriceComHkHandler parent) throws SAXException
	{
		this.path = path;
		this.parentPriceComHk = parent;
		this.parser = parser;
		start(attributes);
	}
	public void start(Attributes attributes) throws SAXException
	{
	}
	public void end() throws SAXException
	{
	}
	public void startType(Attributes attributes) throws SAXException
	{
	}
	public void endType() throws SAXException
	{
		this.statusObject.setType(getText());
	}
	public void startCode(Attributes attributes) throws SAXException
	{
	}
	public void endCode() throws SAXException
	{
		this.statusObject.setCode(getText());
	}
	public void startMessage(Attributes attributes) throws SAXException
	{
	}
	public void endMessage() throws SAXException
	{
		this.statusObject.setMessage(getText());
	}
	public void endPriceComHk() throws SAXException
	{
		this.parentPriceComHk.getPriceComHk().setStatus(getStatus());
	}
	public String getText()
	{
		return text.toString().trim();
	}
	public TStatus getStatus()
	{
		return statusObject;
	}
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Each child tag starts with an empty buffer, so for <code> 0 </code> endCode stores "0".
		text = "";
		if (qName.equals("type"))
		{
			startType(attributes);
		}
		else if (qName.equals("code"))
		{
			startCode(attributes);
		}
		else if (qName.equals("message"))
		{
			startMessage(attributes);
		}
	}
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (qName.equals("type"))
		{
			endType();
		}
		else if (qName.equals("code"))
		{
			endCode();
		}
		else if (qName.equals("message"))
		{
			endMessage();
		}
		else if (qName.equals("status"))
		{	
			// The parent is null only if a caller passed null; then nothing is attached and the
			// parser keeps this handler after the closing tag.
			if (this.parentPriceComHk != null)
			{
				endPriceComHk();
			}
			end();
			// Popped before the hand-back, so the path matches the parent's level again.
			path.pop();
			if (this.parentPriceComHk != null)
			{
				parser.setContentHandler(this.parentPriceComHk);
			}
		}
	}
	public void characters(char[] ch, int start, int length)
	{
		// Pieces of one text node are appended here and trimmed only when read.
		text += new String(ch, start, length);
	}
}

/*
 * Builds one TGroup from a group element. It stores the group_id and group_name texts itself and
 * hands each nested category to a new CategoryListStructureCategoryHandler, which adds its
 * TCategory to this group. At the closing group tag, it adds the group to the parent zone
 * handler's zone, pops its path entry and makes the zone handler the content handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TGroup;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryListStructureGroupHandler extends DefaultHandler
{
	private String text;
	private CategoryListStructureZoneHandler parentZone = null;
	/**
	 * Categories are added to this object by the child handlers before the group itself is
	 * attached to the zone.
	 */
	TGroup groupObject = new TGroup();
	private Stack<String> path;
	private SAXParser parser;
	public CategoryListStructureGroupHandler(Stack<String> path, Attributes attributes, SAXParser parser, CategoryListStructureZoneHandler parent) throws SAXException
	{
		this.path = path;
		this.parentZone = parent;
		this.parser = parser;
		start(attributes);
	}
	public void start(Attributes attributes) throws SAXException
	{
	}
	public void end() throws SAXException
	{
	}
	public void startGroupId(Attributes attributes) throws SAXException
	{
	}
	public void endGroupId() throws SAXException
	{
		this.groupObject.setGroupId(getText());
	}
	public void startGroupName(Attributes attributes) throws SAXException
	{
	}
	public void endGroupName() throws SAXException
	{
		this.groupObject.setGroupName(getText());
	}
	public void startCategory(Attributes attributes) throws SAXException
	{
	}
	public void endZone() throws SAXException
	{
		this.parentZone.getZone().addGroup(getGroup());
	}
	public String getText()
	{
		return text.toString().trim();
	}
	public TGroup getGroup()
	{
		return groupObject;
	}
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Clears the buffer, so a leaf's value holds only its own text.
		text = "";
		if (qName.equals("group_id"))
		{
			startGroupId(attributes);
		}
		else if (qName.equals("group_name"))
		{
			startGroupName(attributes);
		}
		else if (qName.equals("category"))
		{
			startCategory(attributes);
			// Pushed here and popped by the category handler at its own closing tag.
			path.push("category");
			CategoryListStructureCategoryHandler current = new CategoryListStructureCategoryHandler(path, attributes, parser, this);
			// The child receives every event up to and including its closing tag and then
			// reinstalls this handler, so category contents never reach this class.
			parser.setContentHandler(current);
		}
	}
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (qName.equals("group_id"))
		{
			endGroupId();
		}
		else if (qName.equals("group_name"))
		{
			endGroupName();
		}
		else if (qName.equals("group"))
		{
			// Attached before the hand-back, so the zone receives the group with all its
			// categories.
			if (this.parentZone != null)
			{
				endZone();
			}
			end();
			path.pop();
			if (this.parentZone != null)
			{
				parser.setContentHandler(this.parentZone);
			}
		}
	}
	public void characters(char[] ch, int start, int length)
	{
		text += new String(ch, start, length);
	}
}

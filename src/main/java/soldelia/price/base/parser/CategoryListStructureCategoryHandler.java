/*
 * Turns one category element inside a group into a TCategory while the shared SAX parser delivers
 * events here. At the closing category tag, it adds the category to the parent group handler's
 * TGroup and gives control back to that handler. The group handler pushes "category" on the shared
 * path before creating this handler, and this handler pops it on the way out. Leaf values come
 * from text collected since each child tag opened.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TCategory;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryListStructureCategoryHandler extends DefaultHandler
{
	private String text;
	private CategoryListStructureGroupHandler parentGroup = null;
	/**
	 * Filled as child tags close; the parent group stores this same instance.
	 */
	TCategory categoryObject = new TCategory();
	private Stack<String> path;
	private SAXParser parser;
	public CategoryListStructureCategoryHandler(Stack<String> path, Attributes attributes, SAXParser parser, CategoryListStructureGroupHandler parent) throws SAXException
	{
		this.path = path;
		this.parentGroup = parent;
		this.parser = parser;
		start(attributes);
	}
	public void start(Attributes attributes) throws SAXException
	{
	}
	public void end() throws SAXException
	{
	}
	public void startCategoryId(Attributes attributes) throws SAXException
	{
	}
	public void endCategoryId() throws SAXException
	{
		this.categoryObject.setCategoryId(getText());
	}
	public void startCategoryName(Attributes attributes) throws SAXException
	{
	}
	public void endCategoryName() throws SAXException
	{
		this.categoryObject.setCategoryName(getText());
	}
	public void startCategoryProdCount(Attributes attributes) throws SAXException
	{
	}
	public void endCategoryProdCount() throws SAXException
	{
		this.categoryObject.setCategoryProdCount(getText());
	}
	public void endGroup() throws SAXException
	{
		this.parentGroup.getGroup().addCategory(getCategory());
	}
	public String getText()
	{
		return text.toString().trim();
	}
	public TCategory getCategory()
	{
		return categoryObject;
	}
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Clearing on every opening tag keeps whitespace between siblings out of the next value.
		text = "";
		if (qName.equals("category_id"))
		{
			startCategoryId(attributes);
		}
		else if (qName.equals("category_name"))
		{
			startCategoryName(attributes);
		}
		else if (qName.equals("category_prod_count"))
		{
			startCategoryProdCount(attributes);
		}
	}
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (qName.equals("category_id"))
		{
			endCategoryId();
		}
		else if (qName.equals("category_name"))
		{
			endCategoryName();
		}
		else if (qName.equals("category_prod_count"))
		{
			endCategoryProdCount();
		}
		else if (qName.equals("category"))
		{
			// The first closing category tag ends this handler, whatever its depth. Attaching
			// comes before the hand-back, so the group gets the finished category.
			if (this.parentGroup != null)
			{
				endGroup();
			}
			end();
			// Popped before control returns, so the shared path matches the group level again.
			path.pop();
			if (this.parentGroup != null)
			{
				parser.setContentHandler(this.parentGroup);
			}
		}
	}
	public void characters(char[] ch, int start, int length)
	{
		// SAX may split text across calls; e.g. " 3" then "5 " give " 35 ", which getText trims to
		// "35".
		text += new String(ch, start, length);
	}
}

/*
 * Turns one category element into a TCategory while the shared SAX parser sends its events here.
 * When the category closes, it adds the category to the owning category group handler's group and
 * gives the parser back to that handler. The parent creates this handler when the category tag
 * opens and pushes "category" on the shared path; this handler pops it at the matching close tag.
 * Each child's text is gathered across characters calls and stored when that child closes.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TCategory;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryListGroupCategoryHandler extends DefaultHandler
{
	private String text;
	private CategoryListGroupCategoryGroupHandler parentCategoryGroup = null;
	/**
	 * Filled field by field as child tags close; the parent receives this same instance.
	 */
	TCategory categoryObject = new TCategory();
	private Stack<String> path;
	private SAXParser parser;
	public CategoryListGroupCategoryHandler(Stack<String> path, Attributes attributes, SAXParser parser, CategoryListGroupCategoryGroupHandler parent) throws SAXException
	{
		this.path = path;
		this.parentCategoryGroup = parent;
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
	public void endCategoryGroup() throws SAXException
	{
		this.parentCategoryGroup.getCategoryGroup().addCategory(getCategory());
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
		// Every opening tag clears the buffer, so whitespace between siblings never leaks into the
		// next leaf's value.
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
			// Matching is by name alone, so the first closing category tag ends this handler. The
			// category is attached before control returns, so the group gets it complete.
			if (this.parentCategoryGroup != null)
			{
				endCategoryGroup();
			}
			end();
			// Popped before the hand-back, so the shared path again matches the parent's depth.
			path.pop();
			if (this.parentCategoryGroup != null)
			{
				parser.setContentHandler(this.parentCategoryGroup);
			}
		}
	}
	public void characters(char[] ch, int start, int length)
	{
		// One text node can arrive in several calls, e.g. " Fo" then "o " for " Foo "; the pieces
		// are joined here and getText trims them to "Foo".
		text += new String(ch, start, length);
	}
}

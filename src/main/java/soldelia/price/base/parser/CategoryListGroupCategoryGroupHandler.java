/*
 * Builds one TCategoryGroup from a category_group element while CategoryListGroupPriceComHkHandler
 * has handed it the parser. The type_id, type_name and image_url children are leaf text fields,
 * copied on their closing tags. A category child is delegated: its name is pushed on the shared
 * path stack and a CategoryListGroupCategoryHandler is made the content handler. On the closing
 * category_group tag, the group is added to the parent's TPriceComHk, the path entry is popped and
 * the parent is reinstalled.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TCategoryGroup;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryListGroupCategoryGroupHandler extends DefaultHandler
{
  private Stack<String> path;
  private String text;
  private CategoryListGroupPriceComHkHandler parentPriceComHk = null;
  private SAXParser parser;
  TCategoryGroup categoryGroupObject = new TCategoryGroup();

  public CategoryListGroupCategoryGroupHandler(Stack<String> path, Attributes attributes,
                              SAXParser parser,
                              CategoryListGroupPriceComHkHandler parent)
                              throws SAXException
  {
    this.path   = path;
    this.parentPriceComHk = parent;
    this.parser = parser;
    start (attributes);
  }
  
  public void start (Attributes attributes)
                          throws SAXException
  { }

  public void end ()
                          throws SAXException
  { }

  public void startTypeId (Attributes attributes)
                          throws SAXException
  { }

  public void endTypeId ()
                          throws SAXException
  {
  	categoryGroupObject.setTypeId(this.getText());
  }
  
  public void startTypeName (Attributes attributes)
                          throws SAXException
  { }

  public void endTypeName ()
                          throws SAXException
  {
  	categoryGroupObject.setTypeName(this.getText());
  }
  
  public void startImageUrl (Attributes attributes)
                          throws SAXException
  { }

  public void endImageUrl ()
                          throws SAXException
  {
  	categoryGroupObject.setImageUrl(this.getText());
  }
  
  /**
   * Empty hook run with the category tag's attributes before the child handler is created.
   */
  public void startCategory (Attributes attributes)
                          throws SAXException
  { }
  
  public void endPriceComHk ()
	        throws SAXException
	{
  	// Called once per closing category_group, so each group element is passed on through its own
  	// addCategoryGroup call.
  	parentPriceComHk.getPriceComHk().addCategoryGroup(this.getCategoryGroup());
	}


  public String getText () {
      return text.toString().trim();
  }
  
  public TCategoryGroup getCategoryGroup () {
  	return categoryGroupObject;
  }

  public void startElement (String uri, String localName, String qName, Attributes attributes)
                          throws SAXException
  {  	
     // Clearing here means the text read at a leaf's end tag holds only that leaf's characters,
     // e.g. 'Phones' for a type_name element containing Phones.
     text = "";                  
     if (qName.equals("type_id"))
        startTypeId(attributes);
     else if (qName.equals("type_name"))
       startTypeName (attributes);
     else if (qName.equals("image_url"))
       startImageUrl (attributes);
     else if (qName.equals("category"))
     {
    	 startCategory(attributes);
    	 
       // Pushed before the child is built, so the path already includes category while that
       // element is handled.
       path.push("category");
       CategoryListGroupCategoryHandler childHandler = new CategoryListGroupCategoryHandler(path, attributes, parser, this);
       parser.setContentHandler(childHandler); 
    }
  }

  public void endElement (String uri, String localName, String qName)
                             throws SAXException
  {	      
     if (qName.equals("type_id"))
     	endTypeId();
     else if (qName.equals("type_name"))
       endTypeName();
     else if (qName.equals("image_url"))
       endImageUrl();
     else if (qName.equals("category_group"))
     {
      // The null checks let the group close without a parent; the group is then not passed on, and
      // the parser keeps this handler.
      if (parentPriceComHk != null)
        endPriceComHk();
      
      end();
      path.pop();
      if (parentPriceComHk != null)
        parser.setContentHandler(parentPriceComHk); 
    }
  }

  public void characters (char[] ch, int start, int length)
  {
    text += new String(ch, start, length);
  }
}

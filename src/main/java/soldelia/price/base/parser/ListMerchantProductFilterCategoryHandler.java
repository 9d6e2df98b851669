/*
 * Fills a TCategory from the category_id and category_name children of one category element. On
 * </category> it adds the TCategory to the enclosing group's TCategoryGroup through addCategory.
 * The category-group handler installs it as content handler and has already pushed "category" on
 * the shared path. This handler pops that entry and reinstalls the group handler, so the group's
 * remaining elements are parsed there.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TCategory;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantProductFilterCategoryHandler extends DefaultHandler 
{
  private String text;
  
  private ListMerchantProductFilterCategoryGroupHandler parentCategoryGroup = null;  
  TCategory categoryObject = new TCategory();
  
  private Stack<String> path;
  private SAXParser parser;
      
  public ListMerchantProductFilterCategoryHandler(Stack<String> path, Attributes attributes,
          SAXParser parser, ListMerchantProductFilterCategoryGroupHandler parent) throws SAXException
  {
    this.path = path;
    this.parentCategoryGroup = parent;
    this.parser= parser;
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
  
  public void endCategoryGroup() throws SAXException
  {
    this.parentCategoryGroup.getCategoryGroup().addCategory(getCategory());
  } 

  public String getText()
  {
    return this.text.toString().trim();
  }  
  
  public TCategory getCategory()
  {
    return this.categoryObject;
  }   
  
  public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // Clearing here keeps each field to its own element's content. <category_id> 7 </category_id>
    // stores "7" once getText trims it.
    this.text="";
    
    if (qName.equals("category_id"))
    {
      startCategoryId(attributes);
    }
    if (qName.equals("category_name"))
    {
      startCategoryName(attributes);
    }          
  }

  public void endElement (String uri, String localName, String qName) throws SAXException 
  {
    if (qName.equals("category_id"))
    {
      endCategoryId();
    }     
    if (qName.equals("category_name"))
    {
      endCategoryName();
    }  

    if (qName.equals("category"))
    {
      // The parent check guards both the add and the handler swap. Without a parent the category
      // stays only in this handler and events keep coming here.
      if (this.parentCategoryGroup != null)
      {
        endCategoryGroup();
      }
      end();
      this.path.pop();
      if (this.parentCategoryGroup!=null)
      {
        parser.setContentHandler(this.parentCategoryGroup);
      }
    }    
  }

  /**
   * SAX may split one text node across several calls, so chunks are appended rather than replaced.
   */
  public void characters (char[] ch, int start, int length) {
    String text = this.text;
    this.text = text + new String(ch, start, length);
  }  
}

/*
 * Gathers one category_group element into a TCategoryGroup: the text of type_id, type_name and
 * image_url becomes fields. Each nested category element is passed to a
 * ListMerchantProductFilterCategoryHandler, which adds its TCategory to this group. Control moves
 * by swapping the parser's content handler, and the shared path stack records how deep the active
 * handler sits. On the closing category_group tag the group is added to the parent's TPriceComHk
 * and the parent takes over again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TCategoryGroup;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantProductFilterCategoryGroupHandler extends DefaultHandler 
{
  private String text;
  
  private ListMerchantProductFilterPriceComHkHandler parentPriceComHk = null;
  /**
   * Each category_group element gets a fresh handler and so a fresh group; categories are added to
   * the group of the handler that created their child handler.
   */
  TCategoryGroup categoryGroupObject = new TCategoryGroup();
  
  private Stack<String> path;
  private SAXParser parser;
      
  public ListMerchantProductFilterCategoryGroupHandler(Stack<String> path, Attributes attributes,
          SAXParser parser, ListMerchantProductFilterPriceComHkHandler parent) throws SAXException
  {
    this.path = path;
    this.parentPriceComHk = parent;
    this.parser= parser;
    start(attributes);    
  }

  public void start(Attributes attributes) throws SAXException
  {
  }
  
  public void end() throws SAXException
  {
  }

  public void startTypeId(Attributes attributes) throws SAXException
  {
  }
  
  public void endTypeId() throws SAXException
  {
    this.categoryGroupObject.setTypeId(getText());
  }  

  public void startTypeName(Attributes attributes) throws SAXException
  {
  }
  
  public void endTypeName() throws SAXException
  {
    this.categoryGroupObject.setTypeName(getText());
  }  

  public void startImageUrl(Attributes attributes) throws SAXException
  {
  }
  
  public void endImageUrl() throws SAXException
  {
    this.categoryGroupObject.setImageUrl(getText());
  }  
  
  public void startCategory(Attributes attributes) throws SAXException
  {
  }
  
  public void endPriceComHk() throws SAXException
  {
    this.parentPriceComHk.getPriceComHk().addCategoryGroup(getCategoryGroup());
  }  
  
  public String getText()
  {
    return this.text.toString().trim();
  }  
  
  public TCategoryGroup getCategoryGroup()
  {
    return this.categoryGroupObject;
  }  

  public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // Because this is cleared at each opening tag,
    // <type_id>3</type_id><type_name>Books</type_name> yields "3" and then "Books", not "3Books".
    this.text="";
    
    if (qName.equals("type_id"))
    {
      startTypeId(attributes);
    }
    if (qName.equals("type_name"))
    {
      startTypeName(attributes);
    }        
    if (qName.equals("image_url"))
    {
      startImageUrl(attributes);
    }        
    if (qName.equals("category"))
    {
      startCategory(attributes);
      
      // The push happens before the child is built, and the child pops it on </category>. So after
      // any number of categories, the path is back to the depth it had before the first one.
      this.path.push("category");
      ListMerchantProductFilterCategoryHandler childHandler = new ListMerchantProductFilterCategoryHandler(path, attributes, parser, this);
      parser.setContentHandler(childHandler);

    }    
  }

  public void endElement (String uri, String localName, String qName) throws SAXException 
  {
    if (qName.equals("type_id"))
    {
      endTypeId();
    }    
    if (qName.equals("type_name"))
    {
      endTypeName();
    }     
    if (qName.equals("image_url"))
    {
      endImageUrl();
    }      
    
    if (qName.equals("category_group"))
    {
      if (this.parentPriceComHk != null)
      {
        // The group is appended only at its closing tag, after all of its fields and categories
        // have been filled in.
        endPriceComHk();
      }
      end();
      this.path.pop();
      if (this.parentPriceComHk!=null)
      {
        parser.setContentHandler(this.parentPriceComHk);
      }
    }    
  }

  public void characters (char[] ch, int start, int length) {
    String text = this.text;
    this.text = text + new String(ch, start, length);
  }  
}

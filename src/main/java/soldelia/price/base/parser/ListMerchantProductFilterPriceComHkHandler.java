/*
 * Top-level handler for a price_com_hk element in the merchant product filter response. It sends
 * each status element to a ListMerchantProductFilterStatusHandler and each category_group element
 * to a ListMerchantProductFilterCategoryGroupHandler. Those children write into this handler's
 * TPriceComHk before handing control back. On </price_com_hk> it pops its path entry and returns
 * control to its parent; ListMerchantProductFilterParser passes itself as that parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantProductFilterPriceComHkHandler extends DefaultHandler 
{
  private String text;
  
  /**
   * Reached by the parser and by children through getPriceComHk. setStatus is called at each
   * closing status tag, and category groups are appended in document order.
   */
  TPriceComHk priceComHkObject = new TPriceComHk();
  
  private Stack<String> path;
  private DefaultHandler parent;
  private SAXParser parser;
      
  public ListMerchantProductFilterPriceComHkHandler(Stack<String> path, Attributes attributes,
          SAXParser parser, DefaultHandler parent) throws SAXException
  {
    this.path = path;
    this.parent = parent;
    this.parser= parser;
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
    return this.text.toString().trim();
  }
  
  public TPriceComHk getPriceComHk()
  {
    return this.priceComHkObject;
  }  

  public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    this.text="";
    
    if (qName.equals("status"))
    {
      startStatus(attributes);
      
      // The path then holds ["price_com_hk", "status"] until the status handler pops it at
      // </status>.
      this.path.push("status");
      ListMerchantProductFilterStatusHandler childHandler = new ListMerchantProductFilterStatusHandler(path, attributes, parser, this);
      parser.setContentHandler(childHandler);
    }
    
    if (qName.equals("category_group"))
    {
      startCategoryGroup(attributes);
      this.path.push("category_group");
      ListMerchantProductFilterCategoryGroupHandler childHandler = new ListMerchantProductFilterCategoryGroupHandler(path, attributes, parser, this);
      parser.setContentHandler(childHandler);
    }    
    
  }

  public void endElement (String uri, String localName, String qName) throws SAXException 
  {
    if (qName.equals("price_com_hk"))
    {
      end();
      this.path.pop();
      parser.setContentHandler(this.parent);
    }
  }

  public void characters (char[] ch, int start, int length) {
    String text = this.text;
    this.text = text + new String(ch, start, length);
  }
}

/*
 * Builds a TListMerchantProduct from one list_merchant_product element. The text of total and
 * page_no becomes string fields, and each merchant_product element goes to a
 * ListMerchantProductMerchantProductHandler created with this handler as its parent. On
 * </list_merchant_product> the result is set on the parent's TPriceComHk. The path entry is then
 * popped and the parent handler becomes the content handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListMerchantProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantProductListMerchantProductHandler extends DefaultHandler 
{
  private String text;
  
  private ListMerchantProductPriceComHkHandler parentPriceComHk = null;
  /**
   * Total and page number are stored as trimmed text, so <total> 35 </total> stores "35"; no
   * numeric conversion happens here.
   */
  TListMerchantProduct listMerchantProductObject = new TListMerchantProduct();
  
  private Stack<String> path;
  private SAXParser parser;
      
  public ListMerchantProductListMerchantProductHandler(Stack<String> path, Attributes attributes,
          SAXParser parser, ListMerchantProductPriceComHkHandler parent) throws SAXException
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

  public void startTotal(Attributes attributes) throws SAXException
  {
  }
  
  public void endTotal() throws SAXException
  {
    this.listMerchantProductObject.setTotal(getText());
  }  

  public void startPageNo(Attributes attributes) throws SAXException
  {
  }
  
  public void endPageNo() throws SAXException
  {
    this.listMerchantProductObject.setPageNo(getText());
  }  

  public void startMerchantProduct(Attributes attributes) throws SAXException
  {
  }
  
  public void endPriceComHk() throws SAXException
  {
    this.parentPriceComHk.getPriceComHk().setListMerchantProduct(getListMerchantProduct());
  } 

  public String getText()
  {
    return this.text.toString().trim();
  }  
  
  public TListMerchantProduct getListMerchantProduct()
  {
    return this.listMerchantProductObject;
  }   
  
  public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    this.text="";
    
    if (qName.equals("total"))
    {
      startTotal(attributes);
    }
    if (qName.equals("page_no"))
    {
      startPageNo(attributes);
    }        
    if (qName.equals("merchant_product"))
    {
      startMerchantProduct(attributes);
      
      // The path is one level deeper while merchant_product is read. The child shares the stack
      // and parser, and this handler gets no further events, such as a later page_no or the
      // closing tag, until the child sets it back as content handler.
      this.path.push("merchant_product");
      ListMerchantProductMerchantProductHandler childHandler = new ListMerchantProductMerchantProductHandler(path, attributes, parser, this);
      parser.setContentHandler(childHandler);

    }        
  }

  public void endElement (String uri, String localName, String qName) throws SAXException 
  {
    if (qName.equals("total"))
    {
      endTotal();
    }     
    if (qName.equals("page_no"))
    {
      endPageNo();
    }  

    if (qName.equals("list_merchant_product"))
    {
      // The list is handed to the parent only at its closing tag, so total, page_no and all
      // merchant products have been processed by then.
      if (this.parentPriceComHk != null)
      {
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

/*
 * Builds a TStatus from the type, code and message children of one status element inside the
 * filter response. Each closing tag stores the trimmed text gathered since the latest opening tag
 * in the matching field. On </status> the TStatus is set on the parent's TPriceComHk, the "status"
 * path entry pushed by the parent is popped, and the parent is made content handler again. Until
 * then every parser event comes here.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantProductFilterStatusHandler extends DefaultHandler 
{
  private String text;
  
  private ListMerchantProductFilterPriceComHkHandler parentPriceComHk = null;
  TStatus statusObject = new TStatus();
  
  private Stack<String> path;
  private SAXParser parser;
      
  public ListMerchantProductFilterStatusHandler(Stack<String> path, Attributes attributes,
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
    // Trims surrounding whitespace and line breaks, so "\n  OK\n" becomes "OK".
    return this.text.toString().trim();
  }  
  
  public TStatus getStatus()
  {
    return this.statusObject;
  }   
  
  public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // Without this reset, code would also contain the text of the preceding type element.
    this.text="";
    
    if (qName.equals("type"))
    {
      startType(attributes);
    }
    if (qName.equals("code"))
    {
      startCode(attributes);
    }        
    if (qName.equals("message"))
    {
      startMessage(attributes);
    }        
  }

  public void endElement (String uri, String localName, String qName) throws SAXException 
  {
    if (qName.equals("type"))
    {
      endType();
    }     
    if (qName.equals("code"))
    {
      endCode();
    }  
    if (qName.equals("message"))
    {
      endMessage();
    }  

    // Attaching the status comes before the pop and the swap back to the parent. With a null
    // parent the status is built but attached nowhere and later events still arrive here.
    if (qName.equals("status"))
    {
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

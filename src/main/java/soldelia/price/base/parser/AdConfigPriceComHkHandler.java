/*
 * Handles the content of a price_com_hk element and owns the TPriceComHk that becomes the parse
 * result. It does no leaf work itself. On a status or ad_config start tag it pushes that name on
 * the shared path stack and installs a child handler. The child later writes its result into this
 * object through getPriceComHk and reinstalls this handler. When price_com_hk closes, it pops its
 * own path entry and returns control to the parent it was given.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdConfigPriceComHkHandler extends DefaultHandler
{
  private Stack<String> path;
  /**
   * Typed as DefaultHandler so any root handler can own this one; it only needs to be reinstalled
   * on the parser.
   */
  private DefaultHandler parent;  
  private String text;  
  private SAXParser parser;
  TPriceComHk priceComHkObject = new TPriceComHk();

  public AdConfigPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser,
                                                                     DefaultHandler parent)
                                                                     throws SAXException
  {
    this.path      = path;
    this.parent    = parent;
    this.parser    = parser;
    start (attributes);
  }
  

  public void start (Attributes attributes)
                          throws SAXException
  { }

  public void end ()
                          throws SAXException
  { }  
   
  public void startStatus (Attributes attributes)
                          throws SAXException
  { }
  
  public void startAdConfig (Attributes attributes)
                          throws SAXException
  { }

  
  public String getText () {
    return text.toString().trim();
  }
  
  public TPriceComHk getPriceComHk () {
  	return priceComHkObject;
  }

  public void startElement (String uri, String localName, String qName, Attributes attributes)
                          throws SAXException
  {
     text = "";                            
     if (qName.equals("status"))
     {
     	startStatus(attributes);
     	
        path.push("status");
	    	AdConfigStatusHandler childHandler = new AdConfigStatusHandler(path, attributes, parser, this);
	    	parser.setContentHandler(childHandler);	     	
     }     
     if (qName.equals("ad_config"))
     {
     	startAdConfig(attributes);
     	
        path.push("ad_config");
	    	AdConfigAdConfigHandler childHandler = new AdConfigAdConfigHandler(path, attributes, parser, this);
	    	parser.setContentHandler(childHandler);	     	
     }     
  }

  public void endElement (String uri, String localName, String qName)
                            throws SAXException
  {
       // Nested closing tags such as status or ad_config never reach here, because the child
       // handler stays installed until it has processed them.
       if (qName.equals("price_com_hk"))
       {            
	    	end();	        	
	    	path.pop();
	    	parser.setContentHandler(parent);	        
       }
  }

  public void characters (char[] ch, int start, int length)
  {
    text += new String(ch, start, length);
  }
}

/*
 * SAX handler for the body of one ad_config element, installed by AdConfigPriceComHkHandler when
 * that tag opens. It gathers ad_keyword text into its TAdConfig. Each ad element goes to a fresh
 * AdConfigAdHandler, which fills a TAd and adds it here before giving control back. On the closing
 * ad_config tag it stores its object in the parent's TPriceComHk, pops the shared path stack and
 * reinstalls the parent as the parser's content handler, so parsing resumes one level up.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TAdConfig;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdConfigAdConfigHandler extends DefaultHandler
{
  private Stack<String> path;
  private String text;
  private AdConfigPriceComHkHandler parentPriceComHk = null;
  private SAXParser parser;
  /**
   * Built up while this handler is active, and handed to the parent's TPriceComHk only when
   * ad_config closes.
   */
  TAdConfig adConfigObject = new TAdConfig();

  public AdConfigAdConfigHandler(Stack<String> path, Attributes attributes,
                              SAXParser parser,
                              AdConfigPriceComHkHandler parent)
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

  public void startAd (Attributes attributes)
                          throws SAXException
  { }

  public void startAdKeyword (Attributes attributes)
                          throws SAXException
  { }

  public void endAdKeyword ()
                          throws SAXException
  {
	  // The text is the trimmed characters seen since the ad_keyword start tag, e.g. '  shoes \n'
	  // becomes 'shoes'.
	  adConfigObject.addAdKeyword(this.getText());
  }

 		
  public void endPriceComHk ()
	        throws SAXException
	{
  	parentPriceComHk.getPriceComHk().setAdConfig(this.getAdConfig());
	}


  public String getText () {
      return text.toString().trim();
  }
  
  public TAdConfig getAdConfig () {
  	return adConfigObject;
  }

  public void startElement (String uri, String localName, String qName, Attributes attributes)
                          throws SAXException
  {  	
     // Clearing text on each start tag keeps getText limited to the current element's characters.
     text = "";             
     if (qName.equals("ad"))
     {
    	 	startAd(attributes);
     	
        // Pushed here and popped by the child on its closing ad tag, so the stack depth follows
        // the nesting of active handlers.
        path.push("ad");
	    	AdConfigAdHandler childHandler = new AdConfigAdHandler(path, attributes, parser, this);
	    	parser.setContentHandler(childHandler);	     	
     }
     if (qName.equals("ad_keyword")) {
    	 startAdKeyword(attributes);
     }
  }

  public void endElement (String uri, String localName, String qName)
                             throws SAXException
  {	            
     if (qName.equals("ad_keyword"))
     	endAdKeyword();        
       if (qName.equals("ad_config"))
       {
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

/*
 * Collects the source, percentage and url of one ad element into a TAd while
 * AdConfigAdConfigHandler has handed it the parser. Each leaf tag resets the text buffer when it
 * opens and copies the trimmed text into the matching TAd field when it closes. When ad closes,
 * the finished TAd is added to the parent's TAdConfig, the path entry pushed by the parent is
 * popped, and the parent becomes the content handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TAd;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdConfigAdHandler extends DefaultHandler
{
  private Stack<String> path;
  private String text;
  private AdConfigAdConfigHandler parentAdConfig = null;
  private SAXParser parser;
  TAd adObject = new TAd();

  public AdConfigAdHandler(Stack<String> path, Attributes attributes,
                              SAXParser parser,
                              AdConfigAdConfigHandler parent)
                              throws SAXException
  {
    this.path   = path;
    this.parentAdConfig = parent;
    this.parser = parser;
    // This handler is created while the ad start tag is being handled and never receives that
    // startElement, so start is how it sees the ad tag's attributes.
    start (attributes);
  }
  
  public void start (Attributes attributes)
                          throws SAXException
  { }

  public void end ()
                          throws SAXException
  { }

  public void startSource (Attributes attributes)
                          throws SAXException
  { }

  public void endSource ()
                          throws SAXException
  {
	  adObject.setSource(this.getText());
  }

  public void startPercentage (Attributes attributes)
                          throws SAXException
  { }

  public void endPercentage ()
                          throws SAXException
  {
	  adObject.setPercentage(this.getText());
  }

  public void startUrl (Attributes attributes)
                          throws SAXException
  { }

  public void endUrl ()
                          throws SAXException
  {
	  adObject.setUrl(this.getText());
  }
 		
  public void endAdConfig ()
	        throws SAXException
	{
  	// Called once per closing ad tag, so every ad element yields its own TAd passed to addAd.
  	parentAdConfig.getAdConfig().addAd(this.getAd());
	}


  public String getText () {
      return text.toString().trim();
  }
  
  public TAd getAd () {
  	return adObject;
  }

  public void startElement (String uri, String localName, String qName, Attributes attributes)
                          throws SAXException
  {  	
     text = "";                  
     if (qName.equals("source"))
     		startSource (attributes);
     if (qName.equals("percentage"))
     		startPercentage (attributes);
     if (qName.equals("url"))
     		startUrl (attributes);
  }

  public void endElement (String uri, String localName, String qName)
                             throws SAXException
  {	            
     if (qName.equals("source"))
     	endSource();        
     if (qName.equals("percentage"))
     	endPercentage();        
     if (qName.equals("url"))
     	endUrl();        
       if (qName.equals("ad"))
       {
      	if (parentAdConfig != null) 
      		endAdConfig();
      	
	    	end();	        	
	    	// Popping before the handler swap leaves the stack as it was before the parent pushed
	    	// 'ad'.
	    	path.pop();
	    	if (parentAdConfig != null)
	    		parser.setContentHandler(parentAdConfig);	
       }
  }

  public void characters (char[] ch, int start, int length)
  {
    text += new String(ch, start, length);
  }

}

/*
 * Builds a TStatus from one status element while AdConfigPriceComHkHandler has handed it the
 * parser. The type, code and message tags each clear the text buffer when they open and copy its
 * trimmed content into the matching TStatus field when they close. On the closing status tag it
 * hands the TStatus to the parent's TPriceComHk through setStatus, pops the path entry the parent
 * pushed, and makes the parent the content handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdConfigStatusHandler extends DefaultHandler
{
  private Stack<String> path;
  private String text;
  /**
   * Null-checked before each use; without a parent, the handler still closes out but neither
   * passes on its TStatus nor gives back the parser.
   */
  private AdConfigPriceComHkHandler parentPriceComHk = null;
  private SAXParser parser;
  TStatus statusObject = new TStatus();

  public AdConfigStatusHandler(Stack<String> path, Attributes attributes,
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

  public void startType (Attributes attributes)
                          throws SAXException
  { }

  public void endType ()
                          throws SAXException
  {
  	statusObject.setType(this.getText());
  }

  public void startCode (Attributes attributes)
                          throws SAXException
  { }

  public void endCode ()
                          throws SAXException
  {
  	statusObject.setCode(this.getText());
  }
  
  public void startMessage (Attributes attributes)
                          throws SAXException
  { }

  public void endMessage ()
                          throws SAXException
  {
  	statusObject.setMessage(this.getText());
  }
  
  public void endPriceComHk ()
                          throws SAXException
  {
  	parentPriceComHk.getPriceComHk().setStatus(this.getStatus());
  }

  public String getText () {
      // Trims surrounding whitespace, e.g. the text '\n  200 ' yields '200'.
      return text.toString().trim();
  }

  public TStatus getStatus () {
  	return statusObject;
  }

  public void startElement (String uri, String localName, String qName, Attributes attributes)
                          throws SAXException
  {  	
     text = "";                  
     // Independent ifs rather than else-if; since only one name can match, the outcome is the
     // same.
     if (qName.equals("type"))
     		startType (attributes);
     if (qName.equals("code"))
     		startCode (attributes);
     if (qName.equals("message"))
     		startMessage (attributes);
  }

  public void endElement (String uri, String localName, String qName)
                             throws SAXException
  {	     
     if (qName.equals("type"))
     	endType();        
     if (qName.equals("code"))
     	endCode();     
     if (qName.equals("message"))
     	endMessage();        
     if (qName.equals("status"))
     {
    	 	// The status is passed up before the parent is reinstalled, so it is in place by the
    	 	// time the parent sees its next event.
    	 	if (parentPriceComHk != null) 
    	 		endPriceComHk ();
    	 	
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

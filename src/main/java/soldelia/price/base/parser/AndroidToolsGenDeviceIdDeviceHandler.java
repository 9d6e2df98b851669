/*
 * Fills a TDevice from the device_id, token and app children of one device element, acting as the
 * parser's content handler until that element closes. The leaf tags reset the text buffer on
 * opening and store its trimmed content on closing. Closing device passes the TDevice to the
 * parent's TDiscuz through setDevice, pops the path entry pushed by
 * AndroidToolsGenDeviceIdDiscuzHandler, and reinstalls that parent so parsing continues in the
 * enclosing discuz element.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TDevice;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AndroidToolsGenDeviceIdDeviceHandler extends DefaultHandler
{
  private Stack<String> path;
  private String text;
  /**
   * Only this parent type is accepted, since closing device writes into its TDiscuz.
   */
  private AndroidToolsGenDeviceIdDiscuzHandler parentDiscuz = null;
  private SAXParser parser;
  TDevice deviceObject = new TDevice();

  public AndroidToolsGenDeviceIdDeviceHandler(Stack<String> path, Attributes attributes,
                              SAXParser parser,                              
                              AndroidToolsGenDeviceIdDiscuzHandler parent)
                              throws SAXException
  {
    this.path   = path;
    this.parentDiscuz = parent;
    this.parser = parser;
    start (attributes);
  }
  
  public void start (Attributes attributes)
                          throws SAXException
  { }

  public void end ()
                          throws SAXException
  { }

  public void startDeviceId (Attributes attributes)
                          throws SAXException
  { }

  public void endDeviceId ()
                          throws SAXException
  {
	  // Runs once per closing device_id; if the tag repeats, setDeviceId is called again with the
	  // later text.
	  deviceObject.setDeviceId(this.getText());
  }
  
  public void startToken (Attributes attributes)
                          throws SAXException
  { }

  public void endToken ()
                          throws SAXException
  {
	  deviceObject.setToken(this.getText());
  }
  
  public void startApp (Attributes attributes)
                          throws SAXException
  { }

  public void endApp ()
                          throws SAXException
  {
    deviceObject.setApp(this.getText());
  }  
 		
  public void endDiscuz ()
	        throws SAXException
	{
  	parentDiscuz.getDiscuz().setDevice(this.getDevice());
	}


  public String getText () {
    return text.toString().trim();
  }
  
  public TDevice getDevice () {
  	return deviceObject;
  }

  public void startElement (String uri, String localName, String qName, Attributes attributes)
                          throws SAXException
  {  	
    // Unlisted tags are ignored apart from this reset, so their text never reaches the TDevice.
    text = "";             
    if (qName.equals("device_id"))
      startDeviceId(attributes);     	    
    else if (qName.equals("token"))
      startToken(attributes);
    else if (qName.equals("app"))
      startApp(attributes);
  }

  public void endElement (String uri, String localName, String qName)
                             throws SAXException
  {             
    if (qName.equals("device_id"))
      endDeviceId();
    else if (qName.equals("token"))
      endToken();
    else if (qName.equals("app"))
      endApp();
    else if (qName.equals("device"))
       {
      	if (parentDiscuz != null) 
      	  endDiscuz();
      	
	    	end();	        	
	    	path.pop();
	    	if (parentDiscuz != null)
	    		parser.setContentHandler(parentDiscuz);	
       }
  }


  public void characters (char[] ch, int start, int length)
  {
    text += new String(ch, start, length);
  }

}

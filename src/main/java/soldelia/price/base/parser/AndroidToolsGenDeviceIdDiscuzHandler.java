/*
 * Handles the content of a discuz element and owns the TDiscuz the parse returns. On a device
 * start tag it pushes device on the shared path stack and installs an
 * AndroidToolsGenDeviceIdDeviceHandler. That child stores its TDevice here and reinstalls this
 * handler when device closes. On the closing discuz tag, this handler pops its own path entry and
 * hands the parser back to the parent it was given.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TDiscuz;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AndroidToolsGenDeviceIdDiscuzHandler extends DefaultHandler
{
  private Stack<String> path;
  private String text;  
  private DefaultHandler parent;
  private SAXParser parser;  
  TDiscuz discuzObject = new TDiscuz();

  public AndroidToolsGenDeviceIdDiscuzHandler(Stack<String> path, Attributes attributes,
                              SAXParser parser, DefaultHandler parent)
                              throws SAXException
  {
    this.path   = path;
    this.parent = parent;
    this.parser = parser;    
    start (attributes);
  }
  
  public void start (Attributes attributes)
                          throws SAXException
  { }

  public void end ()
                          throws SAXException
  { }  
  
  /**
   * Runs with the device tag's attributes before the child handler exists; its body is empty.
   */
  public void startDevice (Attributes attributes)
                          throws SAXException
  { }

  
  public String getText () {
      return text.toString().trim();
  }
  
  public TDiscuz getDiscuz () {
  	return discuzObject;
  }

  public void startElement (String uri, String localName, String qName, Attributes attributes)
                          throws SAXException
  {  	
     text = "";                            
     if (qName.equals("device"))
     {
     	startDevice(attributes);
     	
        path.push("device");
	    	AndroidToolsGenDeviceIdDeviceHandler childHandler = new AndroidToolsGenDeviceIdDeviceHandler(path, attributes, parser, this);
	    	parser.setContentHandler(childHandler);	     	
     }     
  }

  public void endElement (String uri, String localName, String qName)
                            throws SAXException
  {
       // Only the discuz closing tag matters here; the device closing tag is consumed by the
       // child.
       if (qName.equals("discuz"))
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

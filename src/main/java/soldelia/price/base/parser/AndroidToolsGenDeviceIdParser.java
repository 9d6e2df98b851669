/*
 * Parses an XML document into a TDiscuz. It acts as the root SAX content handler, and on the
 * discuz element it creates the AndroidToolsGenDeviceIdDiscuzHandler. That handler and its device
 * child build the result while sharing this parser and path stack. The input overloads all end in
 * parse(InputSource), which returns the TDiscuz held by that handler.
 */
package soldelia.price.base.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Stack;

import soldelia.price.base.dto.TDiscuz;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AndroidToolsGenDeviceIdParser extends DefaultHandler
{
	SAXParser parser = new SAXParser();
	Stack<String> path = new Stack<String>();
	/**
	 * Set when discuz opens; read by getDiscuz and by parse after the document ends.
	 */
	AndroidToolsGenDeviceIdDiscuzHandler handler;
	
  public void startDocument ()
                       throws SAXException
  { }

  public void endDocument ()
                       throws SAXException
  {
  }

  public void startElement (String uri, String localName, String qName, Attributes attributes)
                          throws SAXException
  {
    // Nothing else at root level is handled. After this, the root sees no events until the discuz
    // handler reinstalls it.
    if (qName.equals("discuz")) {
    	handler = new AndroidToolsGenDeviceIdDiscuzHandler (path, attributes, parser, this);
    	
      path.push("discuz");
      parser.setContentHandler(handler);
    }
    
  }

  public void endElement (String uri, String localName, String qName)
                            throws SAXException
  {
  }

  
  public TDiscuz getDiscuz ()	{
  	return handler.getDiscuz();
  }
  
  public TDiscuz parse (InputSource is)
                            throws SAXException, IOException
   {
     // Do not resolve external entities or DTDs
     parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
     parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
     parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
     // Setting this as the handler first restores the root even if an earlier parse threw while a
     // nested handler was installed.
     parser.setContentHandler(this);
     // Cleared before each run so the returned TDiscuz always comes from this document, never from
     // an earlier parse on the same instance.
     handler = null;
     parser.parse (is);
     return handler.getDiscuz();
   } 
  
  public TDiscuz parse (InputStream is)
                            throws SAXException, IOException
   {
     return parse (new InputSource (is));
   }   
  
  public TDiscuz parse (File file)
				          throws SAXException, IOException
	{
	  
	  // The stream is closed here once parsing ends.
	  FileInputStream source = new FileInputStream(file);
	  try {
	  
	    return parse(source);
	  } finally {
	    source.close();
	  }
	} 
  
  

  public TDiscuz parse (String filename)
                            throws SAXException, IOException
   {
	  FileInputStream source = new FileInputStream(filename);
     try {
       return parse (source);
     } finally {
       source.close();
     }
   } 
  
  public TDiscuz parse (StringReader is)
                            throws SAXException, IOException
   {
     return parse (new InputSource(is));
   } 

  public TDiscuz parseXMLString (String xmlString)
                            throws SAXException, IOException
   {
	  // Wraps the string for the StringReader overload; there is no file stream to close.
	  StringReader source = new StringReader(xmlString);     
	  
	  return this.parse(source);
   }
  
   public static void main (String [] args)
                            throws Exception
   {
	   AndroidToolsGenDeviceIdParser parser = new AndroidToolsGenDeviceIdParser();
	   FileInputStream source = new FileInputStream(args[0]);
	   parser.parse(source);
   }
}

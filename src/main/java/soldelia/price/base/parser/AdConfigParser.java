/*
 * Entry point that parses an XML document into a TPriceComHk. It acts as the root SAX content
 * handler. When the price_com_hk element opens, it creates an AdConfigPriceComHkHandler, which
 * delegates status and ad_config to their own handlers, all sharing this parser and one path
 * stack. Every parse overload funnels into parse(InputSource), which returns the object the top
 * handler built.
 */
package soldelia.price.base.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdConfigParser extends DefaultHandler
{
	/**
	 * Shared with every nested handler; each one calls setContentHandler on it to pass control
	 * down the element tree and back up.
	 */
	SAXParser parser = new SAXParser();
	Stack<String> path = new Stack<String>();
	AdConfigPriceComHkHandler handler;
	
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
    // Only the root element is acted on. After this, the root receives no events until
    // price_com_hk closes and its handler reinstalls this one.
    if (qName.equals("price_com_hk")) {
    	handler = new AdConfigPriceComHkHandler (path, attributes, parser, this);
    	
      path.push("price_com_hk");
      parser.setContentHandler(handler);
    }
    
  }

  public void endElement (String uri, String localName, String qName)
                            throws SAXException
  {
  }

  
  public TPriceComHk getPriceComHk ()	{
  	return handler.getPriceComHk();
  }
  
  public TPriceComHk parse (InputSource is)
                            throws SAXException, IOException
   {
     // Do not resolve external entities or DTDs
     parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
     parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
     parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
     // Reinstalling this as the handler matters when an earlier parse on this instance threw
     // midway and left a nested handler installed.
     parser.setContentHandler(this);
     parser.parse (is);
     // Returns the object held by the most recent price_com_hk handler created on this instance.
     return handler.getPriceComHk();
   } 
  
  public TPriceComHk parse (InputStream is)
                            throws SAXException, IOException
   {
     return parse (new InputSource (is));
   }   
  
  public TPriceComHk parse (File file)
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
  
  

  public TPriceComHk parse (String filename)
                            throws SAXException, IOException
   {
	  // Same as the File overload, with the name resolved as a path by FileInputStream.
	  FileInputStream source = new FileInputStream(filename);
     try {
       return parse (source);
     } finally {
       source.close();
     }
   } 
  
  public TPriceComHk parse (StringReader is)
                            throws SAXException, IOException
   {
     return parse (new InputSource(is));
   } 

  public TPriceComHk parseXMLString (String xmlString)
                            throws SAXException, IOException
   {
	  // A StringReader holds no file or socket, so no finally block is used here.
	  StringReader source = new StringReader(xmlString);     
	  
	  return this.parse(source);
   }
  
   public static void main (String [] args)
                            throws Exception
   {
	   AdConfigParser parser = new AdConfigParser();
	   FileInputStream source = new FileInputStream(args[0]);
	   parser.parse(source);
   }
}

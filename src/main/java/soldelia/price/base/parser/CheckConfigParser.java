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

/**
 * The SAX XML parser for loading and parsing the xml string to the JAVA objects structure. 
 * 
 * <br/><br/>To use this Parser, you can do like this:
 * 
 * <br/><br/><code>TPriceComHk priceComHk = new CheckConfigParser().parse("your filename.xml");</code>
 * 
 * <br/><br/>Then the priceComHk is the root element with children elements fill up.
 * Then you can access just like a JAVA objects :)
 * <br/><br/>
 *
 */

public class CheckConfigParser extends DefaultHandler 
{  
	/**
	 * Set only when a price_com_hk element is met; stays null otherwise.
	 */
	CheckConfigPriceComHkHandler handler;
	SAXParser parser = new SAXParser();
	Stack<String> path = new Stack<String>();

   	@Override
   	public void 
   	  startDocument()
		 throws SAXException 
	{
	}
	
	@Override
	public void 
	  endDocument() 
			throws SAXException 
	{
	}
	
	@Override
	public void 
		startElement(String uri, String localName, String qName,
				Attributes attributes) 
			throws SAXException 
	{
		if ( qName.equals("price_com_hk") ) 
		{
			// Created before the push, unlike the child handlers, but the pop in its end handler
			// still balances it.
			handler = new CheckConfigPriceComHkHandler( path, attributes, parser, this );
			path.push("price_com_hk");
			// The root handler takes over; control comes back here only after price_com_hk ends.
			parser.setContentHandler( handler );
		} //if
	}
	
	@Override
	public void 
	  endElement(String uri, String localName, String qName)
			throws SAXException {
		
	}
	
	public TPriceComHk 
	  getPriceComHk() 
    { 
		// Throws NullPointerException if no document has been parsed or it had no price_com_hk
		// root.
		return handler.getPriceComHk(); 
	}
  
	public TPriceComHk
	  parse(InputSource xmlIS) throws SAXException, IOException {
		// Do not resolve external entities or load external DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Together these stop the parser from fetching external entities or DTDs while reading the
		// input.
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// This instance is installed first and swaps in the root handler when price_com_hk starts.
		parser.setContentHandler(this);
		parser.parse(xmlIS);
		// Throws NullPointerException when the document contained no price_com_hk element.
		return handler.getPriceComHk();
	}
  
	public TPriceComHk
	  parse(InputStream xmlStream) throws SAXException, IOException {
		return parse(	new InputSource(xmlStream) );
	}
  
	public TPriceComHk 
	  parse(File xmlFile) throws SAXException, IOException {
		// The stream is never closed here, so the file handle stays open after parsing.
		FileInputStream source = new FileInputStream( xmlFile );
		return parse( source );
	}
  
	public TPriceComHk 
	  parse(String xmlFile) throws SAXException, IOException {
		// The string is a file path, not XML content; use parseXMLString for XML text.
		FileInputStream source = new FileInputStream( xmlFile );
		return parse( source );
	}
	
	public TPriceComHk 
	  parse(StringReader xmlStream) throws SAXException, IOException {
		return parse(	new InputSource(xmlStream) );
	}
  
	public TPriceComHk 
	  parseXMLString(String xmlString) throws SAXException, IOException {
		// Wraps the XML text itself, unlike parse(String), which opens a file.
		StringReader source = new StringReader(xmlString);
		return parse(source);
	}
  
    public static void main(String[] args) throws Exception {
  	    CheckConfigParser parser = new CheckConfigParser();
  	    FileInputStream source = new FileInputStream( args[0] );
  	    // The result is discarded; this only checks that the file parses.
  	    parser.parse(source);
   }
}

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
 * <br/><br/><code>TPriceComHk priceComHk = new ConfirmLoginParser().parse("your filename.xml");</code>
 * 
 * <br/><br/>Then the priceComHk is the root element with children elements fill up.
 * Then you can access just like a JAVA objects :)
 * <br/><br/>
 *
 */

public class ConfirmLoginParser extends DefaultHandler 
{  
	/**
	 * Null until a price_com_hk element starts; getPriceComHk relies on it being set.
	 */
	ConfirmLoginPriceComHkHandler handler;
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
			// Handler is built before the push; its pop on price_com_hk end restores the path to
			// empty.
			handler = new ConfirmLoginPriceComHkHandler( path, attributes, parser, this );
			path.push("price_com_hk");
			// From here events go to the root handler until price_com_hk closes.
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
		// Throws NullPointerException if nothing has been parsed yet.
		return handler.getPriceComHk(); 
	}
  
	public TPriceComHk
	  parse(InputSource xmlIS) throws SAXException, IOException {
		// Do not resolve external entities or load external DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// These settings keep the parser from loading external entities or DTDs during parsing.
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Installs this instance to catch the root element first.
		parser.setContentHandler(this);
		parser.parse(xmlIS);
		// Throws NullPointerException if the input had no price_com_hk element.
		return handler.getPriceComHk();
	}
  
	public TPriceComHk
	  parse(InputStream xmlStream) throws SAXException, IOException {
		return parse(	new InputSource(xmlStream) );
	}
  
	public TPriceComHk 
	  parse(File xmlFile) throws SAXException, IOException {
		// The opened stream is not closed by this method.
		FileInputStream source = new FileInputStream( xmlFile );
		return parse( source );
	}
  
	public TPriceComHk 
	  parse(String xmlFile) throws SAXException, IOException {
		// The argument is a file path; XML text must go through parseXMLString.
		FileInputStream source = new FileInputStream( xmlFile );
		return parse( source );
	}
	
	public TPriceComHk 
	  parse(StringReader xmlStream) throws SAXException, IOException {
		return parse(	new InputSource(xmlStream) );
	}
  
	public TPriceComHk 
	  parseXMLString(String xmlString) throws SAXException, IOException {
		// Parses the string content itself rather than treating it as a path.
		StringReader source = new StringReader(xmlString);
		return parse(source);
	}
  
    public static void main(String[] args) throws Exception {
  	    ConfirmLoginParser parser = new ConfirmLoginParser();
  	    FileInputStream source = new FileInputStream( args[0] );
  	    // The parsed result is not used; this only runs the parse.
  	    parser.parse(source);
   }
}

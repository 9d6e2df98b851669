/*
 * Turns a <price_com_hk> category-group list into a TPriceComHk through nested SAX handlers that
 * share one Xerces parser and one path stack. This class only spots the root element and passes
 * control to ListCategoryGroupPriceComHkHandler. That handler sends <status> to
 * ListCategoryGroupStatusHandler and each <category_group> to
 * ListCategoryGroupCategoryGroupHandler, which passes each <category> on to
 * ListCategoryGroupCategoryHandler. Each child adds its object to its parent on its end tag and
 * then reinstalls the parent as the content handler.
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

public class ListCategoryGroupParser extends DefaultHandler {

	/**
	 * Null until the first <price_com_hk> start tag arrives; it is replaced each time one is seen.
	 */
	ListCategoryGroupPriceComHkHandler handler;				// The root element handler = <price_com_hk>
	SAXParser parser = new SAXParser();
	/**
	 * Handlers push a tag when they take over and pop it when they hand back, so the stack follows
	 * the open handled elements.
	 */
	Stack<String> path = new Stack <String>();
	
	public ListCategoryGroupParser () {		
	}
	
	
	/** Start document. */
	public void startDocument() throws SAXException {
	}

	/** End document. */
	public void endDocument() throws SAXException {
	}

	// Implement DefaultHandler API
	/** Start element. */
	public void startElement(String name, String qName, String element,
			Attributes atts) throws SAXException {
		
		// Handle Root element <price_com_hk>		
		if (element.equals ("price_com_hk")) {
			handler = new ListCategoryGroupPriceComHkHandler (path, atts, parser, this);						// Create handler
			// Balanced by the pop the root handler does at </price_com_hk>.
			path.push ("price_com_hk");																			// Push the root tag			
			// After this switch the root handler receives the element's children, not this start
			// tag.
			parser.setContentHandler (handler);	
		}
		
		
	}

	/** End element. */
	public void endElement(String name, String qName, String element)
			throws SAXException {
	}

	public TPriceComHk getPriceComHk () {
		return handler.getPriceComHk();	// Return the data object
	}
	
	//----------------------------------------------
	//  PARSE METHODS
	//----------------------------------------------	
	
	//----------------------------------------------
	//  MAIN PARSE Method
	//----------------------------------------------		
	public TPriceComHk parse (InputSource is) throws SAXException, IOException {		
		
		// Do not resolve external entities or DTDs
		parser.setFeature ("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		
		// Start the XML parse								
		parser.setContentHandler (this);		
		// The feature settings and the reset to this class must come before this call; the reset
		// keeps a handler left over from an interrupted earlier parse from getting the new events.
		parser.parse (is);
		// Works only if the input had a <price_com_hk> root; otherwise handler is still null.
		return handler.getPriceComHk();					
	} 
	public TPriceComHk parse (InputStream is) throws SAXException, IOException {
		return parse (new InputSource (is));
	} 
	public TPriceComHk parse (File file) throws SAXException, IOException {
		FileInputStream source = new FileInputStream (file);		
		return parse (source);
	} 
	/**
	 * Opens the named file; for XML held in a string use parseXMLString instead.
	 */
	public TPriceComHk parse (String filename) throws SAXException, IOException {
		FileInputStream source = new FileInputStream (filename);
		
		return parse (source);
	} 
	public TPriceComHk parse (StringReader is) throws SAXException, IOException {
		return parse (new InputSource (is));
	} 
	public TPriceComHk parseXMLString (String xmlString) throws SAXException, IOException {		
		StringReader source = new StringReader (xmlString);
		
		return parse (source);
	} 
	public static void main (String args[]) throws Exception {
		ListCategoryGroupParser parser = new ListCategoryGroupParser ();
		// The first argument is a file path; main parses it and ignores the result.
		FileInputStream source = new FileInputStream (args[0]);
		
		parser.parse (source);
		
	} 	
}

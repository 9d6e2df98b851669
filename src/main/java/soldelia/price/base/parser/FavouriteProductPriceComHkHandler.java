package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * Handler for the root element <price_com_hk>
 */
public class FavouriteProductPriceComHkHandler extends DefaultHandler {

	//----------
	//  DATA
	//----------
	private String text;
	
	/**
	 * Holds everything parsed from the document. Child handlers write into it through
	 * getPriceComHk().
	 */
	TPriceComHk priceComHkObject = new TPriceComHk (); 		// TAG=<price_com_hk>, this is the Global Storage Object for this XML							
	
	private Stack<String> path;								// The Stack of XML tag path for parsing validation
	private DefaultHandler parent;							// Parent DefaultHandler
	private SAXParser parser;								// The source parser 
	
	// Constructor
	public FavouriteProductPriceComHkHandler (Stack<String> path, Attributes atts, SAXParser parser, DefaultHandler parent) throws SAXException {
		this.path = path;						//  The Stack of XML tag path for parsing validation
		this.parent = parent;					//  Parent DefaultHandler
		this.parser = parser;					//  The source parser		
		start (atts);							//  Start this object
	}
	 	
	//------------------------------
	// START TAG= <price_com_hk>
	//------------------------------
	public void start(Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </price_com_hk>
	//--------------------
	public void end() throws SAXException {		
	}	
	
	//------------------------------
	// START TAG= <status>
	//------------------------------
	public void startStatus(Attributes atts) throws SAXException {
	}		
		
	//--------------------
	// Accessor
	//--------------------
	public String getText () {	
		// text is null until the first start tag seen by this handler.
		return text.toString().trim();
	}		
	public TPriceComHk getPriceComHk () {	
		return priceComHkObject;
	}		
	
	//----------------------------------------------------------
	// Implement the DefaultHandler API
	//----------------------------------------------------------
	/** Start element. */
	public void startElement(String name, String qName, String element, Attributes atts) throws SAXException {
		
		// Reset the text data
		text = "";
	
	// 	<status>
		String currTag = null;		
		currTag = "status";
		// Push the tag before creating the child handler, because the child pops it at </status>.
		if (element.equals (currTag)) {
		// Start accessing the element							
			startStatus (atts);								// Handle the current element
			path.push (currTag);							// Push the current tag			
			FavouriteProductStatusHandler childHandler = new FavouriteProductStatusHandler (path, atts, parser, this);	// New handler for the Next Element
			// From here until </status>, events go to the child handler. The child restores this
			// handler when it finishes.
			parser.setContentHandler (childHandler);					// Use the new handler for the new element 			
		}
	}

	/** End element. */
	public void endElement(String name, String qName, String element) throws SAXException {
		
		String currTag = null;		// Current Tag
		
		//	</price_com_hk>
		currTag ="price_com_hk";
		// </price_com_hk> pops the root tag pushed by the parser and returns control to it. Only
		// the root is handled here; other end tags are ignored.
		if (element.equals(currTag)) {
			
			// End accessing and pop the element out
			end ();					
			path.pop ();					
		
			// Tell parser to continue to use the parent handler
			parser.setContentHandler (parent);														
		}
		
		
	} 
	
	/** Characters. */
	public void characters(char ch[], int start, int length) {
		text= text + new String (ch, start, length);				
	}
}

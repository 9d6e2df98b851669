package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * Handler for the root element <price_com_hk> of the category group list
 */
public class ListCategoryGroupPriceComHkHandler extends DefaultHandler {

	//----------
	//  DATA
	//----------
	private String text;
	
	/**
	 * Holds the status and all category groups. Child handlers write into it through
	 * getPriceComHk().
	 */
	TPriceComHk priceComHkObject = new TPriceComHk (); 		// TAG=<price_com_hk>, this is the Global Storage Object for this XML							
	
	private Stack<String> path;							// The Stack of XML tag path for parsing validation
	private DefaultHandler parent;								// Parent DefaultHandler
	private SAXParser parser;								// The source parser 
	
	// Constructor
	public ListCategoryGroupPriceComHkHandler (Stack<String> path, Attributes atts, SAXParser parser, DefaultHandler parent) throws SAXException {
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
	//------------------------------
	// START TAG= <category_group>
	//------------------------------
	public void startCategoryGroup	(Attributes atts) throws SAXException {
	}		
		
	//--------------------
	// Accessor
	//--------------------
	public String getText () {	
		// text is null until this handler has seen a start tag.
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
		// Each recognised child pushes its tag and takes over the parser. The matching child pops
		// the tag and restores this handler at its end tag.
		if (element.equals (currTag)) {
		// Start accessing the element							
			startStatus (atts);								// Handle the current element
			path.push (currTag);							// Push the current tag			
			ListCategoryGroupStatusHandler childHandler = new ListCategoryGroupStatusHandler (path, atts, parser, this);	// New handler for the Next Element
			parser.setContentHandler (childHandler);					// Use the new handler for the new element 			
		}

	// 	<category_group>
		currTag = "category_group";
		// A new handler and a new TCategoryGroup are made for each <category_group>, so groups
		// never share state.
		if (element.equals (currTag)) {
		// Start accessing the element							
			startCategoryGroup (atts);								// Handle the current element
			path.push (currTag);							// Push the current tag			
			ListCategoryGroupCategoryGroupHandler childHandler = new ListCategoryGroupCategoryGroupHandler (path, atts, parser, this);	// New handler for the Next Element
			parser.setContentHandler (childHandler);					// Use the new handler for the new element 			
		}		
	}

	/** End element. */
	public void endElement(String name, String qName, String element) throws SAXException {
		
		String currTag = null;		// Current Tag
		
		//	</price_com_hk>
		currTag ="price_com_hk";
		// Only the root end tag is handled here. It pops "price_com_hk" and returns control to the
		// parser object.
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
		// Text chunks are concatenated until the next start tag resets them.
		text= text + new String (ch, start, length);				
	}
}

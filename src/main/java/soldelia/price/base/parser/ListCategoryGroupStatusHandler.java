package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for <status> in the category group response. It fills a TStatus from <type>, <code> and
 * <message>, then sets it on the parent at </status>.
 */
public class ListCategoryGroupStatusHandler extends DefaultHandler {
	//----------
	//  DATA
	//----------
	private String text;
	private ListCategoryGroupPriceComHkHandler parentPriceComHk = null;

	TStatus statusObject = new TStatus();					// TAG=status  	

	private Stack<String> path;				// The Stack of XML tag path for parsing validation
	private SAXParser parser;				// XML Parser
	
	//--------------------
	// Constructor
	//--------------------
	public ListCategoryGroupStatusHandler (Stack<String> path, Attributes atts, SAXParser parser, ListCategoryGroupPriceComHkHandler parent) throws SAXException {
		this.path = path;					//	The Stack of XML tag path for parsing validation
		this.parentPriceComHk = parent;		//  Parent / container DefaultHandler
		this.parser = parser;				//	XML Parser
		
		start(atts);						//  Start this object
	}
	
	//-------------------------------------
	// STARTER OF THIS OBJECT
	//-------------------------------------	
	public void start (Attributes atts) throws SAXException {
		
	}
	
	//------------------------------------
	// ENDER OF THIS OBJECT
	//------------------------------------
	public void end () throws SAXException {		
	}
	
	//------------------------------
	// START TAG= <type>
	//------------------------------
	public void startType (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </type>
	//--------------------
	public void endType () throws SAXException {
		// Only the text after the latest start tag is kept, and it is trimmed. Whitespace-only
		// content becomes an empty string.
		statusObject.setType (getText());
	}	
			
	//------------------------------
	// START TAG= <code>
	//------------------------------
	public void startCode (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </code>
	//--------------------
	public void endCode () throws SAXException {
		statusObject.setCode (getText());
	}
	//------------------------------
	// START TAG= <message>
	//------------------------------
	public void startMessage (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </message>
	//--------------------
	public void endMessage () throws SAXException {
		statusObject.setMessage (getText());
	}			
	//--------------------
	// Hand the status to the parent <price_com_hk> object
	//--------------------
	public void endPriceComHk () throws SAXException {
		// setStatus replaces any earlier status, so the last <status> wins.
		parentPriceComHk.getPriceComHk().setStatus(getStatus());
	}		
	
	// Accessor
	
	public String getText () {	
		// text is null until the first startElement, so calling this before any start tag throws
		// NullPointerException.
		return text.toString().trim();
	}		
	public TStatus getStatus () {	
		return statusObject;
	}		
	
	//----------------------------------------------------------
	// Implement the DefaultHandler API
	//----------------------------------------------------------
	/** Start element. */
	public void startElement(String name, String qName, String element,
		    Attributes atts) throws SAXException {
		
		// Reset the text data
		text = "";

		String currTag = null;		// Current Tag

		// 	<type>
		currTag = "type";
		// The checks are independent ifs with no else, and only one name can match. Unknown tags
		// are ignored, but they still reset the text.
		if (element.equals (currTag)) {										
			// Start accessing the element
			startType (atts);
		}			
		//	<code>
		currTag = "code";
		if (element.equals (currTag)) {
			// Start accessing the element
			startCode (atts);
		}	
		
		//	<message>
		currTag = "message";
		if (element.equals (currTag)) {
			// Start accessing the element
			startMessage (atts);
		}	
	}

	/** End element. */
	public void endElement(String name, String qName, String element)
		    throws SAXException {
		
		String currTag = null;		// Current Tag

		//	</type>
		currTag = "type";
		if (element.equals (currTag)) {
			// End accessing the element
			endType ();
		}
		
		//	</code>
		currTag = "code";
		if (element.equals (currTag)) {
			// End accessing the element
			endCode ();
		}	
		
		//	</message>
		currTag = "message";
		if (element.equals (currTag)) {
			// End accessing the element
			endMessage ();
		}			
		
		//	</status>
		currTag = "status";
		if (element.equals (currTag)) {
			
			// The status is attached before the pop and before control returns to the parent.
			if (parentPriceComHk!=null) {					
				// Tell the parent that this object has ended its jobs
				endPriceComHk ();
			}				
		
			// End accessing and pop the element out
			end ();									
			// Pops the "status" pushed by the parent. The stack is shared by all handlers, so it
			// must stay balanced.
			path.pop ();			
			
			// Without a parent, this handler keeps receiving events for the rest of the document.
			if (parentPriceComHk!=null) {
				// Tell the parser to continue to use the parent handler WHILE THIS OBJECT HAS ENDED
				parser.setContentHandler (parentPriceComHk);
			}
			
		}			
		
	} 
	
	/** Characters. */
	public void characters(char ch[], int start, int length) {
		// SAX may split text across several calls, so the chunks are appended.
		text = text + new String (ch, start, length);				
	}
}

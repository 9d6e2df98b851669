package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TCategory;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for one <category>. It fills a TCategory and appends it to the enclosing category group
 * at </category>.
 */
public class ListCategoryGroupCategoryHandler extends DefaultHandler {
	//----------
	//  DATA
	//----------
	private String text;
	private ListCategoryGroupCategoryGroupHandler parentCategoryGroup = null;

	TCategory categoryObject = new TCategory ();					// TAG=category  	

	private Stack<String> path;				// The Stack of XML tag path for parsing validation
	private SAXParser parser;				// XML Parser
	
	//--------------------
	// Constructor
	//--------------------
	public ListCategoryGroupCategoryHandler (Stack<String> path, Attributes atts, SAXParser parser, ListCategoryGroupCategoryGroupHandler parent) throws SAXException {
		this.path = path;					//	The Stack of XML tag path for parsing validation
		this.parentCategoryGroup = parent;	//  Parent / container DefaultHandler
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
	// START TAG= <category_id>
	//------------------------------
	public void startCategoryId (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </category_id>
	//--------------------
	public void endCategoryId () throws SAXException {
		// The trimmed text since the most recent start tag becomes the id.
		categoryObject.setCategoryId (getText());
	}	
			
	//------------------------------
	// START TAG= <category_name>
	//------------------------------
	public void startCategoryName (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </category_name>
	//--------------------
	public void endCategoryName () throws SAXException {
		categoryObject.setCategoryName (getText());
	}
	//------------------------------
	// START TAG= <category_prod_count>
	//------------------------------
	public void startCategoryProdCount (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </category_prod_count>
	//--------------------
	public void endCategoryProdCount () throws SAXException {
		// The count is kept as a string and is not parsed. Empty or non-numeric text passes
		// through unchanged.
		categoryObject.setCategoryProdCount (getText());
	}		
	
	//--------------------
	// Add this category to the parent <category_group> object
	//--------------------
	public void endCategoryGroup () throws SAXException {
		// Appends to the parent group, so categories keep document order and duplicates are kept.
		parentCategoryGroup.getCategoryGroup().addCategory(getCategory());
	}		
	
	
	// Accessor
	
	public String getText () {	
		// text is null until the first startElement, so calling this before any start tag throws
		// NullPointerException.
		return text.toString().trim();
	}		
	public TCategory getCategory () {	
		return categoryObject;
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

		// 	<category_id>
		currTag = "category_id";
		// The checks are independent ifs with no else, and only one name can match. Unknown tags
		// are ignored, but they still clear the collected text.
		if (element.equals (currTag)) {										
			// Start accessing the element
			startCategoryId (atts);
		}			
		//	<category_name>
		currTag = "category_name";
		if (element.equals (currTag)) {
			// Start accessing the element
			startCategoryName (atts);
		}	
		
		//	<category_prod_count>
		currTag = "category_prod_count";
		if (element.equals (currTag)) {
			// Start accessing the element
			startCategoryProdCount (atts);
		}	
	}

	/** End element. */
	public void endElement(String name, String qName, String element)
		    throws SAXException {
		
		String currTag = null;		// Current Tag

		//	</category_id>
		currTag = "category_id";
		if (element.equals (currTag)) {
			// End accessing the element
			endCategoryId ();
		}
		
		//	</category_name>
		currTag = "category_name";
		if (element.equals (currTag)) {
			// End accessing the element
			endCategoryName ();
		}	
		
		//	</category_prod_count>
		currTag = "category_prod_count";
		if (element.equals (currTag)) {
			// End accessing the element
			endCategoryProdCount ();
		}			
		
		//	</category>
		currTag = "category";
		if (element.equals (currTag)) {
			
			// The category is added before the pop and before control returns to the parent.
			if (parentCategoryGroup!=null) {					
				// Tell the parent that this object has ended its jobs
				endCategoryGroup ();
			}				
		
			// End accessing and pop the element out
			end ();									
			// Pops the "category" pushed by the category group handler.
			path.pop ();			
			
			// Without a parent, this handler keeps receiving events for the rest of the document.
			if (parentCategoryGroup!=null) {
				// Tell the parser to continue to use the parent handler WHILE THIS OBJECT HAS ENDED
				parser.setContentHandler (parentCategoryGroup);
			}
			
		}			
		
	} 
	
	/** Characters. */
	public void characters(char ch[], int start, int length) {
		// Text may arrive in several chunks, so they are appended.
		text = text + new String (ch, start, length);				
	}
}

package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TCategoryGroup;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for one <category_group>. It collects its fields and delegates each nested <category> to
 * a child handler. The group is added to the parent at </category_group>.
 */
public class ListCategoryGroupCategoryGroupHandler extends DefaultHandler {
	//----------
	//  DATA
	//----------
	private String text;
	private ListCategoryGroupPriceComHkHandler parentPriceComHk = null;
	TCategoryGroup	categoryGroupObject = new TCategoryGroup ();			// TAG=category_group	
	private Stack<String> path;				// The Stack of XML tag path for parsing validation
	private SAXParser parser;				// XML Parser
	
	//--------------------
	//  Constructor
	//--------------------
	public ListCategoryGroupCategoryGroupHandler (Stack<String> path, Attributes atts, SAXParser parser, ListCategoryGroupPriceComHkHandler parent) throws SAXException {
		this.path = path;					//	The Stack of XML tag path for parsing validation
		this.parentPriceComHk = parent;		//  Parent / container DefaultHandler
		this.parser = parser;				//	XML Parser
		
		start(atts);						//  Start this object
	}
			
	//------------------------------
	// START TAG= <category_group>
	//------------------------------
	public void start (Attributes atts) throws SAXException {
	}
	
	//--------------------
	// END TAG = </category_group>
	//--------------------
	public void end () throws SAXException {		
	}		
			
	//------------------------------
	// START TAG= <type_id>
	//------------------------------
	public void startTypeId (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </type_id>
	//--------------------
	public void endTypeId () throws SAXException {
		// Stored as a trimmed string. No numeric conversion happens here.
		categoryGroupObject.setTypeId (getText());
	}		
	//------------------------------
	// START TAG= <type_name>
	//------------------------------
	public void startTypeName (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </type_name>
	//--------------------
	public void endTypeName () throws SAXException {
		categoryGroupObject.setTypeName (getText());
	}	
	
	//------------------------------
	// START TAG= <image_url>
	//------------------------------
	public void startImageUrl (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// END TAG = </image_url>
	//--------------------
	public void endImageUrl () throws SAXException {
		categoryGroupObject.setImageUrl (getText());
	}	
	//------------------------------
	// START TAG= <category>
	//------------------------------
	public void startCategory (Attributes atts) throws SAXException {
	}		
	
	//--------------------
	// Add this category group to the parent <price_com_hk> object
	//--------------------
	public void endPriceComHk () throws SAXException {
		// Appends rather than replaces, so each </category_group> adds one more group to the
		// parent.
		parentPriceComHk.getPriceComHk().addCategoryGroup(getCategoryGroup());
	}	
	
	
	//--------------------
	// Accessor
	//--------------------
	public String getText () {
		// text is null until the first start tag seen by this handler.
		return text.toString().trim();
	}	
	
	public TCategoryGroup getCategoryGroup () {
		return categoryGroupObject;
	}
	
	//----------------------------------------------------------
	// Implement the DefaultHandler API
	//----------------------------------------------------------
	/** Start element. */
	public void startElement(String name, String qName, String element, Attributes atts) throws SAXException {
		
		// Reset the text data
		text = "";

		String currTag = null;		// Current Tag

		// 	<type_id>
		currTag="type_id";
		// The checks are independent ifs with no else, and only one name can match. Unknown tags
		// are ignored, but they still reset the text.
		if (element.equals (currTag)) {										
			// Start accessing the element
			startTypeId (atts);
		}			
		//	<type_name>
		currTag="type_name";
		if (element.equals (currTag)) {
			// Start accessing the element
			startTypeName (atts);
		}	
		//	<image_url>
		currTag="image_url";
		if (element.equals (currTag)) {
			// Start accessing the element
			startImageUrl (atts);
		}		
		//  <category>				
		currTag = "category";
		if (element.equals (currTag)) {
			// Start accessing the element							
			startCategory (atts);								// Handle the current element
			// Push "category" before creating the child, because the child pops it at </category>.
			path.push (currTag);							// Push the current tag			
			ListCategoryGroupCategoryHandler childHandler = new ListCategoryGroupCategoryHandler (path, atts, parser, this);	// New handler for the Next Element
			// Events go to the child until </category>. The child then restores this handler.
			parser.setContentHandler (childHandler);					// Use the new handler for the new element 			
		}
	}

	/** End element. */
	public void endElement(String name, String qName, String element)
		    throws SAXException {
		
		String currTag = null;		// Current Tag

		//	</type_id>
		currTag="type_id";
		if (element.equals (currTag)) {
			// End accessing the element
			endTypeId ();
		}
		//	</type_name>
		currTag="type_name";
		if (element.equals (currTag)) {
			// End accessing the element
			endTypeName ();
		}	
		//	</image_url>
		currTag="image_url";
		if (element.equals (currTag)) {
			// End accessing the element
			endImageUrl ();
		}	
		
		//	</category_group>
		currTag = "category_group";
		// The group is added only after all of its categories have been added, because the
		// children call back into this group before it ends.
		if (element.equals (currTag)) {		
			
			if (parentPriceComHk!=null) {
				// Tell the parent that this object has ended its jobs
				endPriceComHk ();
			}
			
			// End accessing and pop the element out
			end ();
			// Pops the "category_group" pushed by the parent handler.
			path.pop ();																			

			if (parentPriceComHk!=null) {
				// Tell the parser to continue to use the parent handler WHILE THIS OBJECT HAS ENDED
				parser.setContentHandler (parentPriceComHk);
			}			
			
		}
		
		
	} 
	
	/** Characters. */
	public void characters(char ch[], int start, int length) {
		// Chunks for one element are concatenated, because SAX may split text across calls.
		text = text + new String (ch, start, length);				
	}
}

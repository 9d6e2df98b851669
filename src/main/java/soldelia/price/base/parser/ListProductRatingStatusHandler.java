/*
 * Builds the TStatus for a status element from its type, code and message children. The
 * price_com_hk handler creates it, pushes status onto the shared path stack and installs it on the
 * parser. From then on, startElement clears a text buffer, characters appends to it, and each
 * matching end tag copies the trimmed text into the status. At the closing status tag, the status
 * is attached to the parent's TPriceComHk, the stack is popped and control returns to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductRatingStatusHandler extends DefaultHandler {

	private String  text;
	/**
	 * Receives the status and becomes the content handler again at the closing status tag; when
	 * null, neither step happens.
	 */
	private ListProductRatingPriceComHkHandler parentPriceComHk = null;
	/**
	 * A fresh object per handler, so a second status element produces a second TStatus that is
	 * passed to setStatus after the first.
	 */
	TStatus statusObject = new TStatus();
		
    private Stack<String> path;
	private SAXParser parser;
	
	public ListProductRatingStatusHandler(Stack<String> path, Attributes attribute,
			SAXParser parser, ListProductRatingPriceComHkHandler parentPriceComHk) throws SAXException {
		this.path = path;
		this.parentPriceComHk = parentPriceComHk;
		this.parser = parser;
		start(attribute);	
	}
	
	public void start(Attributes attribute) throws SAXException {
	}
	
	public void end() throws SAXException {
	}

	// Field Handler
	public void startType(Attributes attribute) throws SAXException {
	}
	
	public void endType() throws SAXException {
    	// Each of the three end methods stores the trimmed buffer; with <code> 0 </code> the code
    	// becomes "0", and an empty element gives "".
    	statusObject.setType(getText());
	}
		
	// Field Handler
	public void startCode(Attributes attribute) throws SAXException {
	}
	
	public void endCode() throws SAXException {
    	statusObject.setCode(getText());
	}
		
	// Field Handler
	public void startMessage(Attributes attribute) throws SAXException {
	}
	
	public void endMessage() throws SAXException {
    	statusObject.setMessage(getText());
	}
		
	
	public void endPriceComHk() throws SAXException {
    	// Attaches this status to the parent's TPriceComHk; called from endElement only when the
    	// parent is set.
    	parentPriceComHk.getPriceComHk().setStatus(getStatus());
	}
	

	/*======================================================================
	 * XML Framework implementation below
	 *====================================================================*/

	
	public String getText(){
        return text.toString().trim();
	}
	
	public TStatus getStatus(){
		return statusObject;
	}

	// Parser Callbacks

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attribute) throws SAXException {

        // Clearing on every start tag keeps text from an earlier sibling, e.g. a type value, out
        // of the next field.
        text = "";
    	
    	// Field Handler
	    	if( qName.equals( "type" ) ) {
	        startType(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "code" ) ) {
	        startCode(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "message" ) ) {
	        startMessage(attribute);
	        }
	    	
    }

    public void endElement(String namespaceURI,
                           String localName,
                           String qName) throws SAXException {
    	
    	// Field Handler
	    	if( qName.equals( "type" ) ) {
	       endType();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "code" ) ) {
	       endCode();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "message" ) ) {
	       endMessage();
	        }
	    	
	    	// End of this object: hand control back to the parent handler
	    	if( qName.equals( "status" ) ) {
	    		// Attaches the status first, then runs the end hook and pops the stack, and only
	    		// then reinstalls the parent so that it receives the following events.
	    		if(parentPriceComHk != null) {
	    			// End Object (if any - only for array objects)
	    	    	endPriceComHk();
	    		}
    			end();
    			path.pop();
	    		if(parentPriceComHk != null)
	    			parser.setContentHandler(parentPriceComHk);
		        }
	    	
    }

	public void characters (char ch[], int start, int length) {
		// Appends because the parser may split one text node across several calls.
		this.text += new String(ch, start, length);
	}

}

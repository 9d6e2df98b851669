/*
 * Builds one TProductRating from an attribute_name and a rating child while a product_rating
 * element is open. The price_com_hk handler creates it, pushes product_rating onto the shared path
 * stack and makes it the content handler. startElement clears the text buffer, characters appends
 * to it, and each matching end tag stores the trimmed text. At the closing product_rating tag, the
 * rating is added to the parent's TPriceComHk, the stack is popped and the parent is reinstalled.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TProductRating;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductRatingProductRatingHandler extends DefaultHandler {

	private String  text;
	private ListProductRatingPriceComHkHandler parentPriceComHk = null;
	/**
	 * One rating object per handler instance, so each product_rating element yields a separate
	 * entry in the parent's list.
	 */
	TProductRating productRatingObject = new TProductRating();
		
    private Stack<String> path;
	private SAXParser parser;
	
	public ListProductRatingProductRatingHandler(Stack<String> path, Attributes attribute,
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
	public void startAttributeName(Attributes attribute) throws SAXException {
	}
	
	public void endAttributeName() throws SAXException {
    	// Stores the trimmed text; <attribute_name> Price </attribute_name> is stored as "Price",
    	// and an empty element as "".
    	productRatingObject.setAttributeName(getText());
	}
		
	// Field Handler
	public void startRating(Attributes attribute) throws SAXException {
	}
	
	public void endRating() throws SAXException {
    	productRatingObject.setRating(getText());
	}
		
			
	/**
	 * Adds the rating to the parent's list at the closing product_rating tag; endElement calls
	 * this only when the parent is non-null.
	 */
	public void endPriceComHk() throws SAXException {
    	parentPriceComHk.getPriceComHk().addProductRating(getProductRating());
	}
			

	/*======================================================================
	 * XML Framework implementation below
	 *====================================================================*/

	
	public String getText(){
        return text.toString().trim();
	}
	
	public TProductRating getProductRating(){
		return productRatingObject;
	}

	// Parser Callbacks

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attribute) throws SAXException {

        // Cleared on every start tag so each field reads only the text that follows its own
        // opening tag.
        text = "";
    	
    	// Field Handler
	    	if( qName.equals( "attribute_name" ) ) {
	        startAttributeName(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "rating" ) ) {
	        startRating(attribute);
	        }
	    	
    }

    public void endElement(String namespaceURI,
                           String localName,
                           String qName) throws SAXException {
    	
    	// Field Handler
	    	if( qName.equals( "attribute_name" ) ) {
	       endAttributeName();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "rating" ) ) {
	       endRating();
	        }
	    	
	    	// End of this object: hand control back to the parent handler
	    	if( qName.equals( "product_rating" ) ) {
	    		// The rating is appended before the stack is popped and control moves back, so the
	    		// parent already holds it when its next event arrives.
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
		// SAX may split one element's text across several calls, so chunks are appended until the
		// next start tag clears the buffer.
		this.text += new String(ch, start, length);
	}

}

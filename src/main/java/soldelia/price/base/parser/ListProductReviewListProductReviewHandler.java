/*
 * Builds a TListProductReview from a list_product_review element while that element is open. A
 * total child is stored as text. For each product_review child, the tag is pushed onto the shared
 * path stack and a ListProductReviewProductReviewHandler is created with this object as parent and
 * installed on the parser. At the closing list_product_review tag, the list is set on the parent's
 * TPriceComHk, the stack is popped and the parent becomes content handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListProductReview;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductReviewListProductReviewHandler extends DefaultHandler {

	private String  text;
	/**
	 * Receives the finished list and becomes the content handler again; when null, the list is not
	 * attached and control stays here.
	 */
	private ListProductReviewPriceComHkHandler parentPriceComHk = null;
	/**
	 * The list object filled here; getListProductReview exposes it to the review handlers created
	 * below.
	 */
	TListProductReview listProductReviewObject = new TListProductReview();
		
    private Stack<String> path;
	private SAXParser parser;
	
	public ListProductReviewListProductReviewHandler(Stack<String> path, Attributes attribute,
			SAXParser parser, ListProductReviewPriceComHkHandler parentPriceComHk) throws SAXException {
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
	public void startTotal(Attributes attribute) throws SAXException {
	}
	
	public void endTotal() throws SAXException {
    	// Stores the trimmed text of total, e.g. " 12 " becomes "12", and an empty element gives
    	// "".
    	listProductReviewObject.setTotal(getText());
	}
		
	// List Handler
	public void startProductReview(Attributes attribute) throws SAXException {
	}
	
			
	public void endPriceComHk() throws SAXException {
    	// Sets this list on the parent's TPriceComHk at the closing list_product_review tag;
    	// endElement calls it only when the parent is non-null.
    	parentPriceComHk.getPriceComHk().setListProductReview(getListProductReview());
	}
			

	/*======================================================================
	 * XML Framework implementation below
	 *====================================================================*/

	
	public String getText(){
        return text.toString().trim();
	}
	
	public TListProductReview getListProductReview(){
		return listProductReviewObject;
	}

	// Parser Callbacks

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attribute) throws SAXException {

        // Cleared on every start tag, including product_review, so total reads only the text after
        // its own opening tag.
        text = "";
    	
    	// Field Handler
	    	if( qName.equals( "total" ) ) {
	        startTotal(attribute);
	        }
	    	
    	// List Handler
	    	if( qName.equals( "product_review" ) ) {
	    		startProductReview(attribute);
	    		// The tag is pushed before the review handler is built and installed, so the stack
	    		// names product_review while that handler is active.
	    		path.push("product_review");
	    		ListProductReviewProductReviewHandler handler =
	    			new ListProductReviewProductReviewHandler(path, attribute, parser, this);
	    		parser.setContentHandler(handler);
	    	}
	    	
    }

    public void endElement(String namespaceURI,
                           String localName,
                           String qName) throws SAXException {
    	
    	// Field Handler
	    	if( qName.equals( "total" ) ) {
	       endTotal();
	        }
	    	
	    	// End of this object: hand control back to the parent handler
	    	if( qName.equals( "list_product_review" ) ) {
	    		// The list is attached first, then the end hook runs and the stack is popped, and
	    		// only then does control move back to the parent.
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
		// Appends each chunk, since one text node may arrive in several calls.
		this.text += new String(ch, start, length);
	}

}

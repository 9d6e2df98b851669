/*
 * Collects the children of a price_com_hk element into one TPriceComHk. For each status or
 * product_rating child, it pushes the tag onto the shared path stack, builds a dedicated handler
 * and installs it on the parser. Those handlers write into this object through getPriceComHk and
 * switch control back here at their own end tags. At the closing price_com_hk tag, it runs its end
 * hook, pops the stack and restores the parent handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductRatingPriceComHkHandler extends DefaultHandler {

	private String  text;
	/**
	 * Filled only indirectly: the status handler sets its status and each product_rating handler
	 * appends one rating.
	 */
	TPriceComHk priceComHkObject = new TPriceComHk();
		
	private Stack<String> path;
	/**
	 * Typed as DefaultHandler so the root parser can be the parent; it is reinstalled without a
	 * null check at the closing tag.
	 */
	private DefaultHandler parent;
	private SAXParser parser;
	
	public ListProductRatingPriceComHkHandler(Stack<String> path, Attributes attribute,
			SAXParser parser, DefaultHandler parent) throws SAXException {
		this.path = path;
		this.parent = parent;
		this.parser = parser;
		start(attribute);	
	}
	
	public void start(Attributes attribute) throws SAXException {
	}
	
	public void end() throws SAXException {
	}

	// List Handler
	public void startStatus(Attributes attribute) throws SAXException {
	}
	
	// List Handler
	public void startProductRating(Attributes attribute) throws SAXException {
	}
	

	/*======================================================================
	 * XML Framework implementation below
	 *====================================================================*/

	
	public String getText(){
        return text.toString().trim();
	}
	
	public TPriceComHk getPriceComHk(){
		return priceComHkObject;
	}

	// Parser Callbacks

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attribute) throws SAXException {

        text = "";
    	
    	// List Handler
	    	if( qName.equals( "status" ) ) {
	    		startStatus(attribute);
	    		// The tag is pushed before the child handler is built and installed, so the stack
	    		// already names status while that handler runs; the child pops it at its own end
	    		// tag.
	    		path.push("status");
	    		ListProductRatingStatusHandler handler =
	    			new ListProductRatingStatusHandler(path, attribute, parser, this);
	    		parser.setContentHandler(handler);
	    	}
	    	
    	// List Handler
	    	if( qName.equals( "product_rating" ) ) {
	    		startProductRating(attribute);
	    		path.push("product_rating");
	    		ListProductRatingProductRatingHandler handler =
	    			new ListProductRatingProductRatingHandler(path, attribute, parser, this);
	    		// Each product_rating element gets a fresh handler and therefore a fresh
	    		// TProductRating, so three such elements add three entries.
	    		parser.setContentHandler(handler);
	    	}
	    	
    }

    public void endElement(String namespaceURI,
                           String localName,
                           String qName) throws SAXException {
    	
    	// End of this object: hand control back to the parent handler
	    	if( qName.equals( "price_com_hk" ) ) {
	    		// Pops the price_com_hk entry pushed by the root parser, then hands every
	    		// remaining event back to that parser.
	    		end();
	    		path.pop();
	    		parser.setContentHandler(parent);
		        }
	    	
    }

	public void characters (char ch[], int start, int length) {
		this.text += new String(ch, start, length);
	}

}

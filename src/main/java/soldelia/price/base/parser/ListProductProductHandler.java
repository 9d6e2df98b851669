/*
 * Builds one TProduct from the child elements of a product element while this handler is the
 * parser's active content handler. It is constructed with the parent list handler, the shared
 * parser and the shared path stack. While it is active, startElement clears the text buffer,
 * characters appends to it, and endElement routes each known child tag to an end method that
 * stores the trimmed text in the product. On the closing product tag it adds the product to the
 * parent's list, pops the path stack and points the parser back at the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductProductHandler extends DefaultHandler {

	/**
	 * Character data gathered since the most recent start tag; it is null until the first
	 * startElement call, so getText is meaningful only after a start tag has been seen.
	 */
	private String  text;
	/**
	 * Receives the finished product and becomes the content handler again at the closing product
	 * tag; when null, the product is neither added anywhere nor is control handed back.
	 */
	private ListProductListProductHandler parentListProduct = null;
	/**
	 * The single product this handler instance fills; getProduct returns this same object, so it
	 * is complete only after the closing product tag.
	 */
	TProduct productObject = new TProduct();
		
    /**
     * Element-name stack shared with the other handlers of the same parse; this handler only pops
     * it, once, at the closing product tag.
     */
    private Stack<String> path;
	private SAXParser parser;
	
	public ListProductProductHandler(Stack<String> path, Attributes attribute,
			SAXParser parser, ListProductListProductHandler parentListProduct) throws SAXException {
		this.path = path;
		this.parentListProduct = parentListProduct;
		this.parser = parser;
		// The opening product tag's attributes arrive through the constructor because this handler
		// is built from that tag's event rather than receiving its startElement.
		start(attribute);	
	}
	
	public void start(Attributes attribute) throws SAXException {
	}
	
	public void end() throws SAXException {
	}

	// Field Handler
	public void startProductId(Attributes attribute) throws SAXException {
	}
	
	/**
	 * Each end method copies the trimmed buffer into the product property of the same name; an
	 * empty element such as <brand/> stores "", and a repeated element calls the setter again with
	 * the later text.
	 */
	public void endProductId() throws SAXException {
    	productObject.setProductId(getText());
	}
		
	// Field Handler
	public void startBrand(Attributes attribute) throws SAXException {
	}
	
	public void endBrand() throws SAXException {
    	productObject.setBrand(getText());
	}
		
	// Field Handler
	public void startModel(Attributes attribute) throws SAXException {
	}
	
	public void endModel() throws SAXException {
    	productObject.setModel(getText());
	}
		
	// Field Handler
	public void startDescription(Attributes attribute) throws SAXException {
	}
	
	public void endDescription() throws SAXException {
    	productObject.setDescription(getText());
	}
		
	// Field Handler
	public void startZoneId(Attributes attribute) throws SAXException {
	}
	
	public void endZoneId() throws SAXException {
    	productObject.setZoneId(getText());
	}
		
	// Field Handler
	public void startTypeId(Attributes attribute) throws SAXException {
	}
	
	public void endTypeId() throws SAXException {
    	productObject.setTypeId(getText());
	}
		
	// Field Handler
	public void startCategoryId(Attributes attribute) throws SAXException {
	}
	
	public void endCategoryId() throws SAXException {
    	productObject.setCategoryId(getText());
	}
		
	// Field Handler
	public void startAttributeDesc(Attributes attribute) throws SAXException {
	}
	
	public void endAttributeDesc() throws SAXException {
    	productObject.setAttributeDesc(getText());
	}
		
	// Field Handler
	public void startImage0Url(Attributes attribute) throws SAXException {
	}
	
	public void endImage0Url() throws SAXException {
    	productObject.setImage0Url(getText());
	}
		
	// Field Handler
	public void startImageUrl(Attributes attribute) throws SAXException {
	}
	
	public void endImageUrl() throws SAXException {
    	productObject.setImageUrl(getText());
	}
		
	// Field Handler
	public void startImage2Url(Attributes attribute) throws SAXException {
	}
	
	public void endImage2Url() throws SAXException {
    	productObject.setImage2Url(getText());
	}
		
	// Field Handler
	public void startProductUrl(Attributes attribute) throws SAXException {
	}
	
	public void endProductUrl() throws SAXException {
    	productObject.setProductUrl(getText());
	}
		
	// Field Handler
	public void startIsNew(Attributes attribute) throws SAXException {
	}
	
	public void endIsNew() throws SAXException {
    	productObject.setIsNew(getText());
	}
		
	// Field Handler
	public void startIsTop(Attributes attribute) throws SAXException {
	}
	
	public void endIsTop() throws SAXException {
    	productObject.setIsTop(getText());
	}
		
	// Field Handler
	public void startLastPriceType(Attributes attribute) throws SAXException {
	}
	
	public void endLastPriceType() throws SAXException {
    	productObject.setLastPriceType(getText());
	}
		
	// Field Handler
	public void startLastPrice(Attributes attribute) throws SAXException {
	}
	
	public void endLastPrice() throws SAXException {
    	productObject.setLastPrice(getText());
	}
		
	// Field Handler
	public void startLastPriceDisplay(Attributes attribute) throws SAXException {
	}
	
	public void endLastPriceDisplay() throws SAXException {
    	productObject.setLastPriceDisplay(getText());
	}
		
	// Field Handler
	public void startLastPriceSource(Attributes attribute) throws SAXException {
	}
	
	public void endLastPriceSource() throws SAXException {
    	productObject.setLastPriceSource(getText());
	}
		
	// Field Handler
	public void startRatingAvg(Attributes attribute) throws SAXException {
	}
	
	public void endRatingAvg() throws SAXException {
    	productObject.setRatingAvg(getText());
	}
		
	// Field Handler
	public void startRatingCount(Attributes attribute) throws SAXException {
	}
	
	public void endRatingCount() throws SAXException {
    	productObject.setRatingCount(getText());
	}
		
	// Field Handler
	public void startReviewCount(Attributes attribute) throws SAXException {
	}
	
	public void endReviewCount() throws SAXException {
    	productObject.setReviewCount(getText());
	}
		
	// Field Handler
	public void startAttributeDescHtml(Attributes attribute) throws SAXException {
	}
	
	public void endAttributeDescHtml() throws SAXException {
    	productObject.setAttributeDescHtml(getText());
	}
		
			
	/**
	 * Appends this handler's product to the list held by the parent; endElement calls it only when
	 * the parent is non-null.
	 */
	public void endListProduct() throws SAXException {
    	parentListProduct.getListProduct().addProduct(getProduct());
	}
			

	/*======================================================================
	 * XML Framework implementation below
	 *====================================================================*/

	
	public String getText(){
        // Trims the accumulated chunks, e.g. "  Sony" followed by " TV\n" become "  Sony TV\n" and
        // then "Sony TV".
        return text.toString().trim();
	}
	
	public TProduct getProduct(){
		return productObject;
	}

	// Parser Callbacks

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attribute) throws SAXException {

        // The buffer is cleared on every start tag, nested ones included: for <description>Good
        // <b>x</b> y</description> it is reset at <b>, so at </description> getText returns "x y".
        text = "";
    	
    	// Field Handler
	    	if( qName.equals( "product_id" ) ) {
	        // These are separate ifs rather than an else chain, but the names all differ, so at
	        // most one matches; every start method here is an empty hook, and tags with other
	        // names only clear the text.
	        startProductId(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "brand" ) ) {
	        startBrand(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "model" ) ) {
	        startModel(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "description" ) ) {
	        startDescription(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "zone_id" ) ) {
	        startZoneId(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "type_id" ) ) {
	        startTypeId(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "category_id" ) ) {
	        startCategoryId(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "attribute_desc" ) ) {
	        startAttributeDesc(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "image0_url" ) ) {
	        startImage0Url(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "image_url" ) ) {
	        startImageUrl(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "image2_url" ) ) {
	        startImage2Url(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "product_url" ) ) {
	        startProductUrl(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "is_new" ) ) {
	        startIsNew(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "is_top" ) ) {
	        startIsTop(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "last_price_type" ) ) {
	        startLastPriceType(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "last_price" ) ) {
	        startLastPrice(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "last_price_display" ) ) {
	        startLastPriceDisplay(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "last_price_source" ) ) {
	        startLastPriceSource(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "rating_avg" ) ) {
	        startRatingAvg(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "rating_count" ) ) {
	        startRatingCount(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "review_count" ) ) {
	        startReviewCount(attribute);
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "attribute_desc_html" ) ) {
	        startAttributeDescHtml(attribute);
	        }
	    	
    }

    public void endElement(String namespaceURI,
                           String localName,
                           String qName) throws SAXException {
    	
    	// Field Handler
	    	if( qName.equals( "product_id" ) ) {
	       // A matched end tag copies the buffered text into the product; end tags with other
	       // names change nothing except through the product branch below.
	       endProductId();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "brand" ) ) {
	       endBrand();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "model" ) ) {
	       endModel();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "description" ) ) {
	       endDescription();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "zone_id" ) ) {
	       endZoneId();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "type_id" ) ) {
	       endTypeId();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "category_id" ) ) {
	       endCategoryId();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "attribute_desc" ) ) {
	       endAttributeDesc();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "image0_url" ) ) {
	       endImage0Url();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "image_url" ) ) {
	       endImageUrl();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "image2_url" ) ) {
	       endImage2Url();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "product_url" ) ) {
	       endProductUrl();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "is_new" ) ) {
	       endIsNew();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "is_top" ) ) {
	       endIsTop();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "last_price_type" ) ) {
	       endLastPriceType();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "last_price" ) ) {
	       endLastPrice();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "last_price_display" ) ) {
	       endLastPriceDisplay();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "last_price_source" ) ) {
	       endLastPriceSource();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "rating_avg" ) ) {
	       endRatingAvg();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "rating_count" ) ) {
	       endRatingCount();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "review_count" ) ) {
	       endReviewCount();
	        }
	    	
    	// Field Handler
	    	if( qName.equals( "attribute_desc_html" ) ) {
	       endAttributeDescHtml();
	        }
	    	
	    	// End of this object: hand control back to the parent handler
	    	if( qName.equals( "product" ) ) {
	    		// Order matters: the product is handed to the parent first, then the end hook runs
	    		// and the path stack is popped, and only then is the parent reinstalled so that
	    		// the following events reach it.
	    		if(parentListProduct != null) {
	    			// End Object (if any - only for array objects)
	    	    	endListProduct();
	    		}
    			end();
    			path.pop();
	    		if(parentListProduct != null)
	    			parser.setContentHandler(parentListProduct);
		        }
	    	
    }

	/**
	 * Appends rather than assigns because SAX may deliver one element's text in several chunks;
	 * only startElement clears the buffer.
	 */
	public void characters (char ch[], int start, int length) {
		this.text += new String(ch, start, length);
	}

}

package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class contains class and appropriate
 * methods for the following schema element:
 * product
 * It extents DefaultHandler and should be registered
 * as DTD/XML Schema handler with SAXParser to
 * handle to XML stream.
 */
public class ListHistoryProductProductHandler extends DefaultHandler
{
	private String text;
	private Stack<String> path;
	private ListHistoryProductListHistoryProductHandler parentListHistoryProduct = null;
	private SAXParser parser;
	/**
	 * One product per handler instance; a new handler is created for each product element.
	 */
	TProduct productObject = new TProduct();
	public ListHistoryProductProductHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListHistoryProductListHistoryProductHandler parent) throws SAXException {
		this.path = path;
		this.parentListHistoryProduct = parent;
		this.parser = parser;
		start(attributes);
	}
	/**
	 * Empty hook called from the constructor with the product element's attributes.
	 */
	public void start(Attributes attributes)
		throws SAXException {
	}
	public void end() throws SAXException {
	}
	/**
	 * startProduct_id
	 * @param attributes
	 * @throws SAXException
	 */
	public void startProductId(Attributes attributes) throws SAXException {
	}
	/**
	 * endProduct_id
	 * @throws SAXException
	 */
	public void endProductId() throws SAXException {
		// Like every end method below, this stores the trimmed text collected since the matching
		// start tag, so surrounding whitespace never reaches the product fields.
		productObject.setProductId(this.getText());
	}
	/**
	 * startBrand
	 * @param attributes
	 * @throws SAXException
	 */
	public void startBrand(Attributes attributes) throws SAXException {
	}
	/**
	 * endBrand
	 * @throws SAXException
	 */
	public void endBrand() throws SAXException {
		productObject.setBrand(this.getText());
	}
	/**
	 * startModel
	 * @param attributes
	 * @throws SAXException
	 */
	public void startModel(Attributes attributes) throws SAXException {
	}
	/**
	 * endModel
	 * @throws SAXException
	 */
	public void endModel() throws SAXException {
		productObject.setModel(this.getText());
	}
	/**
	 * startZone_id
	 * @param attributes
	 * @throws SAXException
	 */
	public void startZoneId(Attributes attributes) throws SAXException {
	}
	/**
	 * endZone_id
	 * @throws SAXException
	 */
	public void endZoneId() throws SAXException {
		productObject.setZoneId(this.getText());
	}
	/**
	 * startCid
	 * @param attributes
	 * @throws SAXException
	 */
	public void startCid(Attributes attributes) throws SAXException {
	}
	/**
	 * endCid
	 * @throws SAXException
	 */
	public void endCid() throws SAXException {
		productObject.setCid(this.getText());
	}
	/**
	 * startType_id
	 * @param attributes
	 * @throws SAXException
	 */
	public void startTypeId(Attributes attributes) throws SAXException {
	}
	/**
	 * endType_id
	 * @throws SAXException
	 */
	public void endTypeId() throws SAXException {
		productObject.setTypeId(this.getText());
	}
	/**
	 * startCategory_id
	 * @param attributes
	 * @throws SAXException
	 */
	public void startCategoryId(Attributes attributes) throws SAXException {
	}
	/**
	 * endCategory_id
	 * @throws SAXException
	 */
	public void endCategoryId() throws SAXException {
		productObject.setCategoryId(this.getText());
	}
	/**
	 * startAttribute_desc
	 * @param attributes
	 * @throws SAXException
	 */
	public void startAttributeDesc(Attributes attributes) throws SAXException {
	}
	/**
	 * endAttribute_desc
	 * @throws SAXException
	 */
	public void endAttributeDesc() throws SAXException {
		productObject.setAttributeDesc(this.getText());
	}
	/**
	 * startImage0_url
	 * @param attributes
	 * @throws SAXException
	 */
	public void startImage0Url(Attributes attributes) throws SAXException {
	}
	/**
	 * endImage0_url
	 * @throws SAXException
	 */
	public void endImage0Url() throws SAXException {
		productObject.setImage0Url(this.getText());
	}
	/**
	 * startImage_url
	 * @param attributes
	 * @throws SAXException
	 */
	public void startImageUrl(Attributes attributes) throws SAXException {
	}
	/**
	 * endImage_url
	 * @throws SAXException
	 */
	public void endImageUrl() throws SAXException {
		productObject.setImageUrl(this.getText());
	}
	/**
	 * startImage2_url
	 * @param attributes
	 * @throws SAXException
	 */
	public void startImage2Url(Attributes attributes) throws SAXException {
	}
	/**
	 * endImage2_url
	 * @throws SAXException
	 */
	public void endImage2Url() throws SAXException {
		productObject.setImage2Url(this.getText());
	}
	/**
	 * startProduct_url
	 * @param attributes
	 * @throws SAXException
	 */
	public void startProductUrl(Attributes attributes) throws SAXException {
	}
	/**
	 * endProduct_url
	 * @throws SAXException
	 */
	public void endProductUrl() throws SAXException {
		productObject.setProductUrl(this.getText());
	}
	/**
	 * startIs_new
	 * @param attributes
	 * @throws SAXException
	 */
	public void startIsNew(Attributes attributes) throws SAXException {
	}
	/**
	 * endIs_new
	 * @throws SAXException
	 */
	public void endIsNew() throws SAXException {
		productObject.setIsNew(this.getText());
	}
	/**
	 * startIs_top
	 * @param attributes
	 * @throws SAXException
	 */
	public void startIsTop(Attributes attributes) throws SAXException {
	}
	/**
	 * endIs_top
	 * @throws SAXException
	 */
	public void endIsTop() throws SAXException {
		productObject.setIsTop(this.getText());
	}
	/**
	 * startLast_price_type
	 * @param attributes
	 * @throws SAXException
	 */
	public void startLastPriceType(Attributes attributes) throws SAXException {
	}
	/**
	 * endLast_price_type
	 * @throws SAXException
	 */
	public void endLastPriceType() throws SAXException {
		productObject.setLastPriceType(this.getText());
	}
	/**
	 * startLast_price
	 * @param attributes
	 * @throws SAXException
	 */
	public void startLastPrice(Attributes attributes) throws SAXException {
	}
	/**
	 * endLast_price
	 * @throws SAXException
	 */
	public void endLastPrice() throws SAXException {
		productObject.setLastPrice(this.getText());
	}
	/**
	 * startLast_price_display
	 * @param attributes
	 * @throws SAXException
	 */
	public void startLastPriceDisplay(Attributes attributes) throws SAXException {
	}
	/**
	 * endLast_price_display
	 * @throws SAXException
	 */
	public void endLastPriceDisplay() throws SAXException {
		productObject.setLastPriceDisplay(this.getText());
	}
	/**
	 * startRating_avg
	 * @param attributes
	 * @throws SAXException
	 */
	public void startRatingAvg(Attributes attributes) throws SAXException {
	}
	/**
	 * endRating_avg
	 * @throws SAXException
	 */
	public void endRatingAvg() throws SAXException {
		productObject.setRatingAvg(this.getText());
	}
	/**
	 * startRating_count
	 * @param attributes
	 * @throws SAXException
	 */
	public void startRatingCount(Attributes attributes) throws SAXException {
	}
	/**
	 * endRating_count
	 * @throws SAXException
	 */
	public void endRatingCount() throws SAXException {
		productObject.setRatingCount(this.getText());
	}
	/**
	 * startReview_count
	 * @param attributes
	 * @throws SAXException
	 */
	public void startReviewCount(Attributes attributes) throws SAXException {
	}
	/**
	 * endReview_count
	 * @throws SAXException
	 */
	public void endReviewCount() throws SAXException {
		productObject.setReviewCount(this.getText());
	}
	/**
	 * startAttribute_desc_html
	 * @param attributes
	 * @throws SAXException
	 */
	public void startAttributeDescHtml(Attributes attributes) throws SAXException {
	}
	/**
	 * endAttribute_desc_html
	 * @throws SAXException
	 */
	public void endAttributeDescHtml() throws SAXException {
		productObject.setAttributeDescHtml(this.getText());
	}
	public void endListHistoryProduct() throws SAXException {
		// Adds this product to the parent's list, so products keep the order they have in the
		// document.
		parentListHistoryProduct.getListHistoryProduct().addProduct(this.getProduct());
	}
	/**
	 * Returns the text.
	 * @return String
	 */
	public String getText() {
		// Throws NullPointerException if called before the first start tag, because text starts
		// out null.
		return text.toString().trim();
	}
	
	/**
	 * Returns the product.
	 * @return TProduct
	 */
	public TProduct getProduct() {
		return productObject;
	}
	/*
	 * -------------------------------------
	 * Handler for DefaultHandler
	 * -------------------------------------
	 */
	
	/**
	 * This method overrides the startElement of DefaultHandler.
	 * It calls the start method matching the element.
	 * @param String uri
	 * @param String localName
	 * @param String name
	 * @param Attributes attrs
	 * @throws SAXException
	 */
	public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
		// Cleared on every start tag, so a field's value is only the text inside its own element.
		text = "";
		// An unknown child element still clears text but is otherwise ignored.
		if(name.equals("product_id")) {
			startProductId(attrs);
		}
		else if(name.equals("brand")) {
			startBrand(attrs);
		}
		else if(name.equals("model")) {
			startModel(attrs);
		}
		else if(name.equals("zone_id")) {
			startZoneId(attrs);
		}
		else if(name.equals("cid")) {
			startCid(attrs);
		}
		else if(name.equals("type_id")) {
			startTypeId(attrs);
		}
		else if(name.equals("category_id")) {
			startCategoryId(attrs);
		}
		else if(name.equals("attribute_desc")) {
			startAttributeDesc(attrs);
		}
		else if(name.equals("image0_url")) {
			startImage0Url(attrs);
		}
		else if(name.equals("image_url")) {
			startImageUrl(attrs);
		}
		else if(name.equals("image2_url")) {
			startImage2Url(attrs);
		}
		else if(name.equals("product_url")) {
			startProductUrl(attrs);
		}
		else if(name.equals("is_new")) {
			startIsNew(attrs);
		}
		else if(name.equals("is_top")) {
			startIsTop(attrs);
		}
		else if(name.equals("last_price_type")) {
			startLastPriceType(attrs);
		}
		else if(name.equals("last_price")) {
			startLastPrice(attrs);
		}
		else if(name.equals("last_price_display")) {
			startLastPriceDisplay(attrs);
		}
		else if(name.equals("rating_avg")) {
			startRatingAvg(attrs);
		}
		else if(name.equals("rating_count")) {
			startRatingCount(attrs);
		}
		else if(name.equals("review_count")) {
			startReviewCount(attrs);
		}
		else if(name.equals("attribute_desc_html")) {
			startAttributeDescHtml(attrs);
		}
	}
	public void endElement(String uri, String localName, String name) throws SAXException {
		// Fields are stored on the closing tag because only then has all of the element's text
		// been collected.
		if(name.equals("product_id")) {
			endProductId();
		}
		else if(name.equals("brand")) {
			endBrand();
		}
		else if(name.equals("model")) {
			endModel();
		}
		else if(name.equals("zone_id")) {
			endZoneId();
		}
		else if(name.equals("cid")) {
			endCid();
		}
		else if(name.equals("type_id")) {
			endTypeId();
		}
		else if(name.equals("category_id")) {
			endCategoryId();
		}
		else if(name.equals("attribute_desc")) {
			endAttributeDesc();
		}
		else if(name.equals("image0_url")) {
			endImage0Url();
		}
		else if(name.equals("image_url")) {
			endImageUrl();
		}
		else if(name.equals("image2_url")) {
			endImage2Url();
		}
		else if(name.equals("product_url")) {
			endProductUrl();
		}
		else if(name.equals("is_new")) {
			endIsNew();
		}
		else if(name.equals("is_top")) {
			endIsTop();
		}
		else if(name.equals("last_price_type")) {
			endLastPriceType();
		}
		else if(name.equals("last_price")) {
			endLastPrice();
		}
		else if(name.equals("last_price_display")) {
			endLastPriceDisplay();
		}
		else if(name.equals("rating_avg")) {
			endRatingAvg();
		}
		else if(name.equals("rating_count")) {
			endRatingCount();
		}
		else if(name.equals("review_count")) {
			endReviewCount();
		}
		else if(name.equals("attribute_desc_html")) {
			endAttributeDescHtml();
		}
		else if(name.equals("product")) {
			// With no parent the product is never attached and control is not handed back, yet the
			// path is still popped.
			if(parentListHistoryProduct != null)
				endListHistoryProduct();
			end();
			path.pop();
			if(parentListHistoryProduct != null)
				parser.setContentHandler(parentListHistoryProduct);
		}
	}
	
	public void characters(char ch[], int start, int length) {
		// Text may arrive in several pieces and is joined here, with a new String built for each
		// piece.
		text += new String(ch, start, length);
	}
}

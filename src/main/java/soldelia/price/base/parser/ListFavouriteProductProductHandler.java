/*
 * Builds one TProduct from a product element inside list_favourite_product. Each leaf child, such
 * as brand or last_price, starts with an empty text buffer. On its end tag, the trimmed text is
 * stored in the matching field of productObject. Values are kept as strings without conversion.
 * When the product end tag arrives, the product is added to the parent's TListFavouriteProduct,
 * the path entry is popped, and the parser switches back to the parent. A new handler is created
 * for each product element, so each gets its own TProduct.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <br>
 * <b>Represents a product in a price_com_hk document.</b>
 */
public class ListFavouriteProductProductHandler extends DefaultHandler {

    /**
     * Text gathered since the latest start tag; an end tag reads it through getText.
     */
    private String text;
    private ListFavouriteProductListFavouriteProductHandler parentListFavouriteProduct = null;
    /**
     * A new instance per handler, so two product elements never share or overwrite one TProduct.
     */
    TProduct productObject = new TProduct();
    private Stack<String> path;
    private SAXParser parser;

    /**
     * <b>product</b> Constructor. <br>
     */
    public ListFavouriteProductProductHandler(Stack<String> path,
            Attributes attributes, SAXParser parser,
            ListFavouriteProductListFavouriteProductHandler parent) throws SAXException {
        this.path = path;
        parentListFavouriteProduct = parent;
        this.parser = parser;
        // The product start tag itself was consumed by the parent handler, so events here begin
        // with the first child element.
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

/**
 * The start hooks are empty; only the end hooks copy data into productObject.
 */
public void startProductId(Attributes attributes) throws SAXException {

	}

	public void endProductId() throws SAXException {
		// Stored exactly as trimmed text, so "  A123 " becomes "A123", and an element with no text
		// stores "".
		productObject.setProductId(getText());
	}

	public void startBrand(Attributes attributes) throws SAXException {

	}

	public void endBrand() throws SAXException {
		productObject.setBrand(getText());
	}

	public void startModel(Attributes attributes) throws SAXException {

	}

	public void endModel() throws SAXException {
		productObject.setModel(getText());
	}

	public void startZoneId(Attributes attributes) throws SAXException {

	}

	public void endZoneId() throws SAXException {
		productObject.setZoneId(getText());
	}

	public void startTypeId(Attributes attributes) throws SAXException {

	}

	public void endTypeId() throws SAXException {
		productObject.setTypeId(getText());
	}

	public void startCategoryId(Attributes attributes) throws SAXException {

	}

	public void endCategoryId() throws SAXException {
		productObject.setCategoryId(getText());
	}

	public void startAttributeDesc(Attributes attributes) throws SAXException {

	}

	public void endAttributeDesc() throws SAXException {
		productObject.setAttributeDesc(getText());
	}

	public void startImage0Url(Attributes attributes) throws SAXException {

	}

	public void endImage0Url() throws SAXException {
		// Every image URL field is copied as text, with no checks on its format.
		productObject.setImage0Url(getText());
	}

	public void startImageUrl(Attributes attributes) throws SAXException {

	}

	public void endImageUrl() throws SAXException {
		productObject.setImageUrl(getText());
	}

	public void startImage2Url(Attributes attributes) throws SAXException {

	}

	public void endImage2Url() throws SAXException {
		productObject.setImage2Url(getText());
	}

	public void startProductUrl(Attributes attributes) throws SAXException {

	}

	public void endProductUrl() throws SAXException {
		productObject.setProductUrl(getText());
	}

	public void startIsNew(Attributes attributes) throws SAXException {

	}

	public void endIsNew() throws SAXException {
		productObject.setIsNew(getText());
	}

	public void startIsTop(Attributes attributes) throws SAXException {

	}

	public void endIsTop() throws SAXException {
		productObject.setIsTop(getText());
	}

	public void startLastPriceType(Attributes attributes) throws SAXException {

	}

	public void endLastPriceType() throws SAXException {
		// last_price_type, last_price and last_price_display are kept as three separate strings
		// with no numeric parsing; a value like "1,299" is stored unchanged.
		productObject.setLastPriceType(getText());
	}

	public void startLastPrice(Attributes attributes) throws SAXException {

	}

	public void endLastPrice() throws SAXException {
		productObject.setLastPrice(getText());
	}

	public void startLastPriceDisplay(Attributes attributes) throws SAXException {

	}

	public void endLastPriceDisplay() throws SAXException {
		productObject.setLastPriceDisplay(getText());
	}

	public void startRatingAvg(Attributes attributes) throws SAXException {

	}

	public void endRatingAvg() throws SAXException {
		// The rating and count fields are also plain strings; nothing checks that they are
		// numbers.
		productObject.setRatingAvg(getText());
	}

	public void startRatingCount(Attributes attributes) throws SAXException {

	}

	public void endRatingCount() throws SAXException {
		productObject.setRatingCount(getText());
	}

	public void startReviewCount(Attributes attributes) throws SAXException {

	}

	public void endReviewCount() throws SAXException {
		productObject.setReviewCount(getText());
	}

	public void startAttributeDescHtml(Attributes attributes) throws SAXException {

	}

	public void endAttributeDescHtml() throws SAXException {
		productObject.setAttributeDescHtml(getText());
	}
    /*
     * Invoked when the product tag ends; saves the result in the
     * ListFavouriteProductListFavouriteProductHandler
     */
    public void endListFavouriteProduct() throws SAXException {
        // Adds this handler's TProduct by reference, so the list holds one entry per product
        // element, in document order.
        parentListFavouriteProduct.getListFavouriteProduct().addProduct(getProduct());
    }

    public String getText() {
        // Trimming removes the whitespace that indented XML puts around values.
        return text.toString().trim();
    }

    public TProduct getProduct() {
        return productObject;
    }

    /**
     * Elements not in the chain only reset the text buffer and are otherwise ignored.
     */
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        // Reset the text
        text = ""; // MUST reset the text while start() tag, that is avoid the text
        // accumulating.
	if (qName.equals("product_id"))
			startProductId(attributes);
	else if (qName.equals("brand"))
			startBrand(attributes);
	else if (qName.equals("model"))
			startModel(attributes);
	else if (qName.equals("zone_id"))
			startZoneId(attributes);
	else if (qName.equals("type_id"))
			startTypeId(attributes);
	else if (qName.equals("category_id"))
			startCategoryId(attributes);
	else if (qName.equals("attribute_desc"))
			startAttributeDesc(attributes);
	else if (qName.equals("image0_url"))
			startImage0Url(attributes);
	else if (qName.equals("image_url"))
			startImageUrl(attributes);
	else if (qName.equals("image2_url"))
			startImage2Url(attributes);
	else if (qName.equals("product_url"))
			startProductUrl(attributes);
	else if (qName.equals("is_new"))
			startIsNew(attributes);
	else if (qName.equals("is_top"))
			startIsTop(attributes);
	else if (qName.equals("last_price_type"))
			startLastPriceType(attributes);
	else if (qName.equals("last_price"))
			startLastPrice(attributes);
	else if (qName.equals("last_price_display"))
			startLastPriceDisplay(attributes);
	else if (qName.equals("rating_avg"))
			startRatingAvg(attributes);
	else if (qName.equals("rating_count"))
			startRatingCount(attributes);
	else if (qName.equals("review_count"))
			startReviewCount(attributes);
	else if (qName.equals("attribute_desc_html"))
			startAttributeDescHtml(attributes);
    }


    public void endElement(String uri, String localName, String qName)
            throws SAXException {
    	// Each leaf end tag stores the text collected since that leaf's start tag. If a leaf had
    	// nested elements, only the text after the last inner start tag would remain.
    	if (qName.equals("product_id"))
			endProductId();
	else if (qName.equals("brand"))
			endBrand();
	else if (qName.equals("model"))
			endModel();
	else if (qName.equals("zone_id"))
			endZoneId();
	else if (qName.equals("type_id"))
			endTypeId();
	else if (qName.equals("category_id"))
			endCategoryId();
	else if (qName.equals("attribute_desc"))
			endAttributeDesc();
	else if (qName.equals("image0_url"))
			endImage0Url();
	else if (qName.equals("image_url"))
			endImageUrl();
	else if (qName.equals("image2_url"))
			endImage2Url();
	else if (qName.equals("product_url"))
			endProductUrl();
	else if (qName.equals("is_new"))
			endIsNew();
	else if (qName.equals("is_top"))
			endIsTop();
	else if (qName.equals("last_price_type"))
			endLastPriceType();
	else if (qName.equals("last_price"))
			endLastPrice();
	else if (qName.equals("last_price_display"))
			endLastPriceDisplay();
	else if (qName.equals("rating_avg"))
			endRatingAvg();
	else if (qName.equals("rating_count"))
			endRatingCount();
	else if (qName.equals("review_count"))
			endReviewCount();
	else if (qName.equals("attribute_desc_html"))
			endAttributeDescHtml();
        // product
        else if (qName.equals("product")) {
            // With no parent, the product is not stored anywhere and the parser keeps sending
            // events to this handler.
            if (parentListFavouriteProduct != null)
                endListFavouriteProduct();
            end();
            // Pops the "product" entry that the parent pushed before it created this handler.
            path.pop();
            if (parentListFavouriteProduct != null)
                parser.setContentHandler(parentListFavouriteProduct);
        }
    }

    public void characters(char[] ch, int start, int length) {
        // Chunks are appended because SAX can split one text node across several calls.
        this.text += new String(ch, start, length);
    }

}

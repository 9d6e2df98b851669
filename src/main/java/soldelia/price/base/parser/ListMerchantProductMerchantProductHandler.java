/*
 * Collects the text of one merchant_product element's child elements into a single
 * TMerchantProduct while the shared SAX parser sends its events here. An owning handler installs
 * it as the parser's content handler. After that, startElement clears the text buffer, characters
 * appends to it, and endElement matches the closing tag name and copies the trimmed text into the
 * matching setter. When the merchant_product end tag arrives, it gives the product to the parent
 * list handler, pops the shared path stack and reinstalls the parent, so later events go to the
 * parent again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TMerchantProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantProductMerchantProductHandler extends DefaultHandler {
    /**
     * Character data seen since the latest startElement. It is reset to an empty string on every
     * start tag, so for a field element with no child elements it holds only that element's
     * content when its end tag arrives.
     */
    private String text;
    /**
     * Receives the finished product. When this is null, the handler neither adds the product nor
     * restores a content handler at the merchant_product end tag, and the parser keeps sending
     * events here.
     */
    private ListMerchantProductListMerchantProductHandler parentListMerchantProduct = null;
    /**
     * One product per handler instance: the object is created with the handler and every end
     * setter writes into it, so a second merchant_product routed to the same instance would
     * overwrite fields of this same object.
     */
    TMerchantProduct merchantProductObject = new TMerchantProduct();
    /**
     * Stack shared by every handler in one parse. Each container handler pops one entry when its
     * element closes, which balances the push made before it was installed.
     */
    private Stack<String> path;
    private SAXParser parser;

    /**
     * Runs the start hook with the attributes of the merchant_product start tag. That startElement
     * event went to the parent before the parent handed events over, so this handler never
     * receives it itself.
     */
    public ListMerchantProductMerchantProductHandler(
            Stack<String> path,
            Attributes attributes,
            SAXParser parser,
            ListMerchantProductListMerchantProductHandler parent
        ) throws SAXException {
        this.path = path;
        this.parentListMerchantProduct = parent;
        this.parser = parser;
        start(attributes);
    }

    /**
     * Empty hook, called once from the constructor. end() is its counterpart at the
     * merchant_product end tag. Both are public and non-final, so a subclass can override them.
     */
    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    /**
     * The start hooks for all fields are empty; only the end methods store data.
     */
    public void startProductId(Attributes attributes) throws SAXException {
    }

    /**
     * Each end method copies the trimmed buffer into one TMerchantProduct property as a String,
     * with no conversion. For example, <product_id> 42 </product_id> stores "42".
     */
    public void endProductId() throws SAXException {
        merchantProductObject.setProductId(this.getText());
    }

    public void startBrand(Attributes attributes) throws SAXException {
    }

    public void endBrand() throws SAXException {
        merchantProductObject.setBrand(this.getText());
    }

    public void startModel(Attributes attributes) throws SAXException {
    }

    public void endModel() throws SAXException {
        merchantProductObject.setModel(this.getText());
    }

    public void startCid(Attributes attributes) throws SAXException {
    }

    public void endCid() throws SAXException {
        merchantProductObject.setCid(this.getText());
    }

    public void startImage0Url(Attributes attributes) throws SAXException {
    }

    public void endImage0Url() throws SAXException {
        merchantProductObject.setImage0Url(this.getText());
    }

    public void startImageUrl(Attributes attributes) throws SAXException {
    }

    public void endImageUrl() throws SAXException {
        merchantProductObject.setImageUrl(this.getText());
    }

    public void startImage2Url(Attributes attributes) throws SAXException {
    }

    public void endImage2Url() throws SAXException {
        merchantProductObject.setImage2Url(this.getText());
    }

    public void startProductUrl(Attributes attributes) throws SAXException {
    }

    public void endProductUrl() throws SAXException {
        merchantProductObject.setProductUrl(this.getText());
    }

    public void startIsNew(Attributes attributes) throws SAXException {
    }

    public void endIsNew() throws SAXException {
        merchantProductObject.setIsNew(this.getText());
    }

    public void startIsTop(Attributes attributes) throws SAXException {
    }

    public void endIsTop() throws SAXException {
        merchantProductObject.setIsTop(this.getText());
    }

    public void startPriceTable(Attributes attributes) throws SAXException {
    }

    public void endPriceTable() throws SAXException {
        merchantProductObject.setPriceTable(this.getText());
    }

    public void startPriceId(Attributes attributes) throws SAXException {
    }

    public void endPriceId() throws SAXException {
        merchantProductObject.setPriceId(this.getText());
    }

    public void startLastUpdateDate(Attributes attributes) throws SAXException {
    }

    public void endLastUpdateDate() throws SAXException {
        merchantProductObject.setLastUpdateDate(this.getText());
    }

    public void startLastUpdateDateDisplay(Attributes attributes) throws SAXException {
    }

    public void endLastUpdateDateDisplay() throws SAXException {
        merchantProductObject.setLastUpdateDateDisplay(this.getText());
    }

    public void startHongPrice(Attributes attributes) throws SAXException {
    }

    public void endHongPrice() throws SAXException {
        // Prices stay strings here, so " 120.5 " becomes "120.5" and no numeric check is made.
        merchantProductObject.setHongPrice(this.getText());
    }

    public void startHongPriceDisplay(Attributes attributes) throws SAXException {
    }

    public void endHongPriceDisplay() throws SAXException {
        merchantProductObject.setHongPriceDisplay(this.getText());
    }

    public void startWaterPrice(Attributes attributes) throws SAXException {
    }

    public void endWaterPrice() throws SAXException {
        merchantProductObject.setWaterPrice(this.getText());
    }

    public void startWaterPriceDisplay(Attributes attributes) throws SAXException {
    }

    public void endWaterPriceDisplay() throws SAXException {
        merchantProductObject.setWaterPriceDisplay(this.getText());
    }

    public void startDiscount(Attributes attributes) throws SAXException {
    }

    public void endDiscount() throws SAXException {
        merchantProductObject.setDiscount(this.getText());
    }

    public void startDiscountHongPriceDisplay(Attributes attributes) throws SAXException {
    }

    public void endDiscountHongPriceDisplay() throws SAXException {
        merchantProductObject.setDiscountHongPriceDisplay(this.getText());
    }

    public void startDiscountWaterPriceDisplay(Attributes attributes) throws SAXException {
    }

    public void endDiscountWaterPriceDisplay() throws SAXException {
        merchantProductObject.setDiscountWaterPriceDisplay(this.getText());
    }

    public void startRatingAvg(Attributes attributes) throws SAXException {
    }

    public void endRatingAvg() throws SAXException {
        merchantProductObject.setRatingAvg(this.getText());
    }

    public void startRatingCount(Attributes attributes) throws SAXException {
    }

    public void endRatingCount() throws SAXException {
        merchantProductObject.setRatingCount(this.getText());
    }

    public void startReviewCount(Attributes attributes) throws SAXException {
    }

    public void endReviewCount() throws SAXException {
        merchantProductObject.setReviewCount(this.getText());
    }

    public void startAttributeDesc(Attributes attributes) throws SAXException {
    }

    public void endAttributeDesc() throws SAXException {
        merchantProductObject.setAttributeDesc(this.getText());
    }

    public void startAttributeDescHtml(Attributes attributes) throws SAXException {
    }

    public void endAttributeDescHtml() throws SAXException {
        merchantProductObject.setAttributeDescHtml(this.getText());
    }

    /**
     * Called only from endElement at the merchant_product end tag, and only when a parent exists.
     * It appends this handler's product to the list object that the parent exposes through
     * getListMerchantProduct.
     */
    public void endListMerchantProduct() throws SAXException {
        parentListMerchantProduct.getListMerchantProduct().addMerchantProduct(this.getMerchantProduct());
    }

    /**
     * Strips leading and trailing whitespace, so the indentation and line breaks around a value
     * are dropped while whitespace inside the value is kept.
     */
    public String getText() {
        return text.toString().trim();
    }

    public TMerchantProduct getMerchantProduct() {
        return merchantProductObject;
    }

    /**
     * Clears the buffer on every start tag, including tags not listed below, so text that came
     * before a nested element is discarded. The qName match is exact and case-sensitive, and an
     * unlisted element only resets the buffer.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        text = "";
        if ( qName.equals(   "product_id"    )   )   this.startProductId(attributes);
        if ( qName.equals(   "brand"    )   )   this.startBrand(attributes);
        if ( qName.equals(   "model"    )   )   this.startModel(attributes);
        if ( qName.equals(   "cid"    )   )   this.startCid(attributes);
        if ( qName.equals(   "image0_url"    )   )   this.startImage0Url(attributes);
        if ( qName.equals(   "image_url"    )   )   this.startImageUrl(attributes);
        if ( qName.equals(   "image2_url"    )   )   this.startImage2Url(attributes);
        if ( qName.equals(   "product_url"    )   )   this.startProductUrl(attributes);
        if ( qName.equals(   "is_new"    )   )   this.startIsNew(attributes);
        if ( qName.equals(   "is_top"    )   )   this.startIsTop(attributes);
        if ( qName.equals(   "price_table"    )   )   this.startPriceTable(attributes);
        if ( qName.equals(   "price_id"    )   )   this.startPriceId(attributes);
        if ( qName.equals(   "last_update_date"    )   )   this.startLastUpdateDate(attributes);
        if ( qName.equals(   "last_update_date_display"    )   )   this.startLastUpdateDateDisplay(attributes);
        if ( qName.equals(   "hong_price"    )   )   this.startHongPrice(attributes);
        if ( qName.equals(   "hong_price_display"    )   )   this.startHongPriceDisplay(attributes);
        if ( qName.equals(   "water_price"    )   )   this.startWaterPrice(attributes);
        if ( qName.equals(   "water_price_display"    )   )   this.startWaterPriceDisplay(attributes);
        if ( qName.equals(   "discount"    )   )   this.startDiscount(attributes);
        if ( qName.equals(   "discount_hong_price_display"    )   )   this.startDiscountHongPriceDisplay(attributes);
        if ( qName.equals(   "discount_water_price_display"    )   )   this.startDiscountWaterPriceDisplay(attributes);
        if ( qName.equals(   "rating_avg"    )   )   this.startRatingAvg(attributes);
        if ( qName.equals(   "rating_count"    )   )   this.startRatingCount(attributes);
        if ( qName.equals(   "review_count"    )   )   this.startReviewCount(attributes);
        if ( qName.equals(   "attribute_desc"    )   )   this.startAttributeDesc(attributes);
        if ( qName.equals(   "attribute_desc_html"    )   )   this.startAttributeDescHtml(attributes);
    }

    /**
     * The closing merchant_product tag reaches this handler rather than the parent because the
     * parser still points here. That is why this handler does its own cleanup for that tag.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ( qName.equals(   "product_id"    )   )   this.endProductId();
        if ( qName.equals(   "brand"    )   )   this.endBrand();
        if ( qName.equals(   "model"    )   )   this.endModel();
        if ( qName.equals(   "cid"    )   )   this.endCid();
        if ( qName.equals(   "image0_url"    )   )   this.endImage0Url();
        if ( qName.equals(   "image_url"    )   )   this.endImageUrl();
        if ( qName.equals(   "image2_url"    )   )   this.endImage2Url();
        if ( qName.equals(   "product_url"    )   )   this.endProductUrl();
        if ( qName.equals(   "is_new"    )   )   this.endIsNew();
        if ( qName.equals(   "is_top"    )   )   this.endIsTop();
        if ( qName.equals(   "price_table"    )   )   this.endPriceTable();
        if ( qName.equals(   "price_id"    )   )   this.endPriceId();
        if ( qName.equals(   "last_update_date"    )   )   this.endLastUpdateDate();
        if ( qName.equals(   "last_update_date_display"    )   )   this.endLastUpdateDateDisplay();
        if ( qName.equals(   "hong_price"    )   )   this.endHongPrice();
        if ( qName.equals(   "hong_price_display"    )   )   this.endHongPriceDisplay();
        if ( qName.equals(   "water_price"    )   )   this.endWaterPrice();
        if ( qName.equals(   "water_price_display"    )   )   this.endWaterPriceDisplay();
        if ( qName.equals(   "discount"    )   )   this.endDiscount();
        if ( qName.equals(   "discount_hong_price_display"    )   )   this.endDiscountHongPriceDisplay();
        if ( qName.equals(   "discount_water_price_display"    )   )   this.endDiscountWaterPriceDisplay();
        if ( qName.equals(   "rating_avg"    )   )   this.endRatingAvg();
        if ( qName.equals(   "rating_count"    )   )   this.endRatingCount();
        if ( qName.equals(   "review_count"    )   )   this.endReviewCount();
        if ( qName.equals(   "attribute_desc"    )   )   this.endAttributeDesc();
        if ( qName.equals(   "attribute_desc_html"    )   )   this.endAttributeDescHtml();
        // Order matters: the product is attached to the parent before the path entry is popped and
        // before the parser is pointed back at the parent, so the parent's list already holds it
        // when the parent next receives an event.
        if ( qName.equals(  "merchant_product" ) ) {
            if(parentListMerchantProduct != null)
                this.endListMerchantProduct();
            this.end();
            // Pops exactly one entry, balancing the push made before this handler was installed.
            // If the stack is empty, Stack.pop throws EmptyStackException.
            path.pop();
            if(parentListMerchantProduct != null)
                parser.setContentHandler(parentListMerchantProduct);

        }
    }

    /**
     * SAX may split one element's text across several calls, so chunks are concatenated rather
     * than replaced. For example, "12" followed by "0" yields "120".
     */
    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }
}

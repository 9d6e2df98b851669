/*
 * Carries one merchant's listing of a product as plain strings: identifiers, image and product
 * links, flags, price values with their display forms, discount text, rating counts and attribute
 * text. Values enter through the 26-argument constructor or individual setters and leave through
 * getters, clone and toString. Nothing here parses, validates or links fields, so each raw value
 * and its Display counterpart must be set separately by the caller.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TMerchantProduct extends TProduct implements Serializable 
{
	/**
	 * Every field defaults to the empty string, so an unfilled instance prints and clones without
	 * nulls; null appears only if a caller passes it in through the constructor or a setter.
	 */
	private String productId = "";
	private String brand = "";
	private String model = "";
	private String cid = "";
	private String image0Url = "";
	private String imageUrl = "";
	private String image2Url = "";
	private String productUrl = "";
	/**
	 * Flags are kept as text and no set of allowed values is enforced here, so callers must agree
	 * on the spelling used for yes and no.
	 */
	private String isNew = "";
	private String isTop = "";
	/**
	 * priceTable and priceId are stored exactly as given; this class never looks either of them
	 * up.
	 */
	private String priceTable = "";
	private String priceId = "";
	/**
	 * Each date and price has a raw field and a Display field; they are independent strings, and
	 * updating one leaves the other unchanged.
	 */
	private String lastUpdateDate = "";
	private String lastUpdateDateDisplay = "";
	private String hongPrice = "";
	private String hongPriceDisplay = "";
	private String waterPrice = "";
	private String waterPriceDisplay = "";
	/**
	 * discount has no link in code to the two discounted display fields below it; all three are
	 * set on their own.
	 */
	private String discount = "";
	private String discountHongPriceDisplay = "";
	private String discountWaterPriceDisplay = "";
	private String ratingAvg = ""; //Average
	/**
	 * Counts are strings, so "0" and "" are different values and any arithmetic needs parsing
	 * outside this class.
	 */
	private String ratingCount = "";
	private String reviewCount = "";
	/**
	 * attributeDesc and attributeDescHtml are separate copies of the attribute text; no conversion
	 * between them happens here.
	 */
	private String attributeDesc = "";
	private String attributeDescHtml = "";
	
	public TMerchantProduct()
	{
		super();
	}
	
	/**
	 * Parameters are assigned in the same order as the fields are declared; since all 26 are
	 * String, swapping two arguments still compiles and silently stores values under the wrong
	 * names. The superclass no-arg constructor runs implicitly before these assignments.
	 */
	public TMerchantProduct(String productId, String brand, String model, String cid, String image0Url, String imageUrl, String image2Url, String productUrl, String isNew, String isTop, String priceTable, String priceId, String lastUpdateDate, String lastUpdateDateDisplay, String hongPrice, String hongPriceDisplay, String waterPrice, String waterPriceDisplay, String discount, String discountHongPriceDisplay, String discountWaterPriceDisplay, String ratingAvg, String ratingCount, String reviewCount, String attributeDesc, String attributeDescHtml)
	{
		this.productId = productId;
		this.brand = brand;
		this.model = model;
		this.cid = cid;
		this.image0Url = image0Url;
		this.imageUrl = imageUrl;
		this.image2Url = image2Url;
		this.productUrl = productUrl;
		this.isNew = isNew;
		this.isTop = isTop;
		this.priceTable = priceTable;
		this.priceId = priceId;
		this.lastUpdateDate = lastUpdateDate;
		this.lastUpdateDateDisplay = lastUpdateDateDisplay;
		this.hongPrice = hongPrice;
		this.hongPriceDisplay = hongPriceDisplay;
		this.waterPrice = waterPrice;
		this.waterPriceDisplay = waterPriceDisplay;
		this.discount = discount;
		this.discountHongPriceDisplay = discountHongPriceDisplay;
		this.discountWaterPriceDisplay = discountWaterPriceDisplay;
		this.ratingAvg = ratingAvg;
		this.ratingCount = ratingCount;
		this.reviewCount = reviewCount;
		this.attributeDesc = attributeDesc;
		this.attributeDescHtml = attributeDescHtml;
	}
	
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getImage0Url() {
		return image0Url;
	}

	public void setImage0Url(String image0Url) {
		this.image0Url = image0Url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImage2Url() {
		return image2Url;
	}

	public void setImage2Url(String image2Url) {
		this.image2Url = image2Url;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public String getPriceTable() {
		return priceTable;
	}

	public void setPriceTable(String priceTable) {
		this.priceTable = priceTable;
	}

	public String getPriceId() {
		return priceId;
	}

	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	/**
	 * Sets only the raw date; lastUpdateDateDisplay keeps its old text until it is set too.
	 */
	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getLastUpdateDateDisplay() {
		return lastUpdateDateDisplay;
	}

	public void setLastUpdateDateDisplay(String lastUpdateDateDisplay) {
		this.lastUpdateDateDisplay = lastUpdateDateDisplay;
	}

	public String getHongPrice() {
		return hongPrice;
	}

	/**
	 * Sets only the raw value; hongPriceDisplay and discountHongPriceDisplay keep their old text
	 * until set as well.
	 */
	public void setHongPrice(String hongPrice) {
		this.hongPrice = hongPrice;
	}

	public String getHongPriceDisplay() {
		return hongPriceDisplay;
	}

	public void setHongPriceDisplay(String hongPriceDisplay) {
		this.hongPriceDisplay = hongPriceDisplay;
	}

	public String getWaterPrice() {
		return waterPrice;
	}

	/**
	 * Sets only the raw value; waterPriceDisplay and discountWaterPriceDisplay are left as they
	 * were.
	 */
	public void setWaterPrice(String waterPrice) {
		this.waterPrice = waterPrice;
	}

	public String getWaterPriceDisplay() {
		return waterPriceDisplay;
	}

	public void setWaterPriceDisplay(String waterPriceDisplay) {
		this.waterPriceDisplay = waterPriceDisplay;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscountHongPriceDisplay() {
		return discountHongPriceDisplay;
	}

	public void setDiscountHongPriceDisplay(String discountHongPriceDisplay) {
		this.discountHongPriceDisplay = discountHongPriceDisplay;
	}

	public String getDiscountWaterPriceDisplay() {
		return discountWaterPriceDisplay;
	}

	public void setDiscountWaterPriceDisplay(String discountWaterPriceDisplay) {
		this.discountWaterPriceDisplay = discountWaterPriceDisplay;
	}

	public String getRatingAvg() {
		return ratingAvg;
	}

	public void setRatingAvg(String ratingAvg) {
		this.ratingAvg = ratingAvg;
	}

	public String getRatingCount() {
		return ratingCount;
	}

	public void setRatingCount(String ratingCount) {
		this.ratingCount = ratingCount;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public String getAttributeDesc() {
		return attributeDesc;
	}

	public void setAttributeDesc(String attributeDesc) {
		this.attributeDesc = attributeDesc;
	}

	public String getAttributeDescHtml() {
		return attributeDescHtml;
	}

	public void setAttributeDescHtml(String attributeDescHtml) {
		this.attributeDescHtml = attributeDescHtml;
	}

	
	/**
	 * Builds the copy through the no-arg constructor and the setters rather than Object.clone, so
	 * no Cloneable is needed and no CloneNotSupportedException can arise. Strings are immutable,
	 * so sharing each reference still leaves the two objects independent, since setters replace
	 * rather than alter values. A new field has to be added here by hand, or the copy holds its
	 * empty default.
	 */
	public TMerchantProduct clone()
	{
		TMerchantProduct newMerchantProduct = new TMerchantProduct();
		newMerchantProduct.setProductId(this.productId);
		newMerchantProduct.setBrand(this.brand);
		newMerchantProduct.setModel(this.model);
		newMerchantProduct.setCid(this.cid);
		newMerchantProduct.setImage0Url(this.image0Url);
		newMerchantProduct.setImageUrl(this.imageUrl);
		newMerchantProduct.setImage2Url(this.image2Url);
		newMerchantProduct.setProductUrl(this.productUrl);
		newMerchantProduct.setIsNew(this.isNew);
		newMerchantProduct.setIsTop(this.isTop);
		newMerchantProduct.setPriceTable(this.priceTable);
		newMerchantProduct.setPriceId(this.priceId);
		newMerchantProduct.setLastUpdateDate(this.lastUpdateDate);
		newMerchantProduct.setLastUpdateDateDisplay(this.lastUpdateDateDisplay);
		newMerchantProduct.setHongPrice(this.hongPrice);
		newMerchantProduct.setHongPriceDisplay(this.hongPriceDisplay);
		newMerchantProduct.setWaterPrice(this.waterPrice);
		newMerchantProduct.setWaterPriceDisplay(this.waterPriceDisplay);
		newMerchantProduct.setDiscount(this.discount);
		newMerchantProduct.setDiscountHongPriceDisplay(this.discountHongPriceDisplay);
		newMerchantProduct.setDiscountWaterPriceDisplay(this.discountWaterPriceDisplay);
		newMerchantProduct.setRatingAvg(this.ratingAvg);
		newMerchantProduct.setRatingCount(this.ratingCount);
		newMerchantProduct.setReviewCount(this.reviewCount);
		newMerchantProduct.setAttributeDesc(this.attributeDesc);
		newMerchantProduct.setAttributeDescHtml(this.attributeDescHtml);
		
		return newMerchantProduct;
	}
	
	/**
	 * Produces one line of name=value pairs in declaration order, each followed by a tab; values
	 * are not escaped, so a tab inside a value blurs the separators. A default instance gives
	 * "Class: Merchant_product \tproductId=\tbrand=\t..." with every value empty and a trailing
	 * tab. Fields added later need their own line here.
	 */
	public String toString()
	{
		String data = "Class: "+"Merchant_product"+" \t";
		data += "productId"+"="+this.productId+"\t";
		data += "brand"+"="+this.brand+"\t";
		data += "model"+"="+this.model+"\t";
		data += "cid"+"="+this.cid+"\t";
		data += "image0Url"+"="+this.image0Url+"\t";
		data += "imageUrl"+"="+this.imageUrl+"\t";
		data += "image2Url"+"="+this.image2Url+"\t";
		data += "productUrl"+"="+this.productUrl+"\t";
		data += "isNew"+"="+this.isNew+"\t";
		data += "isTop"+"="+this.isTop+"\t";
		data += "priceTable"+"="+this.priceTable+"\t";
		data += "priceId"+"="+this.priceId+"\t";
		data += "lastUpdateDate"+"="+this.lastUpdateDate+"\t";
		data += "lastUpdateDateDisplay"+"="+this.lastUpdateDateDisplay+"\t";
		data += "hongPrice"+"="+this.hongPrice+"\t";
		data += "hongPriceDisplay"+"="+this.hongPriceDisplay+"\t";
		data += "waterPrice"+"="+this.waterPrice+"\t";
		data += "waterPriceDisplay"+"="+this.waterPriceDisplay+"\t";
		data += "discount"+"="+this.discount+"\t";
		data += "discountHongPriceDisplay"+"="+this.discountHongPriceDisplay+"\t";
		data += "discountWaterPriceDisplay"+"="+this.discountWaterPriceDisplay+"\t";
		data += "ratingAvg"+"="+this.ratingAvg+"\t";
		data += "ratingCount"+"="+this.ratingCount+"\t";
		data += "reviewCount"+"="+this.reviewCount+"\t";
		data += "attributeDesc"+"="+this.attributeDesc+"\t";
		data += "attributeDescHtml"+"="+this.attributeDescHtml+"\t";
		return data;
	}
}

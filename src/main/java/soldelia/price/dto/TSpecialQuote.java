/*
 * Quotation subtype adding shop and order links, price type, provider and shop name, each bound to
 * a snake_case JSON key, on top of what TQuotation holds. Two fields lack @SerializedName: index,
 * a String with its own getter and setter, and isAdded, a public flag that starts false and has no
 * accessor.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TSpecialQuote extends TQuotation {
	@SerializedName(value= "shop_url")
	public String shopUrl;
	@SerializedName(value= "order_url")
	public String orderUrl;
	@SerializedName(value= "order_url_text")
	public String orderUrlText;
	@SerializedName(value= "order_image_url")
	public String orderImageUrl;
	
	@SerializedName(value= "price_type")
	public String priceType;
	@SerializedName(value= "provided_by")
	public String providedBy;
	
	@SerializedName(value= "quote_shop_name")
	public String quoteShopName;
	
	/**
	 * Held as a String, so sorting by it is textual: "10" comes before "2".
	 */
	public String index;
	
	/**
	 * Only direct field access reads or changes this flag.
	 */
	public boolean isAdded = false;
	
	public String getOrderImageUrl() {
		return orderImageUrl;
	}
	public String getOrderUrl() {
		return orderUrl;
	}
	public String getOrderUrlText() {
		return orderUrlText;
	}
	public String getPriceType() {
		return priceType;
	}
	public String getProvidedBy() {
		return providedBy;
	}
	public String getQuoteShopName() {
		return quoteShopName;
	}
	public String getShopUrl() {
		return shopUrl;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public void setOrderImageUrl(String orderImageUrl) {
		this.orderImageUrl = orderImageUrl;
	}
	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}
	public void setOrderUrlText(String orderUrlText) {
		this.orderUrlText = orderUrlText;
	}
	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}
	public void setProvidedBy(String providedBy) {
		this.providedBy = providedBy;
	}
	public void setQuoteShopName(String quoteShopName) {
		this.quoteShopName = quoteShopName;
	}
	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}
	
}

/*
 * Carries the display data for one ordered product as strings: product and merchant identity, two
 * price pairs, a discount, discounted display prices, remarks, a price-change check value and a
 * notice. No value is computed here; each display and discounted field holds exactly what a caller
 * set, so keeping them consistent with the raw prices is up to whoever fills the object. clone()
 * and toString() both walk all fifteen fields in the same order as the constructor.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TOrderDetail implements Serializable {
	/**
	 * All fields start as "" so an unfilled detail never holds null unless a caller passes one in.
	 */
	private String productId = "";
	private String productName = "";
	private String merchantId = "";
	private String merchantName = "";
	private String merchantTel = "";
	/**
	 * The raw price and its display form are stored separately and never derived from each other;
	 * setting one leaves the other unchanged.
	 */
	private String hongPrice = "";
	private String hongPriceDisplay = "";
	private String waterPrice = "";
	private String waterPriceDisplay = "";
	/**
	 * Kept as a string and never applied here; the discounted display fields below must be set on
	 * their own.
	 */
	private String discount = "";
	private String discountedHongPriceDisplay = "";
	private String discountedWaterPriceDisplay = "";
	private String remarks = "";
	/**
	 * Stored as an opaque string; this class neither interprets nor checks it.
	 */
	private String priceChangeCheck = "";
	private String notice = "";

	public TOrderDetail() {
	}

	/**
	 * Takes fifteen positional String arguments in field order; because they share one type, a
	 * misordered call (for example merchantName and merchantTel swapped) compiles and silently
	 * stores wrong values.
	 */
	public TOrderDetail(String productId, String productName, String merchantId, String merchantName, String merchantTel, String hongPrice, String hongPriceDisplay, String waterPrice, String waterPriceDisplay, String discount,
			String discountedHongPriceDisplay, String discountedWaterPriceDisplay, String remarks, String priceChangeCheck, String notice) {
		super();
		this.productId = productId;
		this.productName = productName;
		this.merchantId = merchantId;
		this.merchantName = merchantName;
		this.merchantTel = merchantTel;
		this.hongPrice = hongPrice;
		this.hongPriceDisplay = hongPriceDisplay;
		this.waterPrice = waterPrice;
		this.waterPriceDisplay = waterPriceDisplay;
		this.discount = discount;
		this.discountedHongPriceDisplay = discountedHongPriceDisplay;
		this.discountedWaterPriceDisplay = discountedWaterPriceDisplay;
		this.remarks = remarks;
		this.priceChangeCheck = priceChangeCheck;
		this.notice = notice;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantTel() {
		return merchantTel;
	}

	public void setMerchantTel(String merchantTel) {
		this.merchantTel = merchantTel;
	}

	public String getHongPrice() {
		return hongPrice;
	}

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

	public String getDiscountedHongPriceDisplay() {
		return discountedHongPriceDisplay;
	}

	public void setDiscountedHongPriceDisplay(String discountedHongPriceDisplay) {
		this.discountedHongPriceDisplay = discountedHongPriceDisplay;
	}

	public String getDiscountedWaterPriceDisplay() {
		return discountedWaterPriceDisplay;
	}

	public void setDiscountedWaterPriceDisplay(String discountedWaterPriceDisplay) {
		this.discountedWaterPriceDisplay = discountedWaterPriceDisplay;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getPriceChangeCheck() {
		return priceChangeCheck;
	}

	public void setPriceChangeCheck(String priceChangeCheck) {
		this.priceChangeCheck = priceChangeCheck;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	/**
	 * Copies each of the fifteen fields into a fresh instance through the setters. All fields are
	 * immutable strings, so the copy is fully independent of the original. A field added later
	 * must also be copied here, or the clone keeps its "" default.
	 */
	@Override
	public TOrderDetail clone() {
		TOrderDetail newOrderDetail = new TOrderDetail();
		newOrderDetail.setProductId(this.productId);
		newOrderDetail.setProductName(this.productName);
		newOrderDetail.setMerchantId(this.merchantId);
		newOrderDetail.setMerchantName(this.merchantName);
		newOrderDetail.setMerchantTel(this.merchantTel);
		newOrderDetail.setHongPrice(this.hongPrice);
		newOrderDetail.setHongPriceDisplay(this.hongPriceDisplay);
		newOrderDetail.setWaterPrice(this.waterPrice);
		newOrderDetail.setWaterPriceDisplay(this.waterPriceDisplay);
		newOrderDetail.setDiscount(this.discount);
		newOrderDetail.setDiscountedHongPriceDisplay(this.discountedHongPriceDisplay);
		newOrderDetail.setDiscountedWaterPriceDisplay(this.discountedWaterPriceDisplay);
		newOrderDetail.setRemarks(this.remarks);
		newOrderDetail.setPriceChangeCheck(this.priceChangeCheck);
		newOrderDetail.setNotice(this.notice);

		return newOrderDetail;
	}

	/**
	 * Produces "Class: Order_detail" followed by name=value pairs, each ending in a tab, in
	 * declaration order; null values appear as "null".
	 */
	@Override
	public String toString() {
		String data = "Class: Order_detail \t";
		data += "productId=" + productId + "\t";
		data += "productName=" + productName + "\t";
		data += "merchantId=" + merchantId + "\t";
		data += "merchantName=" + merchantName + "\t";
		data += "merchantTel=" + merchantTel + "\t";
		data += "hongPrice=" + hongPrice + "\t";
		data += "hongPriceDisplay=" + hongPriceDisplay + "\t";
		data += "waterPrice=" + waterPrice + "\t";
		data += "waterPriceDisplay=" + waterPriceDisplay + "\t";
		data += "discount=" + discount + "\t";
		data += "discountedHongPriceDisplay=" + discountedHongPriceDisplay + "\t";
		data += "discountedWaterPriceDisplay=" + discountedWaterPriceDisplay + "\t";
		data += "remarks=" + remarks + "\t";
		data += "priceChangeCheck=" + priceChangeCheck + "\t";
		data += "notice=" + notice + "\t";

		return data;
	}

}

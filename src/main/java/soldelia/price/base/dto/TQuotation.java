/*
 * Carries one price quotation for a product from a merchant as twenty-seven serializable String
 * fields, covering the price record and product ids, merchant details and counts, update dates,
 * two price kinds each with a raw and a display form, a discount with discounted display values,
 * source details and two flags. Fields start as the empty string and are set either all together
 * by the full constructor or one by one with setters, and read back with getters. No method
 * derives one field from another: each display, discounted or flag value holds whatever the caller
 * stored. clone reproduces all fields on a new instance through the setters, and toString writes
 * them all as one tab-separated line in declaration order.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TQuotation implements Serializable{

	/**
	 * Every field defaults to "" so an unpopulated quotation reads and prints as empty text; a
	 * null passed to the constructor or a setter replaces that default and is returned as null.
	 */
	private String priceTable = "";
	private String priceId = "";
	private String productId = "";
	private String productModel = "";
	private String merchantId = "";
	private String merchantName = "";
	private String merchantLevel = "";
	private String merchantAddress = "";
	private String merchantTel = "";
	/**
	 * Both counts are kept as text; nothing here parses them, so a non-numeric value is stored,
	 * returned and printed unchanged.
	 */
	private String merchantServiceCount = "";
	private String merchantServiceCountIn30Day = "";
	/**
	 * The raw date and its display form are independent fields; setting one never updates the
	 * other, so callers keep them in step themselves.
	 */
	private String lastUpdateDate = "";
	private String lastUpdateDateDisplay = "";
	/**
	 * Each price kind has a raw and a display field that are set separately, so a change to
	 * hongPrice or waterPrice leaves the matching display string as it was.
	 */
	private String hongPrice = "";
	private String hongPriceDisplay = "";
	private String waterPrice = "";
	private String waterPriceDisplay = "";
	/**
	 * The discount is stored alongside already-formatted discounted displays; no method applies it
	 * to either price, so the discounted strings stay whatever the caller set.
	 */
	private String discount = "";
	private String discountedHongPriceDisplay= "";
	private String discountedWaterPriceDisplay= "";
	private String remarks = "";
	private String priceSource= "";
	private String priceSourceType= "";
	private String priceSourceName = "";
	private String submitType = "";
	/**
	 * These flags are Strings, not booleans, so any text is accepted and no value is treated as
	 * true or false inside this class.
	 */
	private String isNew = "";
	private String isCheap = "";
	
	public TQuotation()
	{
		
	}
	
	
	
	/**
	 * Assigns all twenty-seven arguments in declaration order with no validation; because every
	 * parameter is a String, passing two values in the wrong order still compiles and fills the
	 * wrong fields without any error.
	 */
	public TQuotation(String priceTable, String priceId, String productId,
			String productModel, String merchantId, String merchantName,
			String merchantLevel, String merchantAddress, String merchantTel,
			String merchantServiceCount, String merchantServiceCountIn30Day,
			String lastUpdateDate, String lastUpdateDateDisplay,
			String hongPrice, String hongPriceDisplay, String waterPrice,
			String waterPriceDisplay, String discount,
			String discountedHongPriceDisplay,
			String discountedWaterPriceDisplay, String remarks,
			String priceSource, String priceSourceType, String priceSourceName,
			String submitType, String isNew, String isCheap) {
		super();
		this.priceTable = priceTable;
		this.priceId = priceId;
		this.productId = productId;
		this.productModel = productModel;
		this.merchantId = merchantId;
		this.merchantName = merchantName;
		this.merchantLevel = merchantLevel;
		this.merchantAddress = merchantAddress;
		this.merchantTel = merchantTel;
		this.merchantServiceCount = merchantServiceCount;
		this.merchantServiceCountIn30Day = merchantServiceCountIn30Day;
		this.lastUpdateDate = lastUpdateDate;
		this.lastUpdateDateDisplay = lastUpdateDateDisplay;
		this.hongPrice = hongPrice;
		this.hongPriceDisplay = hongPriceDisplay;
		this.waterPrice = waterPrice;
		this.waterPriceDisplay = waterPriceDisplay;
		this.discount = discount;
		this.discountedHongPriceDisplay = discountedHongPriceDisplay;
		this.discountedWaterPriceDisplay = discountedWaterPriceDisplay;
		this.remarks = remarks;
		this.priceSource = priceSource;
		this.priceSourceType = priceSourceType;
		this.priceSourceName = priceSourceName;
		this.submitType = submitType;
		this.isNew = isNew;
		this.isCheap = isCheap;
	}



	/**
	 * Accessors simply store and return the reference given, with no trimming, formatting or null
	 * checks.
	 */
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

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductModel() {
		return productModel;
	}

	public void setProductModel(String productModel) {
		this.productModel = productModel;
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

	public String getMerchantLevel() {
		return merchantLevel;
	}

	public void setMerchantLevel(String merchantLevel) {
		this.merchantLevel = merchantLevel;
	}

	public String getMerchantAddress() {
		return merchantAddress;
	}

	public void setMerchantAddress(String merchantAddress) {
		this.merchantAddress = merchantAddress;
	}

	public String getMerchantTel() {
		return merchantTel;
	}

	public void setMerchantTel(String merchantTel) {
		this.merchantTel = merchantTel;
	}

	public String getMerchantServiceCount() {
		return merchantServiceCount;
	}

	public void setMerchantServiceCount(String merchantServiceCount) {
		this.merchantServiceCount = merchantServiceCount;
	}

	public String getMerchantServiceCountIn30Day() {
		return merchantServiceCountIn30Day;
	}

	public void setMerchantServiceCountIn30Day(String merchantServiceCountIn30Day) {
		this.merchantServiceCountIn30Day = merchantServiceCountIn30Day;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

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

	public String getPriceSource() {
		return priceSource;
	}

	public void setPriceSource(String priceSource) {
		this.priceSource = priceSource;
	}

	public String getPriceSourceType() {
		return priceSourceType;
	}

	public void setPriceSourceType(String priceSourceType) {
		this.priceSourceType = priceSourceType;
	}

	public String getPriceSourceName() {
		return priceSourceName;
	}

	public void setPriceSourceName(String priceSourceName) {
		this.priceSourceName = priceSourceName;
	}

	public String getSubmitType() {
		return submitType;
	}

	public void setSubmitType(String submitType) {
		this.submitType = submitType;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getIsCheap() {
		return isCheap;
	}

	public void setIsCheap(String isCheap) {
		this.isCheap = isCheap;
	}


	/**
	 * Copies through the no-arg constructor and setters rather than Object.clone, so the class
	 * needs no Cloneable declaration and the override can be public with a TQuotation return type;
	 * the copy shares the immutable Strings, so setting a field on either object never affects the
	 * other.
	 */
	public TQuotation clone()
	{
		TQuotation newQuotation = new TQuotation();

		// One setter call per field; a field added to the class but not listed here is left as ""
		// in every copy.
		newQuotation.setPriceTable(this.priceTable);
		newQuotation.setPriceId(this.priceId);
		newQuotation.setProductId(this.productId);
		newQuotation.setProductModel(this.productModel);
		newQuotation.setMerchantId(this.merchantId);
		newQuotation.setMerchantName(this.merchantName);
		newQuotation.setMerchantLevel(this.merchantLevel);
		newQuotation.setMerchantAddress(this.merchantAddress);
		newQuotation.setMerchantTel(this.merchantTel);
		newQuotation.setMerchantServiceCount(this.merchantServiceCount);
		newQuotation.setMerchantServiceCountIn30Day(this.merchantServiceCountIn30Day);
		newQuotation.setLastUpdateDate(this.lastUpdateDate);
		newQuotation.setLastUpdateDateDisplay(this.lastUpdateDateDisplay);
		newQuotation.setHongPrice(this.hongPrice);
		newQuotation.setHongPriceDisplay(this.hongPriceDisplay);
		newQuotation.setWaterPrice(this.waterPrice);
		newQuotation.setWaterPriceDisplay(this.waterPriceDisplay);
		newQuotation.setDiscount(this.discount);
		newQuotation.setDiscountedHongPriceDisplay(this.discountedHongPriceDisplay);
		newQuotation.setDiscountedWaterPriceDisplay(this.discountedWaterPriceDisplay);
		newQuotation.setRemarks(this.remarks);
		newQuotation.setPriceSource(this.priceSource);
		newQuotation.setPriceSourceType(this.priceSourceType);
		newQuotation.setPriceSourceName(this.priceSourceName);
		newQuotation.setSubmitType(this.submitType);
		newQuotation.setIsNew(this.isNew);
		newQuotation.setIsCheap(this.isCheap);
		
		return newQuotation;
	}
	
	/**
	 * Starts with a fixed class label, then appends name=value and a tab for each field in
	 * declaration order; with priceId "P1" and all else empty the output begins "Class: Quotation
	 * \tpriceTable=\tpriceId=P1\tproductId=\t", and null fields appear as "null".
	 */
	public String toString()
	{
		String data = "Class: Quotation \t";
		data += "priceTable=" + priceTable + "\t";
		data += "priceId=" + priceId + "\t";
		data += "productId=" + productId + "\t";
		data += "productModel=" + productModel + "\t";
		data += "merchantId=" + merchantId + "\t";
		data += "merchantName=" + merchantName + "\t";
		data += "merchantLevel=" + merchantLevel + "\t";
		data += "merchantAddress=" + merchantAddress + "\t";
		data += "merchantTel=" + merchantTel + "\t";
		data += "merchantServiceCount=" + merchantServiceCount + "\t";
		data += "merchantServiceCountIn30Day=" + merchantServiceCountIn30Day + "\t";
		data += "lastUpdateDate=" + lastUpdateDate + "\t";
		data += "lastUpdateDateDisplay=" + lastUpdateDateDisplay + "\t";
		data += "hongPrice=" + hongPrice + "\t";
		data += "hongPriceDisplay=" + hongPriceDisplay + "\t";
		data += "waterPrice=" + waterPrice + "\t";
		data += "waterPriceDisplay=" + waterPriceDisplay + "\t";
		data += "discount=" + discount + "\t";
		data += "discountedHongPriceDisplay=" + discountedHongPriceDisplay + "\t";
		data += "discountedWaterPriceDisplay=" + discountedWaterPriceDisplay + "\t";
		data += "remarks=" + remarks + "\t";
		data += "priceSource=" + priceSource + "\t";
		data += "priceSourceType=" + priceSourceType + "\t";
		data += "priceSourceName=" + priceSourceName + "\t";
		data += "submitType=" + submitType + "\t";
		data += "isNew=" + isNew + "\t";
		// The last field is also followed by a tab, so the returned line always ends in a tab
		// character.
		data += "isCheap=" + isCheap + "\t";
		
		return data;
	}
	
}

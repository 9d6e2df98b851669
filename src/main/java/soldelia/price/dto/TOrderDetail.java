/*
 * Holds one order's product, merchant, price and terms data, with Gson's @SerializedName mapping
 * each snake_case JSON key to a camelCase field. Prices are kept as strings in both raw and
 * display forms, and nothing here parses them. Most string fields start as "", but several start
 * as null, and only getCategoryId turns null into "". Every instance gets a session hash when it
 * is created, and parentSessionHash, fromGroupId and fromZoneId carry context that callers set
 * through their setters.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TOrderDetail implements Serializable {
    /**
     * Starts as null and changes only through setParentSessionHash.
     */
    private String parentSessionHash;
    private String sessionHash = AppUtils.createSessionHash("");

    /**
     * The "" initialisers hold only when the field is not assigned later. Calling a setter with
     * null, or writing it through any other path, leaves the field null, and only categoryId has a
     * getter that guards against that.
     */
    @SerializedName("product_id")
    private String productId = "";
    @SerializedName("category_id")
    private String categoryId = "";
    @SerializedName("product_name")
    private String productName = "";
    @SerializedName("merchant_id")
    private String merchantId = "";
    /**
     * Unlike the fields above, merchantName and merchantLevel have no initialiser, so their
     * getters return null until a value is assigned.
     */
    @SerializedName("merchant_name")
    private String merchantName;
    @SerializedName("merchant_level")
    private String merchantLevel;
    @SerializedName("merchant_tel")
    private String merchantTel = "";
    @SerializedName("merchant_addr")
    private String merchantAddr = "";
    @SerializedName("can_show_price_label")
    private String showPriceLabel = "";
    @SerializedName("can_show_uptag")
    private String showUpTag = "";
    /**
     * The *Display and discounted_*_display values are separate JSON strings. Nothing here derives
     * one from another, so each must be filled on its own.
     */
    @SerializedName("hong_price")
    private String hongPrice = "";
    @SerializedName("hong_price_display")
    private String hongPriceDisplay = "";
    @SerializedName("water_price")
    private String waterPrice = "";
    @SerializedName("water_price_display")
    private String waterPriceDisplay = "";
    @SerializedName("discount")
    private String discount = "";
    @SerializedName("discounted_hong_price_display")
    private String discountHongPriceDisplay = "";
    @SerializedName("discounted_water_price_display")
    private String discountWaterPriceDisplay = "";
    @SerializedName("remarks")
    private String remarks = "";
    @SerializedName("price_change_check")
    private String priceChangeCheck = "";
    @SerializedName("notice")
    private String notice = "";
    @SerializedName("product_type")
    private String productType = "";
    @SerializedName("ms_product_id")
    private String msProductId = "";
    @SerializedName("ms_product_name")
    private String msProductName = "";
    /**
     * This field is public, unlike the other fields, and it has no setter. It can be assigned
     * directly or by Gson, and getTnc returns the same reference.
     */
    @SerializedName("tnc")
    public TTermsOfUse tnc;
    /**
     * Kept as a string exactly as received and never converted to a time value.
     */
    @SerializedName("last_update_date_timestamp")
    private String lastUpdateDateTimestamp;

    @SerializedName("quote_expired_display")
    private String quoteExpiredDisplay;
    /**
     * Starts as null, and no value is assigned unless the JSON contains referral_buy or
     * setReferralBuy is called.
     */
    @SerializedName("referral_buy")
    private ReferralBuy referralBuy;

    private String fromGroupId;
    private String fromZoneId;

    /**
     * It is the only getter that replaces null with "", so callers can concatenate or compare
     * categoryId without a null check. A null set through setCategoryId still comes back as "".
     */
    public String getCategoryId() {
        return categoryId == null ? "" : categoryId;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountHongPriceDisplay() {
        return discountHongPriceDisplay;
    }

    public String getDiscountWaterPriceDisplay() {
        return discountWaterPriceDisplay;
    }

    public String getFromGroupId() {
        return fromGroupId;
    }

    public String getFromZoneId() {
        return fromZoneId;
    }

    public String getHongPrice() {
        return hongPrice;
    }

    public String getHongPriceDisplay() {
        return hongPriceDisplay;
    }

    public String getLastUpdateDateTimestamp() {
        return lastUpdateDateTimestamp;
    }

    public String getMerchantAddr() {
        return merchantAddr;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantLevel() {
        return merchantLevel;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantTel() {
        return merchantTel;
    }

    public String getMsProductId() {
        return msProductId;
    }

    public String getMsProductName() {
        return msProductName;
    }

    public String getNotice() {
        return notice;
    }

    public String getParentSessionHash() {
        return parentSessionHash;
    }

    public String getPriceChangeCheck() {
        return priceChangeCheck;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getQuoteExpiredDisplay() {
        return quoteExpiredDisplay;
    }

    public ReferralBuy getReferralBuy() {
        return referralBuy;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSessionHash() {
        return sessionHash;
    }

    public String getShowPriceLabel() {
        return showPriceLabel;
    }

    public String getShowUpTag() {
        return showUpTag;
    }

    public TTermsOfUse getTnc() {
        return tnc;
    }

    public String getWaterPrice() {
        return waterPrice;
    }

    public String getWaterPriceDisplay() {
        return waterPriceDisplay;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountHongPriceDisplay(String discountHongPriceDisplay) {
        this.discountHongPriceDisplay = discountHongPriceDisplay;
    }

    public void setDiscountWaterPriceDisplay(String discountWaterPriceDisplay) {
        this.discountWaterPriceDisplay = discountWaterPriceDisplay;
    }

    public void setFromGroupId(String fromGroupId) {
        this.fromGroupId = fromGroupId;
    }

    public void setFromZoneId(String fromZoneId) {
        this.fromZoneId = fromZoneId;
    }

    public void setHongPrice(String hongPrice) {
        this.hongPrice = hongPrice;
    }

    public void setHongPriceDisplay(String hongPriceDisplay) {
        this.hongPriceDisplay = hongPriceDisplay;
    }

    public void setLastUpdateDateTimestamp(String lastUpdateDateTimestamp) {
        this.lastUpdateDateTimestamp = lastUpdateDateTimestamp;
    }

    public void setMerchantAddr(String merchantAddr) {
        this.merchantAddr = merchantAddr;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantLevel(String merchantLevel) {
        this.merchantLevel = merchantLevel;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantTel(String merchantTel) {
        this.merchantTel = merchantTel;
    }

    public void setMsProductId(String msProductId) {
        this.msProductId = msProductId;
    }

    public void setMsProductName(String msProductName) {
        this.msProductName = msProductName;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setParentSessionHash(String parentSessionHash) {
        this.parentSessionHash = parentSessionHash;
    }

    public void setPriceChangeCheck(String priceChangeCheck) {
        this.priceChangeCheck = priceChangeCheck;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuoteExpiredDisplay(String quoteExpiredDisplay) {
        this.quoteExpiredDisplay = quoteExpiredDisplay;
    }

    public void setReferralBuy(ReferralBuy referralBuy) {
        this.referralBuy = referralBuy;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Overwrites the hash made at construction. Any value given here, including null, is returned
     * unchanged by getSessionHash.
     */
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    public void setShowPriceLabel(String showPriceLabel) {
        this.showPriceLabel = showPriceLabel;
    }

    public void setShowUpTag(String showUpTag) {
        this.showUpTag = showUpTag;
    }

    public void setWaterPrice(String waterPrice) {
        this.waterPrice = waterPrice;
    }

    public void setWaterPriceDisplay(String waterPriceDisplay) {
        this.waterPriceDisplay = waterPriceDisplay;
    }
}

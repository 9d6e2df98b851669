/*
 * Extends TProduct with an ms_product name and id, an original and a discount price each in raw
 * and display form, total and remaining stock, a price type and two can-show flags. Each field is
 * a String bound by Gson to the snake_case key in its annotation and starts as an empty string
 * when built with new. The getters and setters do no parsing or checks.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class MSProduct extends TProduct {
    /**
     * Raw and display forms are separate fields, so updating one leaves the other unchanged; code
     * that both shows and computes with a price must set both.
     */
    @SerializedName("original_price")
    private String originalPrice = "";

    @SerializedName("original_price_display")
    private String originalPriceDisplay = "";

    @SerializedName("discount_price")
    private String  discountPrice = "";

    @SerializedName("discount_price_display")
    private String  discountPriceDisplay = "";

    /**
     * The accessors in this class read and write only these fields, not anything held by TProduct.
     */
    @SerializedName("ms_product_name")
    private String msProductName = "";

    @SerializedName("ms_product_id")
    private String msProductId = "";

    /**
     * Stock counts are text, so comparing remaining with total needs parsing first; an empty
     * string is the starting value.
     */
    @SerializedName("total_stock")
    private String    totalStock = "";

    @SerializedName("remaining_stock")
    private String    remainingStock = "";

    /**
     * Kept as a plain string; this class gives it no meaning or allowed values.
     */
    @SerializedName("price_type")
    private String  priceType = "";

    /**
     * These flags are strings rather than booleans, so checks must compare text.
     */
    @SerializedName("can_show_price_label")
    private String canShowPriceLabel = "";

    @SerializedName("can_show_uptag")
    private String canShowUpTag = "";

    /**
     * The getters return the stored string as is, which may be empty, or null after a setter was
     * called with null.
     */
    public String getCanShowPriceLabel() {
        return canShowPriceLabel;
    }

    public String getCanShowUpTag() {
        return canShowUpTag;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountPriceDisplay() {
        return discountPriceDisplay;
    }

    public String getMsProductId() {
        return msProductId;
    }

    public String getMsProductName() {
        return msProductName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getOriginalPriceDisplay() {
        return originalPriceDisplay;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getRemainingStock() {
        return remainingStock;
    }

    public String getTotalStock() {
        return totalStock;
    }

    public void setCanShowPriceLabel(String canShowPriceLabel) {
        this.canShowPriceLabel = canShowPriceLabel;
    }

    public void setCanShowUpTag(String canShowUpTag) {
        this.canShowUpTag = canShowUpTag;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountPriceDisplay(String discountPriceDisplay) {
        this.discountPriceDisplay = discountPriceDisplay;
    }

    public void setMsProductId(String msProductId) {
        this.msProductId = msProductId;
    }

    public void setMsProductName(String msProductName) {
        this.msProductName = msProductName;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOriginalPriceDisplay(String originalPriceDisplay) {
        this.originalPriceDisplay = originalPriceDisplay;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setRemainingStock(String remainingStock) {
        this.remainingStock = remainingStock;
    }

    public void setTotalStock(String totalStock) {
        this.totalStock = totalStock;
    }
}

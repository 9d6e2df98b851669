package soldelia.price.dto;

import java.util.List;

import t.m.e.s.c;

/**
 * Campaign product fields, all held as the strings received, with no parsing or defaults. Any
 * field may be null.
 */
public class TCampaignProductDetailInfo{

    @c(value="ms_product_name")
    private String msProductName;
    @c(value="brand")
    private String brand;
    @c(value="model")
    private String model;
    @c(value="images")
    private List<TImage> images;
    @c(value="description")
    private String description;
    private String intro;
    /**
     * The lower-case t after "get" and "set" in gettAndC and settAndC follows this field name, so
     * any code that derives accessor names from fields finds them as written.
     */
    @c(value="t_and_c")
    private String tAndC;
    @c(value="ms_product_id")
    private String msProductId;
    @c(value="category_id")
    private String categoryId;
    @c(value="referral_fee")
    private String referralFee;
    @c(value="price_type")
    private String priceType;
    @c(value="redemption_method")
    private String redemptionMethod;
    /**
     * The price fields come in pairs: originalPrice and discountPrice hold the value, and the
     * *Display fields hold separate text. Nothing here keeps the two in step, so callers must pick
     * the one they need.
     */
    @c(value="original_price")
    private String originalPrice;
    @c(value="original_price_display")
    private String originalPriceDisplay;
    @c(value="discount_price")
    private String discountPrice;
    @c(value="discount_price_display")
    private String discountPriceDisplay;
    @c(value="discount")
    private String discount;
    @c(value="can_show_uptag")
    private String showUpTag;
    @c(value="can_show_price_label")
    private String showPriceLabel;
    @c(value="event_id")
    private String eventId;
    @c(value="buy_count")
    private String buyCount;
    @c(value="product_id")
    private String productId;
    @c(value="pre_product_name")
    private String preProductName;

    public String getBrand() {
        return brand;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountPriceDisplay() {
        return discountPriceDisplay;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Returns the stored list reference, so changes made by the caller show up in this object.
     */
    public List<TImage> getImages() {
        return images;
    }

    public String getIntro() {
        return intro;
    }

    public String getModel() {
        return model;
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

    public String getPreProductName() {
        return preProductName;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getProductId() {
        return productId;
    }

    public String getRedemptionMethod() {
        return redemptionMethod;
    }

    public String getReferralFee() {
        return referralFee;
    }

    public String getShowPriceLabel() {
        return showPriceLabel;
    }

    public String getShowUpTag() {
        return showUpTag;
    }

    public String gettAndC() {
        return tAndC;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountPriceDisplay(String discountPriceDisplay) {
        this.discountPriceDisplay = discountPriceDisplay;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setImages(List<TImage> images) {
        this.images = images;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setModel(String model) {
        this.model = model;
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

    public void setPreProductName(String preProductName) {
        this.preProductName = preProductName;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRedemptionMethod(String redemptionMethod) {
        this.redemptionMethod = redemptionMethod;
    }

    public void setReferralFee(String referralFee) {
        this.referralFee = referralFee;
    }

    public void setShowPriceLabel(String showPriceLabel) {
        this.showPriceLabel = showPriceLabel;
    }

    public void setShowUpTag(String showUpTag) {
        this.showUpTag = showUpTag;
    }

    public void settAndC(String tAndC) {
        this.tAndC = tAndC;
    }
}

/*
 * Carries the product fields of a campaign product detail as Gson reads them from JSON, mostly
 * under the snake_case keys named in each annotation. Every value, including prices, discount,
 * flags and counts, is kept as a String. The accessors pass values through with no parsing, locale
 * conversion or defaults, so a key absent from the JSON leaves its field null.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TCampaignProductDetailInfo{

    /**
     * The annotation fixes the JSON key, so the Java field can be renamed freely while the key
     * must still match the JSON.
     */
    @SerializedName(value="ms_product_name")
    private String msProductName;
    @SerializedName(value="brand")
    private String brand;
    @SerializedName(value="model")
    private String model;
    /**
     * Gson builds this list from a JSON array of TImage objects. A missing key leaves null rather
     * than an empty list, so code that iterates it needs a null check.
     */
    @SerializedName(value="images")
    private List<TImage> images;
    @SerializedName(value="description")
    private String description;
    /**
     * With no annotation, Gson uses the field name itself and reads this value from the key intro.
     */
    private String intro;
    /**
     * The field tAndC maps to the key t_and_c, and its accessors gettAndC and settAndC keep the
     * field's lowercase first letter after get and set.
     */
    @SerializedName(value="t_and_c")
    private String tAndC;
    @SerializedName(value="ms_product_id")
    private String msProductId;
    @SerializedName(value="category_id")
    private String categoryId;
    @SerializedName(value="referral_fee")
    private String referralFee;
    @SerializedName(value="price_type")
    private String priceType;
    @SerializedName(value="redemption_method")
    private String redemptionMethod;
    /**
     * Amounts stay as text because Gson's String adapter turns a JSON number into its digits, so
     * any arithmetic needs the caller to parse the value first.
     */
    @SerializedName(value="original_price")
    private String originalPrice;
    /**
     * The display form comes from its own key. Nothing here derives it from originalPrice or
     * checks the two against each other, and the same holds for the discountPrice pair.
     */
    @SerializedName(value="original_price_display")
    private String originalPriceDisplay;
    @SerializedName(value="discount_price")
    private String discountPrice;
    @SerializedName(value="discount_price_display")
    private String discountPriceDisplay;
    @SerializedName(value="discount")
    private String discount;
    /**
     * The Java name drops the can_ prefix of the key can_show_uptag. Like the other flags it is
     * held as text, so a JSON true arrives as "true".
     */
    @SerializedName(value="can_show_uptag")
    private String showUpTag;
    @SerializedName(value="can_show_price_label")
    private String showPriceLabel;
    @SerializedName(value="event_id")
    private String eventId;
    /**
     * A count held as text; a JSON number such as 12 arrives as "12".
     */
    @SerializedName(value="buy_count")
    private String buyCount;
    /**
     * Read from product_id, a separate key from ms_product_id, with no link between the two
     * enforced here.
     */
    @SerializedName(value="product_id")
    private String productId;
    @SerializedName(value="pre_product_name")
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

    /**
     * The name follows the field tAndC, so callers use gettAndC rather than getTAndC.
     */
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

/*
 * Holds one e-commerce product as Gson decodes it. @SerializedName maps the API's snake_case keys
 * onto mostly String fields, so flags, prices, counts and dates all stay text. The only
 * interpretation done here is two exact "1" checks and two position-bounds checks. A no-argument
 * constructor lets Gson build instances with the field initializers run, so each object gets its
 * own random uuid and its own sessionHash, and defaults such as ranking -1 and an empty
 * productType apply when nothing else assigns them. Unannotated fields such as the list names,
 * parent position, impression flag and selected option are filled by callers through setters or
 * direct assignment.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

/**
 * Extends EcDisplayItem and overrides its getId and getUuid, so code holding the base type sees
 * this product's API id and its per-instance uuid.
 */
public class EcomProductDetail extends EcDisplayItem implements Serializable {

    /**
     * Generated randomly when the object is constructed, so two objects built for the same product
     * id get different values; Java deserialization of a saved object restores the stored value
     * rather than generating a new one.
     */
    private final String uuid = UUID.randomUUID().toString();

    /**
     * Decoded from the JSON "option" array; hasItemOptionAt checks it with AppUtils.hasItems
     * before reading its size.
     */
    @SerializedName("option")
    public ArrayList<EcomOption> options;
    /**
     * Decoded from the JSON "spec" array, each entry an EcomSpecList naming one specification and
     * its choices; hasItemSpecListAt bounds-checks positions against it.
     */
    @SerializedName("spec")
    public ArrayList<EcomSpecList> specs;
    /**
     * Option chosen by the caller; nothing in this class keeps it in step with options, so it can
     * hold an object that is not in that list.
     */
    public EcomOption selectEcomOption;
    public TMerchant merchant;

    public String id;
    public String name;
    public String description;
    public String remarks;
    public String intro;
    public String paymentMethod;
    @SerializedName("url")
    public String url;
    @SerializedName("is_bookmarked")
    public String isBookMarked;
    /**
     * Private and without a JSON key, these are set through their setters and describe the
     * enclosing list and parent; parentPosition is 0 until set.
     */
    private String subListName;
    private  String mainListName;
    private String parentName;
    private int parentPosition;
    @SerializedName("images")
    public ArrayList<String> images;
    /**
     * Local flag, false on every new object, changed by setImpressed and read by isImpressed;
     * nothing else in this class uses it.
     */
    private boolean isImpressed = false;
    /**
     * Kept as the raw "is_ps" string; unlike the bookmark and pre-order flags, no boolean helper
     * interprets it here.
     */
    @SerializedName("is_ps")
    public String isPriceShop;

    @SerializedName("iref")
    public String iref;
    /**
     * Holds the "creation_date" value; both getBookmarkDateTs and getCreateDate return this same
     * field.
     */
    @SerializedName("creation_date")
    private String bookmarkDateTs;


    @SerializedName("list_id")
    public String listId;
    /**
     * Prices come in pairs of a plain value and a "display_" string meant for showing; both are
     * strings and this class never converts or compares them.
     */
    @SerializedName("original_price")
    public String originalPrice;
    @SerializedName("display_original_price")
    public String originalPriceDisplay;
    @SerializedName("selling_price")
    public String sellingPrice;
    @SerializedName("display_selling_price")
    public String sellingPriceDisplay;
    @SerializedName("image_path")
    public String imagePath;
    /**
     * onsale ("on_sale") and onSaleStatus ("onsale_status") are separate JSON keys and separate
     * fields; setting one does not touch the other.
     */
    @SerializedName("on_sale")
    public String onsale;
    /**
     * HTML form of the intro from "intro_html", stored apart from the plain intro field; neither
     * is derived from the other.
     */
    @SerializedName("intro_html")
    private String introHtml;
    @SerializedName("is_pre_order")
    public String preOrder;
    @SerializedName("warranty")
    public String warranty;
    /**
     * Keeps the snake_case name, so its getter and setter are getLast_view_date and
     * setLast_view_date.
     */
    @SerializedName("last_view_date")
    public String last_view_date;
    @SerializedName("spec_count")
    public String specCount;

    @SerializedName("view_total")
    public String viewTotal;
    @SerializedName("last_updated_by")
    public String lastUpdatedBy;
    @SerializedName("last_update_date")
    public String lastUpdateDate;
    @SerializedName("is_highlighted")
    public String isHightLighted;
    /**
     * Dates likewise pair a raw value with a "display_" string, each with its own accessor.
     */
    @SerializedName("display_end_date")
    public String endDateDisplay;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("display_start_date")
    public String startDateDisplay;
    @SerializedName("display_discount")
    public String discountDisplay;
    @SerializedName("special_remarks")
    public String specialRemark;
    @SerializedName("special_label")
    public String specialLabel;
    @SerializedName("special_label2")
    public String specialLabel2;
    /**
     * Starts at -1 and keeps that value until setRanking or direct assignment changes it; no JSON
     * key is declared for it.
     */
    public int ranking = -1;

    @SerializedName("redemption_method")
    public String redemptionMethod;
    /**
     * Private, with a public getter and setter; the campaign flag stays a raw string like the
     * other flags.
     */
    @SerializedName("in_google_pay_campaign")
    private String isInGooglePayCampaign;
    @SerializedName("google_pay_campaign_message")
    private String googlePayCampaignMessage;

    @SerializedName("show_timer")
    public String showTimer;

    /**
     * The field name starts with a capital letter, so setTimerDisplay assigns it without this.
     * because its parameter name differs in case.
     */
    @SerializedName("display_timer")
    public String TimerDisplay;

    @SerializedName("can_add_to_cart")
    public String canAddToCart;

    @SerializedName("delivery_fee")
    public String deliveryFee;

    @SerializedName("delivery_fee_count_on")
    public String deliveryFeeCountOn;
    
    @SerializedName("delivery_free_amount")
    public String deliveryFreeAmount;

    /**
     * Declared as List rather than ArrayList, unlike options, specs and images, so Gson chooses
     * its default List implementation when decoding.
     */
    @SerializedName("delivery_methods")
    public List<DeliveryMethod> deliveryMethods;

    /**
     * Starts as an empty string rather than null; it has no setter, so only JSON or direct
     * assignment changes it.
     */
    @SerializedName("display_delivery_method")
    public String displayDeliveryMethod = "";

    @SerializedName("onsale_status")
    public String onSaleStatus;

    /**
     * Also starts empty; it has no JSON key and is changed through setProductType.
     */
    public String productType = "";

    /**
     * Buy limit and stock totals arrive as strings; callers must parse them before doing any
     * arithmetic.
     */
    @SerializedName("buy_limit")
    public String buyLimit;

    @SerializedName("total_option_stock")
    public String totalOptionStock;

    @SerializedName("total_option_remain_stock")
    public String totalOptionRemainStock;

    /**
     * Nested "target_audience" object decoded into EcomTargetAudience, reachable only through its
     * getter and setter.
     */
    @SerializedName("target_audience")
    private EcomTargetAudience ecomTargetAudience;

    @SerializedName("created_by")
    public String createdBy;

    @SerializedName("t_and_c")
    public String tAndc;

    /**
     * Boxed Boolean defaulting to false and read through getAddToCart; it has no JSON key and no
     * setter, so callers assign the public field directly.
     */
    public Boolean isAddToCart = false;

    /**
     * Computed once per object by AppUtils.createSessionHash at construction; setSessionHash can
     * overwrite it, and getSessionHash returns whatever was stored last.
     */
    private String sessionHash = AppUtils.createSessionHash("");

    /**
     * Gson calls this empty constructor, so the field initializers above run for every decoded
     * object.
     */
    public EcomProductDetail() {

    }


    /**
     * Compares position with the options size: with 3 options, 2 gives true and 3 gives false, and
     * a list that AppUtils.hasItems rejects gives false. Only the upper bound is checked, so
     * callers should pass non-negative positions.
     */
    public boolean hasItemOptionAt(int position) {
        if (AppUtils.hasItems(options)) {
            return position < options.size();
        }
        return false;
    }

    /**
     * Same test against specs: with 2 spec lists, positions 0 and 1 give true, 2 gives false, and
     * a list that AppUtils.hasItems rejects gives false.
     */
    public boolean hasItemSpecListAt(int position) {
        if (AppUtils.hasItems(specs)) {
            return position < specs.size();
        }

        return false;
    }

    /**
     * Treats only the exact string "1" as bookmarked; "0", "true", " 1" and any value
     * AppUtils.hasText rejects all give false, while getIsBookMarked returns the raw string.
     */
    public boolean isBookMarked() {
        if (AppUtils.hasText(isBookMarked)) {
            return isBookMarked.equals("1");
        }
        return false;
    }

    /**
     * Applies the same rule to "is_pre_order": true only for exactly "1", while getPreOrder
     * returns the raw value.
     */
    public boolean isPreOrder() {
        if (AppUtils.hasText(preOrder)) {
            return preOrder.equals("1");
        }
        return false;
    }

    public Boolean getAddToCart() {
        return isAddToCart;
    }

    public String getBookmarkDateTs() {
        return bookmarkDateTs;
    }

    public String getBuyLimit() {
        return buyLimit;
    }

    public String getCanAddToCart() {
        return canAddToCart;
    }

    public String getCreateDate() {
        return bookmarkDateTs;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getDeliveryFeeCountOn() {
        return deliveryFeeCountOn;
    }
    
    public String getDeliveryFreeAmount() {
        return deliveryFreeAmount;
    }

    public List<DeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscountDisplay() {
        return discountDisplay;
    }

    public String getDisplayDeliveryMethod() {
        return displayDeliveryMethod;
    }

    public EcomTargetAudience getEcomTargetAudience() {
        return ecomTargetAudience;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateDisplay() {
        return endDateDisplay;
    }

    public String getGooglePayCampaignMessage() {
        return googlePayCampaignMessage;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroHtml() {
        return introHtml;
    }

    public String getIref() {
        return iref;
    }

    public String getIsBookMarked() {
        return isBookMarked;
    }

    public String getIsHightLighted() {
        return isHightLighted;
    }

    public String getIsInGooglePayCampaign() {
        return isInGooglePayCampaign;
    }

    public String getIsPriceShop() {
        return isPriceShop;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public String getLast_view_date() {
        return last_view_date;
    }

    public String getListId() {
        return listId;
    }

    public String getMainListName() {
        return mainListName;
    }

    public TMerchant getMerchant() {
        return merchant;
    }

    public String getName() {
        return name;
    }

    public String getOnSaleStatus() {
        return onSaleStatus;
    }

    public String getOnsale() {
        return onsale;
    }

    public ArrayList<EcomOption> getOptions() {
        return options;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getOriginalPriceDisplay() {
        return originalPriceDisplay;
    }

    public String getParentName() {
        return parentName;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPreOrder() {
        return preOrder;
    }

    public String getProductType() {
        return productType;
    }

    public int getRanking() {
        return ranking;
    }

    public String getRedemptionMethod() {
        return redemptionMethod;
    }

    public String getRemarks() {
        return remarks;
    }

    public EcomOption getSelectEcomOption() {
        return selectEcomOption;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getSellingPriceDisplay() {
        return sellingPriceDisplay;
    }

    public String getSessionHash() {
        return sessionHash;
    }

    public String getShowTimer() {
        return showTimer;
    }

    public String getSpecCount() {
        return specCount;
    }

    public String getSpecialLabel() {
        return specialLabel;
    }

    public String getSpecialLabel2() {
        return specialLabel2;
    }

    public String getSpecialRemark() {
        return specialRemark;
    }

    public ArrayList<EcomSpecList> getSpecs() {
        return specs;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartDateDisplay() {
        return startDateDisplay;
    }

    public String getSubListName() {
        return subListName;
    }

    public String getTimerDisplay() {
        return TimerDisplay;
    }

    public String getTotalOptionRemainStock() {
        return totalOptionRemainStock;
    }

    public String getTotalOptionStock() {
        return totalOptionStock;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public String getViewTotal() {
        return viewTotal;
    }

    public String getWarranty() {
        return warranty;
    }

    public String gettAndc() {
        return tAndc;
    }

    public boolean isImpressed() {
        return isImpressed;
    }

    public void setBookmarkDateTs(String bookmarkDateTs) {
        this.bookmarkDateTs = bookmarkDateTs;
    }

    public void setBuyLimit(String buyLimit) {
        this.buyLimit = buyLimit;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryFeeCountOn(String deliveryFeeCountOn) {
        this.deliveryFeeCountOn = deliveryFeeCountOn;
    }

    public void setDeliveryFreeAmount(String deliveryFreeAmount) {
        this.deliveryFreeAmount = deliveryFreeAmount;
    }
    
    public void setDeliveryMethods(List<DeliveryMethod> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountDisplay(String discountDisplay) {
        this.discountDisplay = discountDisplay;
    }

    public void setEcomTargetAudience(EcomTargetAudience ecomTargetAudience) {
        this.ecomTargetAudience = ecomTargetAudience;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndDateDisplay(String endDateDisplay) {
        this.endDateDisplay = endDateDisplay;
    }

    public void setGooglePayCampaignMessage(String googlePayCampaignMessage) {
        this.googlePayCampaignMessage = googlePayCampaignMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setImpressed(boolean impressed) {
        isImpressed = impressed;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIntroHtml(String introHtml) {
        this.introHtml = introHtml;
    }

    public void setIref(String iref) {
        this.iref = iref;
    }

    public void setIsBookMarked(String isBookMarked) {
        this.isBookMarked = isBookMarked;
    }

    public void setIsHightLighted(String isHightLighted) {
        this.isHightLighted = isHightLighted;
    }

    public void setIsInGooglePayCampaign(String isInGooglePayCampaign) {
        this.isInGooglePayCampaign = isInGooglePayCampaign;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public void setLast_view_date(String last_view_date) {
        this.last_view_date = last_view_date;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setMainListName(String mainListName) {
        this.mainListName = mainListName;
    }

    public void setMerchant(TMerchant merchant) {
        this.merchant = merchant;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSaleStatus(String onSaleStatus) {
        this.onSaleStatus = onSaleStatus;
    }

    public void setOnsale(String onsale) {
        this.onsale = onsale;
    }

    public void setOptions(ArrayList<EcomOption> options) {
        this.options = options;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOriginalPriceDisplay(String originalPriceDisplay) {
        this.originalPriceDisplay = originalPriceDisplay;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPreOrder(String preOrder) {
        this.preOrder = preOrder;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setRedemptionMethod(String redemptionMethod) {
        this.redemptionMethod = redemptionMethod;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSelectEcomOption(EcomOption selectEcomOption) {
        this.selectEcomOption = selectEcomOption;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setSellingPriceDisplay(String sellingPriceDisplay) {
        this.sellingPriceDisplay = sellingPriceDisplay;
    }

    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    public void setShowTimer(String showTimer) {
        this.showTimer = showTimer;
    }

    public void setSpecCount(String specCount) {
        this.specCount = specCount;
    }

    public void setSpecialLabel(String specialLabel) {
        this.specialLabel = specialLabel;
    }

    public void setSpecialLabel2(String specialLabel2) {
        this.specialLabel2 = specialLabel2;
    }

    public void setSpecialRemark(String specialRemark) {
        this.specialRemark = specialRemark;
    }

    public void setSpecs(ArrayList<EcomSpecList> specs) {
        this.specs = specs;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartDateDisplay(String startDateDisplay) {
        this.startDateDisplay = startDateDisplay;
    }

    public void setSubListName(String subListName) {
        this.subListName = subListName;
    }

    public void setTimerDisplay(String timerDisplay) {
        TimerDisplay = timerDisplay;
    }

    public void setTotalOptionRemainStock(String totalOptionRemainStock) {
        this.totalOptionRemainStock = totalOptionRemainStock;
    }

    public void setTotalOptionStock(String totalOptionStock) {
        this.totalOptionStock = totalOptionStock;
    }

    public void setViewTotal(String viewTotal) {
        this.viewTotal = viewTotal;
    }

    public void settAndc(String tAndc) {
        this.tAndc = tAndc;
    }
}

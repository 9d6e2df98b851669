/*
 * Holds one merchant's price quotation for a product as a mutable, serializable bean that Gson can
 * fill from a JSON payload, with each property read and written through getters and setters. Two
 * derived checks, isDiscount and isOnlineShop, interpret the raw discount and merchant type
 * strings each time they are called. equals and hashCode are built over the same set of
 * properties. That lets quotations serve as set members or map keys, provided they are not changed
 * while stored there.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;
import soldelia.price.util.MathUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class TQuotation implements Serializable{
    private String price_table                           = "";
    private String price_id                              = "";
    private String product_id                            = "";
    private String merchant_id                           = "";
    private String merchant_name                         = "";
    private String merchant_level                        = "";
    private String merchant_address                      = "";
    private String merchant_service_count                = "";
    private String merchant_service_count_in_30_day      = "";
    private String is_new                                = "";
    private String is_cheap                              = "";
    private String last_update_date                      = "";
    private String last_update_date_display              = "";
    private String hong_price_display                    = "";
    private String water_price_display                   = "";
    private String discounted_text                       = "";
    private String remarks                               = "";
    private String hong_price                            = "";
    private String water_price                           = "";
    private String discount                              = "";
    @SerializedName("discounted_hong_price_display") private String discountedHongPriceDisplay = "";
    @SerializedName("discounted_water_price_display") private String discountedWaterPriceDisplay = "";
    @SerializedName("merchant_branch_count") private String merchantBranchCount = "";
    @SerializedName("referral_buy") private String referralBuy = "";
    @SerializedName("price_source") private String priceSource = "";
    private String price_source_type = "";
    @SerializedName("price_source_name") private String priceSourceName = "";
    private String price_source_name_desc1 = "";
    @SerializedName("price_source_name_desc2") private String priceSourceNameDesc2 = "";
    @SerializedName("ar_display_name") private String arDisplayName = "";
    @SerializedName("ar_remarks") private String arRemarks = "";
    @SerializedName("sticker_url") private String stickerUrl = "";
    @SerializedName("show_uptag") private String showUpTag = "";
    /**
     * The fields from merchantBranch onward have no initializer, so their getters return null
     * until Gson finds the key or a setter runs. Callers must check these for null, unlike the
     * empty-string block above.
     */
    @SerializedName("merchant_branch") private TMerchantBranch merchantBranch;
    @SerializedName("merchant_level_name") private String merchantLevelName;
    @SerializedName("quote_expired_display") private String QuoteExpiredDisplay;
    @SerializedName("is_im_online") private String isIMOnline;
    @SerializedName("is_im_approved") private String isIMApproved;
	@SerializedName("im_user_state") private String imUserState;
    @SerializedName("is_highlighted_merchant") private String isHighlightedMerchant;
    @SerializedName("merchant_type") private String merchantType;
    @SerializedName("image_labels") private List<TMerchantLabel> imageLabels;
    @SerializedName("merchant_branch_display") private String merchantBranchDisplay;
    private String priceTypeFromIM;
    @SerializedName("special_icon_image_url_app") private String specialIcon;
    @SerializedName("stock_status") private String stockStatus;
    @SerializedName("stock_status_name") private String stockStatusName;
    
    /**
     * These three fields are public, so code can change them directly as well as through their
     * setters, and both routes affect equals and hashCode.
     */
    @SerializedName("investn_label_text") public String investLabelText;
    @SerializedName("survey_rating_count") public String surveyRatingCount;
    @SerializedName("survey_rating_avg") public String surveyRatingAvg;
    
    /**
     * parentSessionHash and parentPosition take part in equals and hashCode like the response
     * fields, so two otherwise identical quotations are unequal when these differ.
     */
    private String parentSessionHash;
    private String parentPosition;
    
    public String getPriceTable() {
        return price_table;
    }
    public String getPriceId(){
        return price_id;
    }
    public String getProductId() {
        return product_id;
    }
    public String getMerchantId() {
        return merchant_id;
    }
    public String getMerchantName() {
        return merchant_name;
    }
    public String getMerchantLevel() {
        return merchant_level;
    }
    public String getMerchantAddress(){
        return merchant_address;
    }
    public String getMerchantServiceCount(){
        return merchant_service_count;
    }
    public String getMerchantServiceCount30days(){
        return merchant_service_count_in_30_day;
    }
    public String getIsNew() {
        return is_new;
    }
    public String getIsCheap() {
        return is_cheap;
    }
    public String getLastUpdateDate(){
        return last_update_date;
    }
    public String getLastUpdateDateDisplay(){
        return last_update_date_display;
    }
    /**
     * Display strings are stored apart from the raw prices, and nothing in this class keeps
     * hong_price_display in step with hong_price, or the discounted display strings in step with
     * discount.
     */
    public String getHongPriceDisplay() {
        return hong_price_display;
    }
    public String getWaterPriceDisplay(){
        return water_price_display;
    }
    public String getDiscountedText() {
        return discounted_text;
    }
    public String getRemarks(){
        return remarks;
    }
    /**
     * Prices are held and returned as raw strings; nothing here parses them, unlike discount,
     * which isDiscount converts with MathUtils.toInt.
     */
    public String getHongPrice(){
        return hong_price;
    }
    public String getWaterPrice(){
        return water_price;
    }
    public String getDiscount(){
        return discount;
    }
    // A discount applies only when the value is present and positive.
    public boolean isDiscount(){
        // An empty value fails the first check and is never passed to toInt, since && stops there;
        // otherwise the result rests on toInt giving a number above zero.
        return (AppUtils.isNotEmpty(discount) && MathUtils.toInt(discount) > 0);
    }
    public String getMerchantType(){
        return merchantType;
    }

    // Merchant type "O" marks an online shop.
    public boolean isOnlineShop() {
        // isNotEmpty is evaluated first, so by && short-circuit equalsIgnoreCase runs only when
        // that check passes; the comparison ignores case, so "o" counts as well.
        return AppUtils.isNotEmpty(merchantType) && merchantType.equalsIgnoreCase("O");
    }

    public String getInvestLabelText() {
        return investLabelText;
    }

    public void setInvestLabelText(String investLabelText) {
        this.investLabelText = investLabelText;
    }

    public String getSurveyRatingCount() {
        return surveyRatingCount;
    }

    public void setSurveyRatingCount(String surveyRatingCount) {
        this.surveyRatingCount = surveyRatingCount;
    }

    public String getSurveyRatingAvg() {
        return surveyRatingAvg;
    }

    public void setSurveyRatingAvg(String surveyRatingAvg) {
        this.surveyRatingAvg = surveyRatingAvg;
    }

    public String getParentSessionHash() {
        return parentSessionHash;
    }

    public void setParentSessionHash(String parentSessionHash) {
        this.parentSessionHash = parentSessionHash;
    }

    public String getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(String parentPosition) {
        this.parentPosition = parentPosition;
    }


    public String getDiscountedHongPriceDisplay(){
        return discountedHongPriceDisplay;
    }

    public String getDiscountedWaterPriceDisplay(){
        return discountedWaterPriceDisplay;
    }

    public String getMerchantBranchCount(){
        return merchantBranchCount;
    }

    public String getReferralBuy(){
        return referralBuy;
    }

    public String getPriceSource(){
        return priceSource;
    }

    public String getPriceSourceType() {
    	return price_source_type;
    }
    
    public String getPriceSourceName(){
        return priceSourceName;
    }

    /**
     * getPriceSourceDescrp and getPrice_source_name_desc1 both read price_source_name_desc1, so
     * either name gives the same value; equals and hashCode call only the latter.
     */
    public String getPriceSourceDescrp(){
        return price_source_name_desc1;
    }

    public String getPrice_source_name_desc1() {
        return price_source_name_desc1;
    }

    public String getPriceSourceNameDesc2(){
        return priceSourceNameDesc2;
    }

    public String getArDisplayName(){
        return arDisplayName;
    }

    public String getArRemarks() {
        return arRemarks;
    }

    public String getStickerUrl(){
        return stickerUrl;
    }

    public String getShowUpTag() {
        return showUpTag;
    }

    public String getMerchantLevelName() {
        return merchantLevelName;
    }

    public String getQuoteExpiredDisplay() {
        return QuoteExpiredDisplay;
    }

    public void setQuoteExpiredDisplay(String quoteExpiredDisplay) {
        QuoteExpiredDisplay = quoteExpiredDisplay;
    }
    public String getIsIMOnline() {
        return isIMOnline;
    }
    public String getIsIMApproved() {
        return isIMApproved;
    }
    /**
     * Returns the stored branch object itself, so changes made through it alter this quotation's
     * equals and hashCode results.
     */
    public TMerchantBranch getMerchantBranch(){
        return merchantBranch;
    }

	public String getImUserState() {
		return imUserState;
	}

    public String getIsHighlightedMerchant() {
        return isHighlightedMerchant;
    }

    public String getMerchantBranchDisplay(){
        return merchantBranchDisplay;
    }

    public String getPriceTypeFromIM() {
        return priceTypeFromIM;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing labels through it changes how
     * this quotation compares and hashes.
     */
    public List<TMerchantLabel> getImageLabels() {
        return imageLabels;
    }
    
    public String getSpecialIcon() {
    	return specialIcon;
    }
    
    public String getStockStatus() {
    	return stockStatus;
    }
    
    public String getStockStatusName() {
    	return stockStatusName;
    }

    /**
     * Accepts the same reference at once, then rejects anything that is not a TQuotation, null
     * included since instanceof is false for null. It then compares property by property with
     * Objects.equals, which treats two nulls as equal. Subclass instances also pass the instanceof
     * check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TQuotation)) return false;
        TQuotation that = (TQuotation) o;
        // Every property takes part except the raw discount string, which enters only through
        // isDiscount(). So two quotations whose discounts both pass isDiscount compare equal here
        // even when the amounts differ, if all else matches. The branch compares through its own
        // equals and the label list element by element in order.
        return Objects.equals(price_table, that.price_table) &&
            Objects.equals(price_id, that.price_id) &&
            Objects.equals(product_id, that.product_id) &&
            Objects.equals(merchant_id, that.merchant_id) &&
            Objects.equals(merchant_name, that.merchant_name) &&
            Objects.equals(merchant_level, that.merchant_level) &&
            Objects.equals(merchant_address, that.merchant_address) &&
            Objects.equals(merchant_service_count, that.merchant_service_count) &&
            Objects.equals(merchant_service_count_in_30_day, that.merchant_service_count_in_30_day) &&
            Objects.equals(is_new, that.is_new) &&
            Objects.equals(is_cheap, that.is_cheap) &&
            Objects.equals(last_update_date, that.last_update_date) &&
            Objects.equals(last_update_date_display, that.last_update_date_display) &&
            Objects.equals(hong_price_display, that.hong_price_display) &&
            Objects.equals(water_price_display, that.water_price_display) &&
            Objects.equals(discounted_text, that.discounted_text) &&
            Objects.equals(getRemarks(), that.getRemarks()) &&
            Objects.equals(hong_price, that.hong_price) &&
            Objects.equals(water_price, that.water_price) &&
                Objects.equals(isDiscount(), that.isDiscount()) &&
            Objects.equals(getMerchantType(), that.getMerchantType()) &&
            Objects.equals(getInvestLabelText(), that.getInvestLabelText()) &&
            Objects.equals(getSurveyRatingCount(), that.getSurveyRatingCount()) &&
            Objects.equals(getSurveyRatingAvg(), that.getSurveyRatingAvg()) &&
            Objects.equals(getParentSessionHash(), that.getParentSessionHash()) &&
            Objects.equals(getParentPosition(), that.getParentPosition()) &&
            Objects.equals(getDiscountedHongPriceDisplay(), that.getDiscountedHongPriceDisplay()) &&
            Objects.equals(getDiscountedWaterPriceDisplay(), that.getDiscountedWaterPriceDisplay()) &&
            Objects.equals(getMerchantBranchCount(), that.getMerchantBranchCount()) &&
            Objects.equals(getReferralBuy(), that.getReferralBuy()) &&
            Objects.equals(getPriceSource(), that.getPriceSource()) &&
            Objects.equals(getPriceSourceType(), that.getPriceSourceType()) &&
            Objects.equals(getPriceSourceName(), that.getPriceSourceName()) &&
            Objects.equals(getPrice_source_name_desc1(), that.getPrice_source_name_desc1()) &&
            Objects.equals(getPriceSourceNameDesc2(), that.getPriceSourceNameDesc2()) &&
            Objects.equals(getArDisplayName(), that.getArDisplayName()) &&
            Objects.equals(getArRemarks(), that.getArRemarks()) &&
            Objects.equals(getMerchantBranch(), that.getMerchantBranch()) &&
            Objects.equals(getStickerUrl(), that.getStickerUrl()) &&
            Objects.equals(getShowUpTag(), that.getShowUpTag()) &&
            Objects.equals(getMerchantLevelName(), that.getMerchantLevelName()) &&
            Objects.equals(getQuoteExpiredDisplay(), that.getQuoteExpiredDisplay()) &&
            Objects.equals(getPriceTypeFromIM(), that.getPriceTypeFromIM()) &&
            Objects.equals(getMerchantBranchDisplay(), that.getMerchantBranchDisplay()) &&
                Objects.equals(getIsIMOnline(), that.getIsIMOnline()) &&
                Objects.equals(getIsIMApproved(), that.getIsIMApproved()) &&
                Objects.equals(getImUserState(), that.getImUserState()) &&
                Objects.equals(getIsHighlightedMerchant(), that.getIsHighlightedMerchant()) &&
                Objects.equals(getImageLabels(), that.getImageLabels()) &&
                Objects.equals(getSpecialIcon(), that.getSpecialIcon()) &&
                Objects.equals(getStockStatus(), that.getStockStatus()) &&
                Objects.equals(getStockStatusName(), that.getStockStatusName());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the properties equals compares, again with isDiscount() in place of the
        // discount string, which keeps equal objects on equal hashes. A property added to one
        // method must be added to the other. Because every input can be changed, changing a
        // quotation while it sits in a HashSet or as a HashMap key leaves it unreachable there.
        return Objects.hash(price_table, price_id, product_id, merchant_id, merchant_name,
            merchant_level, merchant_address, merchant_service_count, merchant_service_count_in_30_day,
            is_new, is_cheap, last_update_date, last_update_date_display, hong_price_display,
            water_price_display, discounted_text, getRemarks(), hong_price, water_price,
            isDiscount(), getMerchantType(), getInvestLabelText(), getSurveyRatingCount(),
            getSurveyRatingAvg(), getParentSessionHash(), getParentPosition(), getDiscountedHongPriceDisplay(),
            getDiscountedWaterPriceDisplay(), getMerchantBranchCount(), getReferralBuy(), getPriceSource(),
            getPriceSourceType(), getPriceSourceName(), getPrice_source_name_desc1(), getPriceSourceNameDesc2(),
            getArDisplayName(), getArRemarks(), getMerchantBranch(), getStickerUrl(),
            getShowUpTag(), getMerchantLevelName(), getQuoteExpiredDisplay(), getPriceTypeFromIM(),
            getMerchantBranchDisplay(), getIsIMOnline(), getIsIMApproved(), getImUserState(),
            getIsHighlightedMerchant(), getImageLabels(),
            getSpecialIcon(), getStockStatus(), getStockStatusName());
    }

    /**
     * Setters store the argument as given, with no null or format check; passing null replaces the
     * empty-string default, so getters callers assumed non-null can then return null.
     */
    public void setPriceTable(String table){
        this.price_table = table;
    }
    public void setPriceId(String id){
        this.price_id = id;
    }
    public void setProductId(String id) {
        this.product_id = id;
    }
    public void setMerchantId(String id) {
        this.merchant_id = id;
    }
    public void setMerchantName(String name) {
        this.merchant_name = name;
    }
    public void setMerchantLevel(String level) {
        this.merchant_level = level;
    }
    /**
     * The argument goes into merchant_address whatever the parameter is called, and
     * getMerchantAddress returns it unchanged.
     */
    public void setMerchantAddress(String city_name){
        this.merchant_address = city_name;
    }
    public void setMerchantServiceCount(String count){
        this.merchant_service_count = count;
    }
    public void setMerchantServiceCount30days(String count){
        this.merchant_service_count_in_30_day = count;
    }
    public void setIsNew(String is_new) {
        this.is_new = is_new;
    }
    public void setIsCheap(String is_cheap) {
        this.is_cheap = is_cheap;
    }
    public void setLastUpdateDate(String date){
        this.last_update_date = date;
    }
    public void setLastUpdateDateDisplay(String date){
        this.last_update_date_display = date;
    }
    public void setHongPriceDisplay(String display) {
        this.hong_price_display = display;
    }
    public void setWaterPriceDisplay(String display){
        this.water_price_display = display;
    }
    public void setRemarks(String remarks){
        this.remarks = remarks;
    }
    public void setHongPrice(String price){
        this.hong_price = price;
    }
    public void setWaterPrice(String price){
        this.water_price = price;
    }
    /**
     * A new discount string changes equals and hashCode only when isDiscount flips, for instance
     * from empty to a positive value; moving between two positive amounts does not.
     */
    public void setDiscount(String discount){
        this.discount = discount;
    }
    /**
     * Feeds isOnlineShop, which reads the field on every call rather than caching a result.
     */
    public void setMerchantType(String type){
        this.merchantType = type;
    }

    public void setDiscountedHongPriceDisplay(String price){
        this.discountedHongPriceDisplay = price;
    }
    public void setDiscountedWaterPriceDisplay(String price){
        this.discountedWaterPriceDisplay = price;
    }
    public void setMerchantBranchCount(String count){
        this.merchantBranchCount = count;
    }
    public void setReferralBuy(String value){
        this.referralBuy = value;
    }
    public void setPriceSource(String source){
        this.priceSource = source;
    }
    public void setPriceSourceType(String type){
    	this.price_source_type = type;
    }
    public void setPriceSourceName(String name){
        this.priceSourceName = name;
    }
    /**
     * setPriceSourceDescrp and setPrice_source_name_desc1 write the same field, so whichever runs
     * last decides what both getters return.
     */
    public void setPriceSourceDescrp(String descrp){
        this.price_source_name_desc1 = descrp;
    }
    public void setPrice_source_name_desc1(String descrp){
        this.price_source_name_desc1 = descrp;
    }
    public void setPriceSourceNameDesc2(String descrp){
        this.priceSourceNameDesc2 = descrp;
    }
    public void setArDisplayName(String name){
        this.arDisplayName = name;
    }
    public void setArRemarks(String remarks) {
        this.arRemarks = remarks;
    }
    public void setStickerUrl(String url){
        this.stickerUrl = url;
    }
    public void setShowUpTag(String tag) {
        this.showUpTag = tag;
    }
    public void setMerchantLevelName(String name) {
        this.merchantLevelName = name;
    }
    public void setIsIMOnline(String state) {
        this.isIMOnline = state;
    }
    public void setIsIMApproved(String state) {
        this.isIMApproved = state;
    }
    /**
     * Stores the caller's branch object by reference; later changes to that object show through
     * getMerchantBranch and in equals and hashCode.
     */
    public void setMerchantBranch(TMerchantBranch branch){
        this.merchantBranch = branch;
    }

	public void setImUserState(String state) {
		this.imUserState = state;
	}

    public void setIsHighlightedMerchant(String state) {
        this.isHighlightedMerchant = state;
    }

    public void setMerchantBranchDisplay(String txt){
        this.merchantBranchDisplay = txt;
    }

    public void setPriceTypeFromIM(String type) {
        this.priceTypeFromIM = type;
    }
    
    public void setSpecialIcon(String icon) {
    	this.specialIcon = icon;
    }
    
    public void setStockStatus(String status) {
    	this.stockStatus = status;
    }
    
    public void setStockStatusName(String name) {
    	this.stockStatusName = name;
    }
}

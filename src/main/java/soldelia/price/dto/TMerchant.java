/*
 * Holds one merchant's profile as Gson reads it from JSON. Each @SerializedName names the
 * snake_case key that fills a field, and unannotated fields such as level, addr and tel read keys
 * of their own names. Most fields start as "", so a missing key leaves an empty string, while the
 * fields without an initializer stay null. Most getters return fields as stored. getAddress,
 * getCategory, getLogoUrl and isOnlineShop derive their results, and getAddress localizes through
 * LocaleUtils for Simplified Chinese.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;
import soldelia.price.util.LocaleUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TMerchant implements Serializable
{
    @SerializedName("merchant_id")
    private String merchantId = "";

    @SerializedName("merchant_name")
    private String merchantName = "";

    @SerializedName("merchant_url")
    private String merchantUrl = "";

    @SerializedName("account_type")
    private String accountType = "";

    @SerializedName("merchant_type_text")
    private String merchantTypeText = "";

    @SerializedName("headoffice_tel")
    private String headofficeTel = "";

    @SerializedName("headoffice_fax")
    private String headofficeFax = "";

    @SerializedName("headoffice_address")
    private String headofficeAddress = "";

    @SerializedName("wechat_id")
    private String wechatId = "";

    @SerializedName("company_info")
    private String companyInfo = "";

    /**
     * This field has no annotation, so Gson reads it from the key "level"; addr and tel below work
     * the same way.
     */
    private String level = "";

    @SerializedName("level_name")
    private String levelName = "";

    @SerializedName("service_count")
    private String serviceCount = "";

    @SerializedName("quality_service_tag")
    private String qualityServiceTag;

    @SerializedName("service_count_in_30_day")
    private String serviceCountIn30Day = "";

    @SerializedName("image_url")
    private String imageUrl = "";

    @SerializedName("enquiry_email")
    private String enquiryEmail = "";

    private String addr = "";

    private String tel = "";

    @SerializedName("image_labels")
    private List<TMerchantLabel> imageLabels;

    @SerializedName("survey_display_count")
    private String surveyDisplayCount = "";

    @SerializedName("review_avg")
    private String reviewAvg;

    @SerializedName("is_highlighted_merchant")
    private String isHighlightedMerchant;

    @SerializedName("merchant_type")
    private String merchantType = "";

    @SerializedName("price_shop_url")
    private String priceShopUrl;

    @SerializedName("branch_count")
    private String branchCount = "";

    @SerializedName("branch_address")
    private String branchAddress = "";

    @SerializedName("merchant_branch_display")
    private String merchantBranchDisplay = "";

    @SerializedName("is_im_online")
    private String isImOnline;

    @SerializedName("logo_url")
    private String logoUrl;

    @SerializedName("delivery_fee_free_str")
    private String deliveryFeeFreeStr;

    /**
     * Read only through getCategory, which flattens the names into one display string; there is no
     * getter or setter for the list itself.
     */
    @SerializedName("category")
    private List<Category> category;

    public String getAccountType()
    {
        return accountType;
    }

    /**
     * Returns addr exactly as stored; getAddress gives the locale-adjusted text.
     */
    public String getAddr()
    {
        return addr;
    }

    public String getAddress()
    {
        // The check is by identity, so conversion happens only when LocaleUtils.getLocale returns
        // the very Locale.SIMPLIFIED_CHINESE constant. An equal but separate Locale instance takes
        // the else branch and gets addr unchanged.
        if(LocaleUtils.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return LocaleUtils.localize(addr);
        else
            return addr;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getBranchCount() {
        return branchCount;
    }

    public String getCategory() {
        // A missing or empty list gives "" rather than null, so callers can display the result
        // directly.
        if(category == null || category.size() == 0){
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < category.size(); i++) {
            // The separator goes before every name but the first, so the names A, B and C become
            // "A • B • C", and a single name gets no bullet.
            if(i >= 1){
                stringBuilder.append(" \u2022 ");
            }
            stringBuilder.append(category.get(i).getName());
        }
        return stringBuilder.toString();
    }

    public String getCompanyInfo()
    {
        return companyInfo;
    }

    public String getDeliveryFeeFreeStr() {
        return deliveryFeeFreeStr;
    }

    public String getEnquiryEmail()
    {
        return enquiryEmail;
    }

    public String getHeadofficeAddress()
    {
        return headofficeAddress;
    }

    public String getHeadofficeFax()
    {
        return headofficeFax;
    }

    public String getHeadofficeTel()
    {
        return headofficeTel;
    }

    public List<TMerchantLabel> getImageLabels() {
        return imageLabels;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getIsHighlightedMerchant()
    {
        return isHighlightedMerchant;
    }

    public String getIsImOnline() {
        return isImOnline;
    }

    public String getLevel()
    {
        return level;
    }

    public String getLevelName()
    {
        return levelName;
    }

    public String getLogoUrl() {
        // Maps a missing logo_url to "", so this getter never returns null, unlike the getters of
        // the other uninitialized fields.
        return logoUrl == null?"":logoUrl;
    }

    public String getMerchantBranchDisplay() {
        return merchantBranchDisplay;
    }

    public String getMerchantId()
    {
        return merchantId;
    }

    public String getMerchantName()
    {
        return merchantName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getMerchantTypeText()
    {
        return merchantTypeText;
    }

    public String getMerchantUrl()
    {
        return merchantUrl;
    }

    public String getPriceShopUrl() {
        return priceShopUrl;
    }


    public String getQualityServiceTag() {
        return qualityServiceTag;
    }

    public String getReviewAvg() {
        return reviewAvg;
    }

    public String getServiceCount()
    {
        return serviceCount;
    }

    public String getServiceCountIn30Day()
    {
        return serviceCountIn30Day;
    }

    public String getSurveyDisplayCount() {
        return surveyDisplayCount;
    }

    public String getTel()
    {
        return tel;
    }

    public String getWechatId()
    {
        return wechatId;
    }

    public boolean isOnlineShop(){
        // True only when merchantType passes AppUtils.isNotEmpty and equals "O" ignoring case, so
        // both "O" and "o" count, while "" or any other code gives false.
        return AppUtils.isNotEmpty(merchantType) && merchantType.equalsIgnoreCase("O");
    }

    public void setAccountType(String accountType)
    {
        this.accountType = accountType;
    }

    public void setAddr(String addr)
    {
        this.addr = addr;
    }

    /**
     * Writes the same addr field as setAddr, so getAddr and getAddress see a value set through
     * either setter.
     */
    public void setAddress(String address)
    {
        this.addr = address;
    }

    public void setCompanyInfo(String companyInfo)
    {
        this.companyInfo = companyInfo;
    }

    public void setEnquiryEmail(String enquiryEmail)
    {
        this.enquiryEmail = enquiryEmail;
    }

    public void setHeadofficeAddress(String headofficeAddress)
    {
        this.headofficeAddress = headofficeAddress;
    }

    public void setHeadofficeFax(String headofficeFax)
    {
        this.headofficeFax = headofficeFax;
    }

    public void setHeadofficeTel(String headofficeTel)
    {
        this.headofficeTel = headofficeTel;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setIsHighlightedMerchant(String isHighlightedMerchant)
    {
        this.isHighlightedMerchant = isHighlightedMerchant;
    }

    public void setIsImOnline(String isImOnline) {
        this.isImOnline = isImOnline;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }

    public void setLevelName(String levelName)
    {
        this.levelName = levelName;
    }

    public void setMerchantId(String merchantId)
    {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName)
    {
        this.merchantName = merchantName;
    }

    public void setMerchantTypeText(String merchantTypeText) {
        this.merchantTypeText = merchantTypeText;
    }

    public void setMerchantUrl(String merchantUrl)
    {
        this.merchantUrl = merchantUrl;
    }

    public void setPriceShopUrl(String priceShopUrl) {
        this.priceShopUrl = priceShopUrl;
    }

    public void setQualityServiceTag(String qualityServiceTag) {
        this.qualityServiceTag = qualityServiceTag;
    }

    public void setReviewAvg(String reviewAvg) {
        this.reviewAvg = reviewAvg;
    }

    public void setServiceCount(String serviceCount)
    {
        this.serviceCount = serviceCount;
    }

    public void setServiceCountIn30Day(String serviceCountIn30Day)
    {
        this.serviceCountIn30Day = serviceCountIn30Day;
    }

    public void setSurveyDisplayCount(String surveyDisplayCount) {
        this.surveyDisplayCount = surveyDisplayCount;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public void setWechatId(String wechatId)
    {
        this.wechatId = wechatId;
    }
}

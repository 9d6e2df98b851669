/*
 * Serializable Gson model of one trade item that maps snake_case JSON keys onto camelCase fields
 * through @SerializedName, with plain getters and setters. Fields with no annotation (brand,
 * model, seller, description, localImage) bind by their own Java name. Most strings start as "",
 * so a missing key leaves an empty string. warrantyMonth, warrantyYear, lastUpdateDate,
 * conditionCode, warrantyExpiry, sellerName, sellerMobile, sellerEmail, itemImageMain and
 * videoLink start as null, so callers must check those for null. Flags and counts are kept as
 * strings, so callers compare or parse them themselves.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TTradeItem implements Serializable {
    @SerializedName(value = "item_id")
    private String itemId = "";
    @SerializedName(value = "product_id")
    private String productId = "";
    @SerializedName(value = "image_path")
    private String imagePath = "";
    private String brand = "";
    private String model = "";
    @SerializedName(value = "condition_display")
    private String conditionDisplay = "";
    /**
     * The view count arrives as text and must be parsed before any arithmetic; it is "" when the
     * key is absent.
     */
    @SerializedName(value = "view_total")
    private String viewTotal = "";
    /**
     * No annotation, so this binds the JSON key "seller"; it is separate from seller_id and
     * seller_name below.
     */
    private String seller = "";
    /**
     * The JSON key is item_price, but the field and accessors are named itemPriceDisplay, so a
     * search for a getItemPrice method here finds nothing.
     */
    @SerializedName(value = "item_price")
    private String itemPriceDisplay = "";
    private String description = "";
    @SerializedName(value = "creation_date")
    private String creationDate = "";
    /**
     * The warranty month and year have no default, unlike their neighbours, so they are null
     * whenever the reply omits them.
     */
    @SerializedName(value = "warranty_month")
    private String warrantyMonth;
    @SerializedName(value = "warranty_year")
    private String warrantyYear;
    @SerializedName(value = "last_update_date")
    private String lastUpdateDate;
    /**
     * Permission flags such as allow_edit, allow_delete, allow_retract, allow_promote and
     * allow_repost are stored as raw strings; their allowed values come from the server and are
     * compared as text by callers.
     */
    @SerializedName(value = "allow_edit")
    private String allowEdit = "";
    /**
     * The edit and promote intervals are kept as strings without a unit; any timing logic must
     * parse them.
     */
    @SerializedName(value = "item_edit_period_interval")
    private String itemEditPeriodInterval = "";
    @SerializedName(value = "allow_delete")
    private String allowDelete = "";
    @SerializedName(value = "allow_retract")
    private String allowRetract = "";
    @SerializedName(value = "allow_promote")
    private String allowPromote = "";
    @SerializedName(value = "last_promo_time")
    private String lastPromoTime = "";
    @SerializedName(value = "promotion_ava")
    private String promotionAva = "";
    @SerializedName(value = "item_promote_interval")
    private String itemPromoteInterval = "";
    @SerializedName(value = "allow_repost")
    private String allowRepost = "";
    @SerializedName(value = "buyer_id")
    private String buyerId = "";
    @SerializedName(value = "buyer_name")
    private String buyerName = "";
    /**
     * trade_status, tx_status and item_trade_status are three separate keys, each filled on its
     * own; setting one never changes the others.
     */
    @SerializedName(value = "trade_status")
    private String tradeStatus = "";
    @SerializedName(value = "reach_max_item_posting")
    private String reachMaxItemPosting = "";
    @SerializedName(value = "tx_status")
    private String txStatus = "";
    @SerializedName(value = "item_trade_status")
    private String itemTradeStatus = "";
    @SerializedName(value = "confirmed_interested_date")
    private String confirmedInterestedDate = "";
    /**
     * conditionCode defaults to null while conditionDisplay defaults to "", so the two need
     * different empty checks.
     */
    @SerializedName(value = "condition_code")
    private String conditionCode;
    @SerializedName(value = "hong_water")
    private String hongWater = "";
    @SerializedName(value = "warranty_status")
    private String warrantyStatus = "";
    @SerializedName(value = "warranty_expiry")
    private String warrantyExpiry;
    @SerializedName(value = "sold_date")
    private String soldDate = "";
    @SerializedName(value = "sold_price")
    private String soldPrice = "";
    @SerializedName(value = "contact_info")
    private String contactInfo = "";
    @SerializedName(value = "tx_date")
    private String txDate = "";
    /**
     * The price-change timestamp is tracked apart from last_update_date.
     */
    @SerializedName(value = "last_price_update_date")
    private String lastPriceUpdateDate = "";
    @SerializedName(value = "last_updated_by")
    private String lastUpdatedBy = "";
    @SerializedName(value = "seller_id")
    private String sellerId = "";
    /**
     * The seller's name, mobile and email default to null, unlike sellerId, so a reply without
     * contact details leaves them null.
     */
    @SerializedName(value = "seller_name")
    private String sellerName;
    @SerializedName(value = "seller_mobile")
    private String sellerMobile;
    @SerializedName(value = "seller_email")
    private String sellerEmail;
    @SerializedName(value = "is_repost")
    private String isRepost = "";
    /**
     * item_image_main is a separate key from image_path, and either may be set without the other.
     */
    @SerializedName(value = "item_image_main")
    private String itemImageMain;
    /**
     * The Java name differs from the JSON key "video".
     */
    @SerializedName(value = "video")
    private String videoLink;
    /**
     * With no annotation this binds the key "localImage" if present and otherwise stays null; Java
     * serialization of this object also writes the list, so its TGallery elements must be
     * Serializable.
     */
    private ArrayList<TGallery> localImage;
    @SerializedName(value = "attachment_id")
    private String attachmentId = "";

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<TGallery> getLocalImage() {
        return localImage;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setLocalImage(ArrayList<TGallery> localImage) {
        this.localImage = localImage;
    }

    /**
     * May be null, since sellerName has no default.
     */
    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerMobile() {
        return sellerMobile;
    }

    public void setSellerMobile(String sellerMobile) {
        this.sellerMobile = sellerMobile;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public String getItemImageMain() {
        return itemImageMain;
    }

    public void setItemImageMain(String itemImageMain) {
        this.itemImageMain = itemImageMain;
    }

    /**
     * Holds the value of the "video" key; it is null when the reply has none.
     */
    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getWarrantyYear() {
        return warrantyYear;
    }

    public void setWarrantyYear(String warrantyYear) {
        this.warrantyYear = warrantyYear;
    }

    public String getWarrantyMonth() {
        return warrantyMonth;
    }

    public void setWarrantyMonth(String warrantyMonth) {
        this.warrantyMonth = warrantyMonth;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public String getIsRepost() {
        return isRepost;
    }

    public void setIsRepost(String isRepost) {
        this.isRepost = isRepost;
    }

    /**
     * Holds the hong_water key; defaults to "".
     */
    public String getHongWater() {
        return hongWater;
    }

    public void setHongWater(String hongWater) {
        this.hongWater = hongWater;
    }

    public String getWarrantyStatus() {
        return warrantyStatus;
    }

    public void setWarrantyStatus(String warrantyStatus) {
        this.warrantyStatus = warrantyStatus;
    }

    public String getWarrantyExpiry() {
        return warrantyExpiry;
    }

    public void setWarrantyExpiry(String warrantyExpiry) {
        this.warrantyExpiry = warrantyExpiry;
    }

    public String getSoldDate() {
        return soldDate;
    }

    public void setSoldDate(String soldDate) {
        this.soldDate = soldDate;
    }

    public String getSoldPrice() {
        return soldPrice;
    }

    public void setSoldPrice(String soldPrice) {
        this.soldPrice = soldPrice;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getTxDate() {
        return txDate;
    }

    public void setTxDate(String txDate) {
        this.txDate = txDate;
    }

    public String getLastPriceUpdateDate() {
        return lastPriceUpdateDate;
    }

    public void setLastPriceUpdateDate(String lastPriceUpdateDate) {
        this.lastPriceUpdateDate = lastPriceUpdateDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(String txStatus) {
        this.txStatus = txStatus;
    }

    public String getItemTradeStatus() {
        return itemTradeStatus;
    }

    public void setItemTradeStatus(String itemTradeStatus) {
        this.itemTradeStatus = itemTradeStatus;
    }

    public String getConfirmedInterestedDate() {
        return confirmedInterestedDate;
    }

    public void setConfirmedInterestedDate(String confirmedInterestedDate) {
        this.confirmedInterestedDate = confirmedInterestedDate;
    }

    public String getAllowRepost() {
        return allowRepost;
    }

    public void setAllowRepost(String allowRepost) {
        this.allowRepost = allowRepost;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getReachMaxItemPosting() {
        return reachMaxItemPosting;
    }

    public void setReachMaxItemPosting(String reachMaxItemPosting) {
        this.reachMaxItemPosting = reachMaxItemPosting;
    }

    /**
     * Getter for the item_price key.
     */
    public String getItemPriceDisplay() {
        return itemPriceDisplay;
    }

    /**
     * Any setter may store null, which replaces the "" default that callers may otherwise rely on.
     */
    public void setItemPriceDisplay(String itemPriceDisplay) {
        this.itemPriceDisplay = itemPriceDisplay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Reads item_id, which defaults to "" rather than null.
     */
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getConditionDisplay() {
        return conditionDisplay;
    }

    public void setConditionDisplay(String conditionDisplay) {
        this.conditionDisplay = conditionDisplay;
    }

    public String getViewTotal() {
        return viewTotal;
    }

    public void setViewTotal(String viewTotal) {
        this.viewTotal = viewTotal;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(String allowEdit) {
        this.allowEdit = allowEdit;
    }

    public String getItemEditPeriodInterval() {
        return itemEditPeriodInterval;
    }

    public void setItemEditPeriodInterval(String itemEditPeriodInterval) {
        this.itemEditPeriodInterval = itemEditPeriodInterval;
    }

    public String getAllowDelete() {
        return allowDelete;
    }

    public void setAllowDelete(String allowDelete) {
        this.allowDelete = allowDelete;
    }

    /**
     * Returns the raw allow_retract string; its value is not interpreted here.
     */
    public String getAllowRetract() {
        return allowRetract;
    }

    public void setAllowRetract(String allowRetract) {
        this.allowRetract = allowRetract;
    }

    public String getAllowPromote() {
        return allowPromote;
    }

    public void setAllowPromote(String allowPromote) {
        this.allowPromote = allowPromote;
    }

    public String getLastPromoTime() {
        return lastPromoTime;
    }

    public void setLastPromoTime(String lastPromoTime) {
        this.lastPromoTime = lastPromoTime;
    }

    public String getPromotionAva() {
        return promotionAva;
    }

    public void setPromotionAva(String promotionAva) {
        this.promotionAva = promotionAva;
    }

    /**
     * Returns the item_promote_interval string unparsed.
     */
    public String getItemPromoteInterval() {
        return itemPromoteInterval;
    }

    public void setItemPromoteInterval(String itemPromoteInterval) {
        this.itemPromoteInterval = itemPromoteInterval;
    }
}

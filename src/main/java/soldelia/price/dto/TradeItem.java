/*
 * Gson maps each field from its snake_case key, so a Java name can change freely but each
 * annotation string must match the JSON. All values stay strings. isBookMarked and isSuspend turn
 * "1" into true, and isWarranty accepts "Y" in any case. The setters let the post and edit form
 * build an item to send, and let callers fill in the id, the seller, the name, the price and the
 * repost flag. Fields without setters stay as parsed.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import soldelia.price.dto.TZone;

/**
 * One second-hand trade item as the JSON trade API returns it in lists, details and the results of
 * add, edit and status actions. Serializable, so it can be handed to fragments in a Bundle. Every
 * value is the server's string; the "is_*" flags count as set only when they are "1". A new
 * TradeItem with nothing set is the ad placeholder of the trade list.
 */
public class TradeItem implements Serializable {
    /**
     * Has a setter, so a caller can fill in or replace the id of an item that did not come from
     * JSON.
     */
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("seller_id")
    private String sellerId;
    @SerializedName("seller_username")
    private String sellerUsername;
    @SerializedName("item_name")
    private String itemName;
    /**
     * The raw price; itemPriceDisplay is the formatted text, which list cells prefer when it is
     * not empty.
     */
    @SerializedName("item_price")
    private String itemPrice;
    @SerializedName("item_price_display")
    private String itemPriceDisplay;
    @SerializedName("item_description")
    private String itemDescription;
    /**
     * The description as entered in the post and edit form; itemDescription is the one shown on
     * the detail page.
     */
    @SerializedName("description")
    private String description;
    @SerializedName("image_path")
    private String imagePath;
    @SerializedName("item_image_main")
    private String itemImageMain;
    /**
     * Null when "photos" is absent. The getter and setPhotos pass the list object itself, not a
     * copy.
     */
    @SerializedName("photos")
    private List<String> photos;
    /**
     * The key is "video" while the field is videoLink. Gson goes only by the annotation.
     */
    @SerializedName("video")
    private String videoLink;
    /**
     * Null when the reply has no "list_attachment" key.
     */
    @SerializedName("list_attachment")
    private TListAttachment listAttachment;
    /**
     * The key "zid" fills this plain id string, while "zone" carries the full TZone. The two are
     * read separately, and nothing here keeps them in step.
     */
    @SerializedName("zid")
    private String zoneId;
    @SerializedName("zone")
    private TZone zone;
    /**
     * Set when the item's zone is disabled; the detail page then shows it instead of the trade
     * actions.
     */
    @SerializedName("disabled_zone_msg")
    private String disabledZoneMsg;
    /**
     * The code and the display text are set separately, so setConditionDisplay changes the shown
     * text without touching the code.
     */
    @SerializedName("condition_code")
    private String conditionCode;
    @SerializedName("condition_display")
    private String conditionDisplay;
    /**
     * "Y" when the item is under warranty, see isWarranty().
     */
    @SerializedName("warranty_status")
    private String warrantyStatus;
    /**
     * Year and month are kept apart from warrantyStatus and warrantyExpiry, and nothing here
     * checks that they agree.
     */
    @SerializedName("warranty_year")
    private String warrantyYear;
    @SerializedName("warranty_month")
    private String warrantyMonth;
    @SerializedName("warranty_expiry")
    private String warrantyExpiry;
    /**
     * The first-hand price text and its image URL are separate keys, and either may be null.
     */
    @SerializedName("firsthand_price")
    private String firsthandPrice;
    @SerializedName("firsthand_price_image_url")
    private String firsthandPriceImageUrl;
    /**
     * The trade status code: "SO" sold, "E" and "EI" expired.
     */
    @SerializedName("item_trade_status_code")
    private String itemTradeStatusCode;
    /**
     * The readable status label; empty while the item is still on sale.
     */
    @SerializedName("trade_status_text")
    private String tradeStatusText;
    /**
     * "1" for a repost, "0" for a plain edit.
     */
    @SerializedName("is_repost")
    private String isRepost;
    /**
     * Read through isSuspend(), which is true only for "1".
     */
    @SerializedName("is_suspend")
    private String isSuspend;
    /**
     * Read through isBookMarked(), which is true only for "1". Null or "0" gives false.
     */
    @SerializedName("is_bookmarked")
    private String isBookmarked;
    /**
     * creationDate, lastUpdateDate, expiryDate and postDate are kept as the server's strings;
     * nothing here parses or compares them.
     */
    @SerializedName("creation_date")
    private String creationDate;
    @SerializedName("last_update_date")
    private String lastUpdateDate;
    @SerializedName("expiry_date")
    private String expiryDate;
    @SerializedName("post_date")
    private String postDate;
    /**
     * The view and chat-room counts arrive as strings and must be parsed before any arithmetic.
     */
    @SerializedName("view_total")
    private String viewTotal;
    @SerializedName("total_chat_room")
    private String totalChatRoom;
    /**
     * When the member bookmarked the item, in epoch seconds (bookmark lists only).
     */
    @SerializedName("bookmark_date_ts")
    private String bookmarkDateTs;

    public String getBookmarkDateTs() {
        return bookmarkDateTs;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public String getConditionDisplay() {
        return conditionDisplay;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getDescription() {
        return description;
    }

    public String getDisabledZoneMsg() {
        return disabledZoneMsg;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFirsthandPrice() {
        return firsthandPrice;
    }

    public String getFirsthandPriceImageUrl() {
        return firsthandPriceImageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns the raw flag, not a boolean, so callers compare it with "1" themselves.
     */
    public String getIsRepost() {
        return isRepost;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemImageMain() {
        return itemImageMain;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemPriceDisplay() {
        return itemPriceDisplay;
    }

    public String getItemTradeStatusCode() {
        return itemTradeStatusCode;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public TListAttachment getListAttachment() {
        return listAttachment;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this item.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getProductId() {
        return productId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerUsername() {
        return sellerUsername;
    }

    public String getTotalChatRoom() {
        return totalChatRoom;
    }

    public String getTradeStatusText() {
        return tradeStatusText;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getViewTotal() {
        return viewTotal;
    }

    public String getWarrantyExpiry() {
        return warrantyExpiry;
    }

    public String getWarrantyMonth() {
        return warrantyMonth;
    }

    public String getWarrantyStatus() {
        return warrantyStatus;
    }

    public String getWarrantyYear() {
        return warrantyYear;
    }

    public TZone getZone() {
        return zone;
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Calls equals on the literal, so a null flag gives false instead of throwing.
     */
    public boolean isBookMarked() {
        return "1".equals(isBookmarked);
    }

    public boolean isSuspend() {
        return "1".equals(isSuspend);
    }

    /**
     * True when warrantyStatus is "Y" (any case), as the post form stores it.
     */
    public boolean isWarranty() {
        // Also true for "y". Null gives false because equalsIgnoreCase is called on the literal.
        return "Y".equalsIgnoreCase(warrantyStatus);
    }

    public void setConditionDisplay(String conditionDisplay) {
        this.conditionDisplay = conditionDisplay;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Stores whatever string is given, with no check, so only "1" or "0" carry the meaning
     * described on the field.
     */
    public void setIsRepost(String isRepost) {
        this.isRepost = isRepost;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Sets only the raw price. itemPriceDisplay keeps its old text until setItemPriceDisplay is
     * called.
     */
    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerUsername(String sellerUsername) {
        this.sellerUsername = sellerUsername;
    }

    // The post and edit form (TradePostFragment.buildTradeItem) sets these.
    public void setProductId(String productId) { this.productId = productId; }
    /**
     * Sets the formatted text. itemPrice is set separately, and nothing here keeps the two in
     * step.
     */
    public void setItemPriceDisplay(String itemPriceDisplay) { this.itemPriceDisplay = itemPriceDisplay; }
    public void setDescription(String description) { this.description = description; }
    public void setItemImageMain(String itemImageMain) { this.itemImageMain = itemImageMain; }
    /**
     * Stores the given list itself, not a copy.
     */
    public void setPhotos(List<String> photos) { this.photos = photos; }
    public void setVideoLink(String videoLink) { this.videoLink = videoLink; }
    /**
     * Sets only the "zid" id; the zone object keeps its parsed value.
     */
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public void setConditionCode(String conditionCode) { this.conditionCode = conditionCode; }
    /**
     * Whatever string is stored here decides isWarranty: "y" or "Y" makes it true, and "N" or null
     * makes it false.
     */
    public void setWarrantyStatus(String warrantyStatus) { this.warrantyStatus = warrantyStatus; }
    public void setWarrantyYear(String warrantyYear) { this.warrantyYear = warrantyYear; }
    public void setWarrantyMonth(String warrantyMonth) { this.warrantyMonth = warrantyMonth; }
}

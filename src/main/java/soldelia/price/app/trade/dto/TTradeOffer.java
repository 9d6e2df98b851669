/*
 * Maps one trade offer from JSON with Gson, each field named by its @SerializedName key. All
 * fields are kept as Strings, and unlike TTradeInfo the class is not Serializable.
 */
package soldelia.price.app.trade.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TTradeOffer {
    @SerializedName("buyer_id")
    @Expose
    public String buyerId;

    /**
     * The offered price is text as received; parse it before comparing or calculating.
     */
    @SerializedName("buyer_offered_price")
    @Expose
    public String buyerOfferedPrice;

    @SerializedName("id")
    @Expose
    public String id;

    /**
     * A String, not a boolean, so checks must compare its text.
     */
    @SerializedName("is_rated")
    @Expose
    public String isRated;

    @SerializedName("item_id")
    @Expose
    public String itemId;

    @SerializedName("offer_status")
    @Expose
    public String offerStatus;

    @SerializedName("room_id")
    @Expose
    public String roomId;

    @SerializedName("seller_id")
    @Expose
    public String sellerId;

    /**
     * Getters return fields as stored, with null for keys missing from the JSON.
     */
    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerOfferedPrice() {
        return buyerOfferedPrice;
    }

    public String getId() {
        return id;
    }

    public String getIsRated() {
        return isRated;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOfferStatus() {
        return offerStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSellerId() {
        return sellerId;
    }

    /**
     * Setters assign without validation; the public fields can also be written directly.
     */
    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerOfferedPrice(String buyerOfferedPrice) {
        this.buyerOfferedPrice = buyerOfferedPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRated(String isRated) {
        this.isRated = isRated;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}

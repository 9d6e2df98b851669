/*
 * One entry of the roomlist array in TTradeRoomList, mapped by Gson from snake_case keys. Every
 * field is a String, including counts, prices, dates and flag fields, so callers must parse values
 * such as unreadcount before comparing them. Being Serializable, an item can be passed in a Bundle
 * or Intent extra.
 */
package soldelia.price.app.trade.dto;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TTradeRoomListItem implements Serializable {
    /**
     * Kept as text rather than a boolean, so checks must compare strings.
     */
    @SerializedName("are_you_seller")
    @Expose
    public String areYouSeller;

    @SerializedName("body")
    @Expose
    public String body;

    @SerializedName("brand")
    @Expose
    public String brand;

    /**
     * Uses the same key as buyerOfferedPrice in TTradeOffer and is likewise stored as text.
     */
    @SerializedName("buyer_offered_price")
    @Expose
    public String buyerOfferedPrice;

    @SerializedName("image_path")
    @Expose
    public String imagePath;

    @SerializedName("item_id")
    @Expose
    public String itemId;

    @SerializedName("item_name")
    @Expose
    public String itemName;

    /**
     * Kept as the raw date text; no format is applied.
     */
    @SerializedName("last_msg_date")
    @Expose
    public String lastMsgDate;

    /**
     * The member fields come in two parallel sets, one for member_id and one for member_seller_id,
     * each with its own last seen chat sequence id and last seen date.
     */
    @SerializedName("member_id")
    @Expose
    public String memberId;

    /**
     * A sequence id held as text; compare it numerically only after parsing, since string order
     * differs: "9" sorts after "10".
     */
    @SerializedName("member_last_seen_chat_seq_id")
    @Expose
    public String memberLastSeenChatSeqId;

    @SerializedName("member_last_seen_date")
    @Expose
    public String memberLastSeenDate;

    @SerializedName("member_seller_id")
    @Expose
    public String memberSellerId;

    @SerializedName("member_seller_last_seen_chat_seq_id")
    @Expose
    public String memberSellerLastSeenChatSeqId;

    @SerializedName("member_seller_last_seen_date")
    @Expose
    public String memberSellerLastSeenDate;

    @SerializedName("model")
    @Expose
    public String model;

    @SerializedName("offer_status")
    @Expose
    public String offerStatus;

    /**
     * opposite_avatar and opposite_name are read from the response as given; nothing here chooses
     * them based on are_you_seller.
     */
    @SerializedName("opposite_avatar")
    @Expose
    public String oppositeAvatar;

    @SerializedName("opposite_name")
    @Expose
    public String oppositeName;

    @SerializedName("product_id")
    @Expose
    public String productId;

    @SerializedName("room_id")
    @Expose
    public String roomId;

    @SerializedName("room_name_member")
    @Expose
    public String roomNameMember;

    /**
     * status and trade_status come from separate keys and are not kept in step by this class.
     */
    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("trade_status")
    @Expose
    public String tradeStatus;

    /**
     * Stored as text, with no set of allowed values checked here.
     */
    @SerializedName("txn_type")
    @Expose
    public String txnType;

    /**
     * A count held as text; parse it before comparing, and expect null when the key is missing.
     */
    @SerializedName("unreadcount")
    @Expose
    public String unreadcount;

    /**
     * Getters return fields exactly as stored, with null for any key absent from the JSON.
     */
    public String getAreYouSeller() {
        return areYouSeller;
    }

    public String getBody() {
        return body;
    }

    public String getBrand() {
        return brand;
    }

    public String getBuyerOfferedPrice() {
        return buyerOfferedPrice;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLastMsgDate() {
        return lastMsgDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberLastSeenChatSeqId() {
        return memberLastSeenChatSeqId;
    }

    public String getMemberLastSeenDate() {
        return memberLastSeenDate;
    }

    public String getMemberSellerId() {
        return memberSellerId;
    }

    public String getMemberSellerLastSeenChatSeqId() {
        return memberSellerLastSeenChatSeqId;
    }

    public String getMemberSellerLastSeenDate() {
        return memberSellerLastSeenDate;
    }

    public String getModel() {
        return model;
    }

    public String getOfferStatus() {
        return offerStatus;
    }

    public String getOppositeAvatar() {
        return oppositeAvatar;
    }

    public String getOppositeName() {
        return oppositeName;
    }

    public String getProductId() {
        return productId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomNameMember() {
        return roomNameMember;
    }

    public String getStatus() {
        return status;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getUnreadcount() {
        return unreadcount;
    }

    /**
     * Setters assign without validation; since the fields are public, assigning them directly has
     * the same effect.
     */
    public void setAreYouSeller(String areYouSeller) {
        this.areYouSeller = areYouSeller;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBuyerOfferedPrice(String buyerOfferedPrice) {
        this.buyerOfferedPrice = buyerOfferedPrice;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLastMsgDate(String lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberLastSeenChatSeqId(String memberLastSeenChatSeqId) {
        this.memberLastSeenChatSeqId = memberLastSeenChatSeqId;
    }

    public void setMemberLastSeenDate(String memberLastSeenDate) {
        this.memberLastSeenDate = memberLastSeenDate;
    }

    public void setMemberSellerId(String memberSellerId) {
        this.memberSellerId = memberSellerId;
    }

    public void setMemberSellerLastSeenChatSeqId(String memberSellerLastSeenChatSeqId) {
        this.memberSellerLastSeenChatSeqId = memberSellerLastSeenChatSeqId;
    }

    public void setMemberSellerLastSeenDate(String memberSellerLastSeenDate) {
        this.memberSellerLastSeenDate = memberSellerLastSeenDate;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public void setOppositeAvatar(String oppositeAvatar) {
        this.oppositeAvatar = oppositeAvatar;
    }

    public void setOppositeName(String oppositeName) {
        this.oppositeName = oppositeName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomNameMember(String roomNameMember) {
        this.roomNameMember = roomNameMember;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    /**
     * Takes the count as text, so a non-numeric value is accepted as is.
     */
    public void setUnreadcount(String unreadcount) {
        this.unreadcount = unreadcount;
    }
}

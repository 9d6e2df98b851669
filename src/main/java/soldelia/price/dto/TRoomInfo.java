/*
 * Flat Gson-mapped record of one chat room's details, each field bound to a snake_case JSON key
 * through @SerializedName while the Java name may differ (curroom becomes currentRoomId). Every
 * value stays as the raw String or string list the JSON supplies, so ids, dates and flags are
 * neither parsed nor checked here. Getters and setters pass fields through unchanged; isSeller()
 * is the one derived value, reducing the raw seller flag to a boolean. TRoomInfoWrapper carries
 * one of these under its "roominfo" key.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TRoomInfo{
	
	@SerializedName(value = "business_hour")
	private String businessHour;
	
	@SerializedName(value = "creation_date")
	private String creationDate;
	
	@SerializedName(value = "cs_name")
	private String csName;
	
	/**
	 * The key "curroom" holds a single id and fills currentRoomId, while "currooms" holds a list
	 * and fills currentRoomIds; the two are filled independently and nothing here keeps them in
	 * step.
	 */
	@SerializedName(value = "curroom")
	private String currentRoomId;
	
	@SerializedName(value = "currooms")
	private List<String> currentRoomIds;
	
	@SerializedName(value = "first_reply_time_text")
	private String firstReplyTimeText;
	
	@SerializedName(value = "im_user_state")
	private String imUserState;
	
	@SerializedName(value = "init_by")
	private String initBy;
	
	@SerializedName(value = "last_online_date")
	private String lastOnlineDate;
	
	/**
	 * Member, seller and merchant each get their own id, status and last-seen chat sequence id
	 * fields; the sequence ids are Strings, so comparing them as text does not give numeric order,
	 * for example "10" sorts before "9".
	 */
	@SerializedName(value = "member_id")
	private String memberId;
	
	@SerializedName(value = "member_last_seen_chat_seq_id")
	private String memberLastSeenChatSeqId;

	@SerializedName(value = "member_seller_id")
	private String memberSellerId;

	@SerializedName(value = "member_seller_last_seen_chat_seq_id")
	private String memberSellerLastSeenChatSeqId;

	@SerializedName(value = "member_seller_status")
	private String memberSellerStatus;
	
	@SerializedName(value = "member_status")
	private String memberStatus;
	
	@SerializedName(value = "merchant_id")
	private String merchantId;
	
	@SerializedName(value = "merchant_last_seen_chat_seq_id")
	private String merchantLastSeenChatSeqId;
	
	@SerializedName(value = "merchant_name")
	private String merchantName;
	
	@SerializedName(value = "merchant_status")
	private String merchantStatus;
	
	@SerializedName(value = "online_state")
	private String onlineState;
	
	/**
	 * Bound to opposite_id and opposite_name, held apart from the member, seller and merchant
	 * fields; nothing here derives one from another.
	 */
	@SerializedName(value = "opposite_id")
	private String oppositeId;
	
	@SerializedName(value = "opposite_name")
	private String oppositeName;
	
	@SerializedName(value = "product_id")
	private String productId;
	
	@SerializedName(value = "quote_expired_message")
	private String quoteExpiredMessage;
	
	@SerializedName(value = "reply_rate_text")
	private String replyRateText;
	
	@SerializedName(value = "room_id")
	private String roomId;
	
	/**
	 * Three room names are kept, the plain one plus member- and merchant-side variants; no getter
	 * chooses between them, so callers pick the one they need.
	 */
	@SerializedName(value = "room_name")
	private String roomName;
	
	@SerializedName(value = "room_name_member")
	private String roomNameMember;
	
	@SerializedName(value = "room_name_merchant")
	private String roomNameMerchant;
	
	@SerializedName(value = "txn_id")
	private String txnId;

	@SerializedName(value = "txn_type")
	private String txnType;

	/**
	 * Raw flag from "are_you_seller"; getIsSeller returns this String as is, while isSeller()
	 * reduces it to a boolean.
	 */
	@SerializedName(value = "are_you_seller")
	private String isSeller;

	/**
	 * Getters return the stored references unchanged, including null for any key missing from the
	 * JSON, since Gson leaves unmatched fields at their default.
	 */
	public String getBusinessHour() {
		return businessHour;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public String getCsName() {
		return csName;
	}

	public String getCurrentRoomId() {
		return currentRoomId;
	}

	/**
	 * Returns the held list itself rather than a copy, so edits made through it change this
	 * object; null when "currooms" was absent.
	 */
	public List<String> getCurrentRoomIds() {
		return currentRoomIds;
	}

	public String getFirstReplyTimeText() {
		return firstReplyTimeText;
	}

	public String getImUserState() {
		return imUserState;
	}
	
	public String getInitBy() {
		return initBy;
	}
	
	/**
	 * Raw flag text; use isSeller() for the yes-or-no decision.
	 */
	public String getIsSeller() {
		return isSeller;
	}

	public String getLastOnlineDate() {
		return lastOnlineDate;
	}
	
	public String getMemberId() {
		return memberId;
	}

	public String getMemberLastSeenChatSeqId() {
		return memberLastSeenChatSeqId;
	}

	public String getMemberSellerId() {
		return memberSellerId;
	}

	public String getMemberSellerLastSeenChatSeqId() {
		return memberSellerLastSeenChatSeqId;
	}

	public String getMemberSellerStatus() {
		return memberSellerStatus;
	}

	public String getMemberStatus() {
		return memberStatus;
	}
	
	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantLastSeenChatSeqId() {
		return merchantLastSeenChatSeqId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantStatus() {
		return merchantStatus;
	}

	public String getOnlineState() {
		return onlineState;
	}

	public String getOppositeId() {
		return oppositeId;
	}

	public String getOppositeName() {
		return oppositeName;
	}

	public String getProductId() {
		return productId;
	}

	public String getQuoteExpiredMessage() {
		return quoteExpiredMessage;
	}

	public String getReplyRateText() {
		return replyRateText;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getRoomNameMember() {
		return roomNameMember;
	}
	
	public String getRoomNameMerchant() {
		return roomNameMerchant;
	}
	
	public String getTxnId() {
		return txnId;
	}

	public String getTxnType() {
		return txnType;
	}

	/**
	 * True only when the raw flag is non-empty and exactly "1": "1" gives true, while "0", "true"
	 * or " 1" give false. The emptiness check runs first, so equals is reached only for a value
	 * that passed it.
	 */
	public boolean isSeller(){
		return (AppUtils.isNotEmpty(isSeller) && isSeller.equals("1") ? true : false);
	}

	
	/**
	 * Setters store values as given, with no trimming or validation, so a seller flag set to "1 "
	 * makes isSeller() return false.
	 */
	public void setBusinessHour(String businessHour) {
		this.businessHour = businessHour;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setCsName(String csName) {
		this.csName = csName;
	}

	public void setCurrentRoomId(String currentRoomId) {
		this.currentRoomId = currentRoomId;
	}

	public void setCurrentRoomIds(List<String> currentRoomIds) {
		this.currentRoomIds = currentRoomIds;
	}

	public void setFirstReplyTimeText(String firstReplyTimeText) {
		this.firstReplyTimeText = firstReplyTimeText;
	}

	public void setImUserState(String imUserState) {
		this.imUserState = imUserState;
	}

	public void setInitBy(String initBy) {
		this.initBy = initBy;
	}

	/**
	 * Sets the raw text that isSeller() reads; pass "1" for a true result.
	 */
	public void setIsSeller(String isSeller) {
		this.isSeller = isSeller;
	}

	public void setLastOnlineDate(String lastOnlineDate) {
		this.lastOnlineDate = lastOnlineDate;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMemberLastSeenChatSeqId(String memberLastSeenChatSeqId) {
		this.memberLastSeenChatSeqId = memberLastSeenChatSeqId;
	}

	public void setMemberSellerId(String memberSellerId) {
		this.memberSellerId = memberSellerId;
	}

	public void setMemberSellerLastSeenChatSeqId(String memberSellerLastSeenChatSeqId) {
		this.memberSellerLastSeenChatSeqId = memberSellerLastSeenChatSeqId;
	}

	public void setMemberSellerStatus(String memberSellerStatus) {
		this.memberSellerStatus = memberSellerStatus;
	}

	public void setMemberStatus(String memberStatus) {
		this.memberStatus = memberStatus;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantLastSeenChatSeqId(String merchantLastSeenChatSeqId) {
		this.merchantLastSeenChatSeqId = merchantLastSeenChatSeqId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMerchantStatus(String merchantStatus) {
		this.merchantStatus = merchantStatus;
	}

	public void setOnlineState(String onlineState) {
		this.onlineState = onlineState;
	}

	public void setOppositeId(String oppositeId) {
		this.oppositeId = oppositeId;
	}

	public void setOppositeName(String oppositeName) {
		this.oppositeName = oppositeName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setQuoteExpiredMessage(String quoteExpiredMessage) {
		this.quoteExpiredMessage = quoteExpiredMessage;
	}

	public void setReplyRateText(String replyRateText) {
		this.replyRateText = replyRateText;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRoomNameMember(String roomNameMember) {
		this.roomNameMember = roomNameMember;
	}

	public void setRoomNameMerchant(String roomNameMerchant) {
		this.roomNameMerchant = roomNameMerchant;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}
}

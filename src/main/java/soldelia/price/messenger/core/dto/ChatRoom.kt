package soldelia.price.messenger.core.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model of a room in chat message service.
 */
data class ChatRoom(
    /**
     * The 1st user chats with this room.
     */
    @SerializedName("chatFrom")
    val fromUser: ChatUser,

    /**
     * The 2nd user chats with this room.
     */
    @SerializedName("chatTo")
    val toUser: ChatUser,

    /**
     * The product type this room related to.
     */
    val relatedProductType: String?,

    /**
     * The id of the product this room related to.
     */
    val relatedProductId: String?) : Parcelable {

    /**
     * The latest message in this room.
     */
    @Expose(serialize = false)
    var lastMessage: Message? = null

    /**
     * The additional data for this room.
     */
    @SerializedName("addition")
    var meta: ChatMeta? = null

    /**
     * Not compared by sameWith, only by sameContentWith.
     */
    var tradeChatProduct: TradeChatProduct? = null
    var carChatProduct: CarChatProduct? = null

    var status: String? = null

    var chatRefId: String? = null
    /**
     * Not checked by either comparison method.
     */
    var chatChildUser: ChatChildUser? = null
    @SerializedName("unreadCount")
    var unreadCount: String? = null
    @SerializedName("hasReply")
    var hasReply: String? = null
    @SerializedName("lastReplyChildId")
    var lastReplyChildId: String? = null

    @SerializedName("userDetail")
    var detail: ChatRoomDetail? = null

    /**
     * Rooms match in either user direction and must agree on product, last message, status, meta,
     * unread count and attached products.
     */
    fun sameContentWith(room: ChatRoom?): Boolean {
        if (this === room) return true
        if (room == null) return false

        if ((this.fromUser.sameWith(room.fromUser) && this.toUser.sameWith(room.toUser)) ||
            (this.fromUser.sameWith(room.toUser) && this.toUser.sameWith(room.fromUser))) {
            if (this.relatedProductType != room.relatedProductType) return false
            if (this.relatedProductId != room.relatedProductId) return false
            // Message equality depends on Message's own equals.
            if (this.lastMessage != room.lastMessage) return false
            if (this.status != room.status) return false
            if (this.meta != room.meta) return false
            if (this.unreadCount != room.unreadCount) return false
            if (this.tradeChatProduct != room.tradeChatProduct) return false
            if (this.carChatProduct != room.carChatProduct) return false
        } else {
            // Different user pairs are never the same content, whatever else matches.
            return false
        }

        return true
    }

    /**
     * Whether both rooms are between the same two users (in either direction) about the same product.
     */
    fun sameWith(room: ChatRoom?): Boolean {
        if (this === room) return true
        if (room == null) return false

        if ((this.fromUser.sameWith(room.fromUser) && this.toUser.sameWith(room.toUser)) ||
            (this.fromUser.sameWith(room.toUser) && this.toUser.sameWith(room.fromUser))) {
            // The product type must match before the "RB" shortcut is checked.
            if (this.relatedProductType != room.relatedProductType) return false

            // "RB" rooms match without comparing the product id.
            if (this.relatedProductType == "RB") return true

            if (this.relatedProductId != room.relatedProductId) return false
        } else {
            return false
        }

        return true
    }

    override fun describeContents(): Int = 0

    /**
     * Only the two users and the product fields are written; lastMessage, meta, status and the
     * other mutable fields are lost across a parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        fromUser.writeToParcel(out, flags)
        toUser.writeToParcel(out, flags)
        out.writeString(relatedProductType)
        out.writeString(relatedProductId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChatRoom> = object: Parcelable.Creator<ChatRoom> {
            override fun createFromParcel(parcel: Parcel): ChatRoom {
                // Fields must be read in the same order writeToParcel writes them: from user, to
                // user, product type, product id.
                return ChatRoom(
                    ChatUser.CREATOR.createFromParcel(parcel),
                    ChatUser.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<ChatRoom?> = arrayOfNulls(size)
        }
    }
}

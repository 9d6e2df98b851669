/*
 * Carries one chat message as a ChatEvent of type MESSAGE, with its content, sender, receiver,
 * related product and delivery flags. Its status comes from the read and delivered flags, falling
 * back to a stored value.
 */
package soldelia.price.messenger.core.dto

import com.google.gson.annotations.SerializedName

data class Message(
    private val _room: ChatRoom?,
    private val _createdAt: String?,
    @SerializedName("id") val seqId: Int,
    var content: MessageContent?,
    var clientSeqId: String?,
    var sender: String? = null,
    val receiver: String? = null,
    val relatedProductType: String? = null,
    val relatedProductId: String? = null,
    var isDelivered: String? = null,
    var isRead: String? = null,
    private val _type: String = "MESSAGE"
) : ChatEvent(_type, _room, _createdAt) {
    /**
     * Read outranks delivered, so isRead "yes" gives READ even when isDelivered is null. Only when
     * neither flag is truthy is the assigned value returned.
     */
    var status: String? = null
        get() = if (equalsTrue(isRead)) {
            READ
        } else if (equalsTrue(isDelivered)) {
            DELIVERED
        } else {
            field
        }

    /**
     * Accepts "true" or "yes" in any case, or exactly "1"; null gives false.
     */
    fun equalsTrue(s: String?): Boolean =
        s.equals("true", ignoreCase = true) || s.equals(
            "yes",
            ignoreCase = true
        ) || s == "1"

    /**
     * Compares field by field, including createdAt, status and the room's own content check. A
     * null room gives false unless both references are identical.
     */
    fun sameContentWith(message: Message?): Boolean {
        return this === message || message != null &&
                (room?.sameContentWith(message.room) == true &&
                        seqId == message.seqId &&
                        content == message.content &&
                        sender == message.sender &&
                        receiver == message.receiver &&
                        relatedProductType == message.relatedProductType &&
                        relatedProductId == message.relatedProductId &&
                        isDelivered == message.isDelivered &&
                        isRead == message.isRead &&
                        createdAt == message.createdAt &&
                        status == message.status)
    }

    companion object {
        const val SENT = "sent"
        const val DELIVERING = "delivering"
        const val DELIVERED = "delivered"
        const val READ = "read"
        const val DELIVERY_FAILED = "delivery_failed"
    }
}

/*
 * A chat event of type READ naming read messages by integer id.
 */
package soldelia.price.messenger.core.dto

data class MessageReadEvent(
    var msgIds: List<Int>?,
    private val _room: ChatRoom?,
    private val _createdAt: String?,
    private val _type: String = "READ"
) : ChatEvent(_type, _room, _createdAt)

/*
 * A chat event of type DELIVER naming delivered message ids, held as strings.
 */
package soldelia.price.messenger.core.dto

data class MessageDeliverEvent(
    var msgIds: List<String>?,
    private val _room: ChatRoom?,
    private val _createdAt: String?,
    private val _type: String = "DELIVER"
) : ChatEvent(_type, _room, _createdAt)

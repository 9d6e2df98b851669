/*
 * Passes type, room and creation time to ChatEvent; type defaults to MESSAGE.
 */
package soldelia.price.messenger.core.dto

data class SimpleChatEvent(private val _room: ChatRoom?, private val _createdAt: String?, private val _type: String = "MESSAGE") : ChatEvent(_type, _room, _createdAt)

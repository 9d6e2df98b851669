package soldelia.price.messenger.core.dto

/**
 * One page of the member's chat rooms, newest first, and whether a later page exists.
 */
data class ChatRoomList(val rooms: List<ChatRoom>?, val hasNext: Boolean = false)

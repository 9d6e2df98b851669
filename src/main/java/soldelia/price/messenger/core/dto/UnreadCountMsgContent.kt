package soldelia.price.messenger.core.dto

/**
 * The marker the server puts before the first unread message, with the number unread.
 */
data class UnreadCountMsgContent(val count: Int = 0, override val type: String = "UNREAD_COUNT_MSG") : MessageContent()

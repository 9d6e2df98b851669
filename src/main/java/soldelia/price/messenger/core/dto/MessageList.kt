/*
 * A page of messages with flags for earlier or later pages.
 */
package soldelia.price.messenger.core.dto

data class MessageList(
    var messages: List<Message>?,
    var hasPrev: Boolean = false,
    var hasNext: Boolean = false
)

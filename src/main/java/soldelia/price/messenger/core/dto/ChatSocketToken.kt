package soldelia.price.messenger.core.dto

/**
 * The token that opens the chat socket for the logged-in chat user.
 */
data class ChatSocketToken(val token: String)

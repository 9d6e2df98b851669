/*
 * Pairs a JWT string with a chat user, and both are required.
 */
package soldelia.price.messenger.core.dto

data class ChatAuth(
    val jwt: String,
    val user: ChatUser)

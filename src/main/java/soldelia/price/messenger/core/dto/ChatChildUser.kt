/*
 * Holds a child user's name and its id, which can be reassigned.
 */
package soldelia.price.messenger.core.dto

data class ChatChildUser(
    var childId: String,
    val childName: String)

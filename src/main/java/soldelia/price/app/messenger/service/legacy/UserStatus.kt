/*
 * Pairs a user id with a status string; both are required, non-null properties.
 */
package soldelia.price.app.messenger.service.legacy

data class UserStatus(
    val id: String,
    val status: String
)

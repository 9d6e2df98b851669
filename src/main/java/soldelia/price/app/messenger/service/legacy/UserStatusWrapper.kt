/*
 * Holds an optional list of UserStatus entries, null when not supplied.
 */
package soldelia.price.app.messenger.service.legacy

data class UserStatusWrapper(
    val userStatus: List<UserStatus>? = null
)

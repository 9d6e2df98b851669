/*
 * Status with a required type string and an optional code and message.
 */
package soldelia.price.app.messenger.service.legacy

data class TStatus(
    val type: String,
    val code: String?,
    val message: String?
)

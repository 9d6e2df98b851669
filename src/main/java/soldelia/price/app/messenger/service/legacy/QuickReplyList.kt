/*
 * Groups QuickReply entries under a type string; both fields default to null.
 */
package soldelia.price.app.messenger.service.legacy

data class QuickReplyList(
    val type: String? = null,
    val list: List<QuickReply>? = null,
)

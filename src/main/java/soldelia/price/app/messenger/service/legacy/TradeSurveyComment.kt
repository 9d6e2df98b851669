/*
 * Survey comment texts selected by role and comment_status; every field is optional and defaults
 * to null.
 */
package soldelia.price.app.messenger.service.legacy

import com.google.gson.annotations.SerializedName

data class TradeSurveyComment(
    val role: String? = null,
    @SerializedName("comment_status") val commentStatus: String? = null,
    val comments: List<String>? = null
)

/*
 * Quick reply texts tied to a member type, role and trade status; every field may be null.
 */
package soldelia.price.app.messenger.service.legacy

import com.google.gson.annotations.SerializedName

data class QuickReply(
    @SerializedName("member_type") val memberType: String? = null,
    val role: String? = null,
    @SerializedName("trade_status") val tradeStatus: String? = null,
    val replies: List<String>? = null,
)

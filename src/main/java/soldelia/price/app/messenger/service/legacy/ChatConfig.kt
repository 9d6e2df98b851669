/*
 * Holds chat settings read from JSON; every list is nullable and defaults to null.
 */
package soldelia.price.app.messenger.service.legacy

import com.google.gson.annotations.SerializedName
import soldelia.price.messenger.core.dto.RoomListFilterList
import soldelia.price.messenger.core.dto.RoomListTab

data class ChatConfig(
    val tab: List<RoomListTab>? = null,
    val filter: List<RoomListFilterList>? = null,
    @SerializedName("quick_reply") val quickReply: List<QuickReplyList>? = null,
    @SerializedName("trade_survey_comments") val tradeSurveyComments: List<TradeSurveyComment>? = null
)

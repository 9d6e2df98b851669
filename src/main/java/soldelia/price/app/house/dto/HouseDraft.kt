/*
 * Carries one draft identifier, which Gson reads from the JSON key "dpid".
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import com.google.gson.annotations.SerializedName

data class HouseDraft(
    @SerializedName("dpid")
    val draftId: String
) : TStatusWrapper()

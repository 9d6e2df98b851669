/*
 * Wraps one HouseDraft that Gson reads from the response's "result" key.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import com.google.gson.annotations.SerializedName

data class HouseDraftWrapper(
    @SerializedName("result")
    val draft: HouseDraft
) : TStatusWrapper()

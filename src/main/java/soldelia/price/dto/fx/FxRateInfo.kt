/*
 * Gson-mapped bid and offer rates as Floats, with an optional last-update timestamp kept as a
 * string.
 */
package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

data class FxRateInfo (@SerializedName("bidRate") val bidRate: Float,
                @SerializedName("offerRate") val offerRate: Float,
                @SerializedName("lastUpdateDatetime") val lastUpdateDatetime: String?)

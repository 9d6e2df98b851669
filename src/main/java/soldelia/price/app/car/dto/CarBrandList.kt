/*
 * Holds a titled list of car brands and a link read from the more_url key; extending TypedData
 * lets it sit in a CarHome list.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.dto.TypedData

data class CarBrandList(
    override val type: String?,
    val title: String?,
    @SerializedName("more_url") val moreUrl: String?,
    val data: List<CarBrand>?
) : TypedData()

/*
 * Response body extending TStatusWrapper, whose product_filter object Gson maps into filters.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

import soldelia.price.dto.TStatusWrapper

data class ListCarFilterWrapper(
    @SerializedName("product_filter")
    var filters: ListCarFilter
): TStatusWrapper()

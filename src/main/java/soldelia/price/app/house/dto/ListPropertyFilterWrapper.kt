/*
 * Gson target for a status-wrapped response whose "config_property_filter" field becomes the
 * filter object.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import com.google.gson.annotations.SerializedName

data class ListPropertyFilterWrapper(
    @field:SerializedName("config_property_filter")
    var filters: ListPropertyFilter
) : TStatusWrapper() {
}

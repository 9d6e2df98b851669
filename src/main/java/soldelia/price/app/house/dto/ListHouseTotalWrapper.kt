/*
 * Wraps the house total read from the list_property_total key and extends TStatusWrapper.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper

import com.google.gson.annotations.SerializedName

data class ListHouseTotalWrapper(
    @SerializedName("list_property_total")
    var listHouseTotal: ListHouseTotal?
) : TStatusWrapper() {
}

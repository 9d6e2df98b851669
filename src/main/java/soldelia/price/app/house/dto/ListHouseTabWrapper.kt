/*
 * Wraps the list of house tabs read from the index_custom_house key and extends TStatusWrapper.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper

import com.google.gson.annotations.SerializedName

data class ListHouseTabWrapper(
    @SerializedName("index_custom_house")
    var tabs: List<HouseTab>?
) : TStatusWrapper() {
}

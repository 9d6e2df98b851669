/*
 * Wraps the house autocomplete result, read from the property_search_suggestion key, and extends
 * TStatusWrapper.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper

import com.google.gson.annotations.SerializedName

data class ListHouseAutoCompleteWrapper(
    @SerializedName("property_search_suggestion")
    var listAutoComplete: ListHouseAutoComplete?
) : TStatusWrapper() {
}

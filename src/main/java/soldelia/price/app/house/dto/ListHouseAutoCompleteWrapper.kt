package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper

import unnamed.ConfigKey

/**
 * Status fields come from TStatusWrapper; the suggestions sit under "property_search_suggestion".
 */
data class ListHouseAutoCompleteWrapper(
    @ConfigKey(name = "property_search_suggestion")
    var listAutoComplete: ListHouseAutoComplete?
) : TStatusWrapper() {
}

/*
 * Holds the search suggestion items for house autocomplete; the list may be null.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TSearchSuggestionItem

data class ListHouseAutoComplete(
    var suggestions: List<TSearchSuggestionItem>?
)

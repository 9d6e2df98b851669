/*
 * Wraps car search suggestions read from the "data" key, next to whatever status fields
 * TStatusWrapper declares.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.dto.TSearchSuggestionItem
import soldelia.price.dto.TStatusWrapper

data class ListCarAutoCompleteWrapper(
    @SerializedName("data")
    val suggestions: List<TSearchSuggestionItem>
) : TStatusWrapper()

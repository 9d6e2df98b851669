/*
 * Wraps an autocomplete response: Gson fills items from the JSON "result" array, leaving null when
 * absent.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import com.google.gson.annotations.SerializedName

data class FormAddrAutoCompleteWrapper (

    @SerializedName("result")

    val items: List<FormAddr>?

): TStatusWrapper()

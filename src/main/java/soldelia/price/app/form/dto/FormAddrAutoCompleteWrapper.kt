/*
 * Holds address suggestions from the JSON "result" array, and items stays null when that key is
 * absent.
 */
package soldelia.price.app.form.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.dto.TStatusWrapper

data class FormAddrAutoCompleteWrapper(
    @SerializedName(value = "result")
    val items: List<FormAddr>?
) : TStatusWrapper()

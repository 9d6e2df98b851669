/*
 * One choice for a form field, where supplementData, read from supplement_data, holds nested lists
 * of further options.
 */
package soldelia.price.app.house.dto

import com.google.gson.annotations.SerializedName

data class FormOption(
    val id: String,
    val value: String?,
    @SerializedName("supplement_data")
    val supplementData: List<List<FormOption>>?,
    val name: String?,
    val start: Int?,
    val end: Int?
)

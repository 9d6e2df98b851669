/*
 * One selectable option of a form field, read by Gson under either of two key spellings for id and
 * value.
 */
package soldelia.price.app.form.dto

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * supplementData holds a list of option groups, so an option can carry further options;
 * Serializable like FormField, which holds these in data.
 */
data class FormOption(

        @SerializedName(alternate = ["option_value"], value = "id")
        val id: String,

        @SerializedName(alternate = ["display_name"], value = "value")
        val value: String?,

        @SerializedName("supplement_data")
        val supplementData: List<List<FormOption>>?,

        val name: String?,

        val start: Int?,

        val end: Int?,

        val action: String?,

        val width: Int?,

        val height: Int?
): Serializable

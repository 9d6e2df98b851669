/*
 * Describes one form field as read by Gson, which accepts either of two JSON key spellings for id,
 * name and values. Flags such as required and needRefresh are kept as strings, defaulting to "0"
 * when the object is built from Kotlin.
 */
package soldelia.price.app.form.dto

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Nested fields sit in supplement as further FormField instances, and options sit in data, the
 * only var property, so it can be replaced after parsing.
 */
data class FormField(

        @SerializedName(value = "id", alternate = ["field_name"])
        val id: String = "",

        val type: String?,

        @SerializedName(value = "name", alternate = ["display_name"])
        val name: String,

        val placeholder: String?,

        val max: String?,

        val required: String = "0",

        val value: String?,

        @SerializedName(value = "values", alternate = ["value_list"])
        val values: List<Any>?,

        @SerializedName("need_refresh")
        val needRefresh: String = "0",

        var data: List<FormOption>?,

        // Field with children
        val supplement: List<FormField>?,

        val unit: String?,

        @SerializedName("pre_unit")
        val preUnit: String?,

        val center: String?,

        val level: String?,

        val readonly: String?
) : Serializable

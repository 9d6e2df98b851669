/*
 * Describes one form input, read from JSON with Gson where need_refresh and pre_unit map to
 * camel-case properties; Serializable lets it travel as a serialized object.
 */
package soldelia.price.app.house.dto

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The required and needRefresh flags are strings defaulting to "0", and supplement nests further
 * fields of this same type.
 */
data class FormField(
    val id: String = "",
    val type: String?,
    val name: String,
    val placeholder: String?,
    val max: String?,
    val required: String = "0",
    val value: String?,
    val values: List<Any>?,
    @SerializedName("need_refresh")
    val needRefresh: String = "0",
    var data: List<FormOption>?,
    val supplement: List<FormField>?,
    val unit: String?,
    @SerializedName("pre_unit")
    val preUnit: String?,
    val center: String?,
    val level: String?,
    val readonly: String?
) : Serializable

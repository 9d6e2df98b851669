/*
 * A titled page of form fields; Gson accepts title or page_title, and fields or data, as keys.
 */
package soldelia.price.app.form.dto

import com.google.gson.annotations.SerializedName

data class FormPage(
        @SerializedName(value = "title", alternate = ["page_title"])
        val title: String,

        @SerializedName(value = "fields", alternate = ["data"])
        val fields: List<FormField>)

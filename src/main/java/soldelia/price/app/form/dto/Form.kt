/*
 * Gson fills sections from the JSON "data" array and formProductStatus from the optional "status"
 * key.
 */
package soldelia.price.app.form.dto

import com.google.gson.annotations.SerializedName

data class Form(
    @SerializedName(value = "data")
    val sections: List<FormSection>,
    @SerializedName(value = "status")
    val formProductStatus: FormProductStatus?
)

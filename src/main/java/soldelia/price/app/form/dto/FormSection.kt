package soldelia.price.app.form.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson fills pages from either "pages" or "data"; with neither present it is left null despite the
 * non-null type.
 */
data class FormSection(
    /**
     * a list that stores all pages objects
     */
    @SerializedName(value = "pages", alternate = ["data"])
    val pages: List<FormPage>
)

/*
 * Pairs a status value with its display text, read from status_display.
 */
package soldelia.price.app.form.dto

import com.google.gson.annotations.SerializedName

data class FormProductStatus(
        val status: String?,

        @SerializedName("status_display")
        val displayName: String?
)

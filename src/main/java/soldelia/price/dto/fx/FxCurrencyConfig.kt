/*
 * Describes how one currency code is named and displayed, as read from JSON.
 */
package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

/**
 * Only code and name are non-null, so visibility and the display fields may be null.
 */
data class FxCurrencyConfig(
    @SerializedName("displayPrefix")
    val displayPrefix: String?,
    @SerializedName("code")
    val code: String,
    @SerializedName("visible")
    val visible: Boolean?,
    @SerializedName("name")
    val name: String,
    @SerializedName("displaySuffix")
    val displaySuffix: String?,
    @SerializedName("displayNumericFormat")
    val displayNumericFormat: String?
)

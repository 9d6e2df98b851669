/*
 * Describes a provider's labels, date format and links.
 */
package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to empty, which gives a no-argument constructor that Gson uses, so missing
 * keys stay empty strings.
 */
data class FxProviderConfig(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("remark")
    val remark: String = "",
    @SerializedName("lastUpdateDatetimeFormat")
    val lastUpdateDatetimeFormat: String = "",
    @SerializedName("tncLink")
    val tncLink: String = "",
    @SerializedName("productPageLink")
    val productPageLink: String = ""
)

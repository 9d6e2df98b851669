/*
 * Holds one parsed currency entry, and each of its rate blocks may be absent.
 */
package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

/**
 * Only currencyMeta is mutable, so it can be set after parsing.
 */
data class FxCurrency(
    @SerializedName("currencyCode")
    val currencyCode: String,
    @SerializedName("ttRateInfo")
    val ttRateInfo: FxRateInfo?,
    @SerializedName("noteRateInfo")
    val noteRateInfo: FxRateInfo?,
    @SerializedName("suppInfo")
    val suppInfo: FxSuppInfo?,
    var currencyMeta: FxCurrencyMeta?
)

/*
 * Gson-mapped FX display settings, all nullable: labels, providers, a default currency and a
 * currency list.
 */
package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

data class FxRateConfig(@SerializedName("lastUpdateDatetimeLabel") val lastUpdateDatetimeLabel: String?,
                        @SerializedName("tncLabel") val tncLabel: String?,
                        @SerializedName("providers") val providers: List<FxProviderConfig>?,
                        @SerializedName("currencyDefault") val currencyDefault : FxCurrencyConfig?,
                        @SerializedName("currencies") val currencies: List<FxCurrencyConfig>?) {
    fun providerConfig(): FxProviderConfig? {
        // Only the first provider is used; null when the list is null or empty.
        return providers?.getOrNull(0)
    }
}

package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

data class FxResponse(@SerializedName("currenciesMeta") val currenciesMeta: List<FxCurrencyMeta>?,
                      @SerializedName("providerResults") val providerResults: List<FxProvider>?) {
    /** Returns the first provider, attaching the matching currency meta to each of its currencies. */
    fun provider(): FxProvider? {
        val provider = providerResults?.getOrNull(0)
        provider?.cachedResponse?.currencies?.apply {
            // map is used only for its side effect of setting currencyMeta; the mapped list is
            // discarded and the provider's currencies are mutated in place.
            map { currency ->
                currenciesMeta?.firstOrNull { currency.currencyCode == it.code }?.let {
                    currency.currencyMeta = it
                }
            }
        }
        return provider
    }
}

/*
 * Pairs a provider code with its raw response string and an optional parsed FxProviderData.
 */
package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

data class FxProvider(
    @SerializedName("providerCode")
    val providerCode: String,
    @SerializedName("fullProviderResponse")
    val fullProviderResponse: String,
    @SerializedName("cachedResponse")
    val cachedResponse: FxProviderData?
)

/*
 * The type of FxCurrency.currencyMeta: a currency's code, its name and an optional symbol.
 */
package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

data class FxCurrencyMeta(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("symbol")
    val symbol: String?
)

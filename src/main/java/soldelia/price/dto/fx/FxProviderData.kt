/*
 * The parsed provider payload: a disclaimer link and a currency list, both nullable.
 */
package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

data class FxProviderData(
    @SerializedName("disclaimerLink")
    val disclaimerLink: String?,
    @SerializedName("currencies")
    val currencies: List<FxCurrency>?
)

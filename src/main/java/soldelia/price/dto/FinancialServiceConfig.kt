/*
 * Gson wrapper holding the optional FX rate config under key fxrate.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.dto.fx.FxRateConfig

data class FinancialServiceConfig(
    @SerializedName("fxrate") val fxRateConfig: FxRateConfig?
)

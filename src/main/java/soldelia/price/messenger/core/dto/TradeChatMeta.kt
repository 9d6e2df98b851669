/*
 * Trade chat metadata with optional fields; type defaults to TRADE_RELATED.
 */
package soldelia.price.messenger.core.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson maps offerType to the JSON key tag.
 */
data class TradeChatMeta(val price: String? = null, @SerializedName("tag") val offerType: String? = null,
                    val pricePrefix: String? = null, val needRating: Boolean? = false, override val type: String = "TRADE_RELATED"): ChatMeta()

/*
 * Holds a referral scheme's title, info text and item list, bound by Gson to JSON keys.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReferralBuy (
    @SerializedName("rb_scheme_title") val rbSchemaTitle : String,
    @SerializedName("rb_scheme_info") val rbSchemaInfo : String,
    @SerializedName("items") val referralBuyItem: List<ReferralBuyItem>
) : Serializable

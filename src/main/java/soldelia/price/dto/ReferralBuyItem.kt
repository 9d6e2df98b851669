/*
 * One referral entry; Gson matches JSON keys to these property names.
 */
package soldelia.price.dto

import java.io.Serializable

data class ReferralBuyItem(
    val icon: String,
    val title: String,
    val description: String
) : Serializable

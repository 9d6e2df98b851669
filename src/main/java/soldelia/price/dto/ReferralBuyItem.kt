package soldelia.price.dto

/**
 * No SerializedName, so JSON keys must match these property names exactly.
 */
data class ReferralBuyItem(
    val icon: String,
    val title: String,
    val description: String
)

/*
 * Holds marketplace switches as strings and tests each by exact string match.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class MarketplaceConfig(
    @SerializedName("shopping_cart")
    val turnOnShoppingCart: String = "",
    @SerializedName("ec_ui_version")
    val ecUiVer: String = "",
    @SerializedName("list_loading_enhance")
    val enhanceEnabled: String = ""
) {
    /**
     * Only the exact string "1" turns this on, so "true" or " 1" count as off.
     */
    fun isEnhanceEnabled() = "1" == enhanceEnabled
    fun isNewUI(): Boolean {
        return "2" == ecUiVer
    }
}

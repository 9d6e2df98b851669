/*
 * Home theme settings read by Gson from snake_case keys; every value may be null.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class HomeThemeConfig(
    @SerializedName("header_color")
    val headerColorCode: String?,
    @SerializedName("icons_bg_path")
    val iconsBgPath: String?,
    @SerializedName("icons_text_color")
    val iconsTextColor: String?
)

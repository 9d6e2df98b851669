/*
 * Gson model holding the club point icon image URL, which may be null.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class AffilicateConfig(
    @SerializedName("club_point_icon_image_url")
    val iconPath: String?
)

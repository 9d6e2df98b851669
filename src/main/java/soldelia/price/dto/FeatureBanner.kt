/*
 * Gson-read banner entry; imagePath accepts image_path or image_url keys, and only isTracked can
 * change afterward.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class FeatureBanner(
    val id: String?,
    @SerializedName(value = "image_path", alternate = ["image_url"])
    val imagePath: String?,
    @SerializedName("target_url")
    val targetUrl: String?,
    val title: String?,
    var isTracked: Boolean = false
)

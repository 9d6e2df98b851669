/*
 * Holds an image's URL, path and id, read from snake-case JSON keys, each defaulting to empty.
 */
package soldelia.price.app.house.dto

import com.google.gson.annotations.SerializedName

data class FormImage(
    @SerializedName("image_url")
    val imageUrl: String? = "",
    @SerializedName("image_path")
    val imagePath: String? = "",
    @SerializedName("image_id")
    val imageId: String? = ""
)

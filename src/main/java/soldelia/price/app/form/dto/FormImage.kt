/*
 * Holds one image's URL, path and id from snake_case JSON keys, each nullable and defaulting to an
 * empty string.
 */
package soldelia.price.app.form.dto

import com.google.gson.annotations.SerializedName

data class FormImage(
        @SerializedName("image_url")
        val imageUrl: String? = "",

        @SerializedName("image_path")
        val imagePath: String? = "",

        @SerializedName("image_id")
        val imageId: String? = ""
)

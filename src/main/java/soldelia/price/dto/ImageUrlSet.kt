/*
 * Gson model mapping the JSON keys "2x" and "3x" to two image URLs.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class ImageUrlSet(
    @SerializedName("2x") val img2x: String,
    @SerializedName("3x") val img3x: String
)

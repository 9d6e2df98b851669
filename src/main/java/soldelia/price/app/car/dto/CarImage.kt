/*
 * Holds an image's id, its path and a list of thumbnail strings, all nullable.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

data class CarImage(
    @SerializedName("id") val id: String?,
    @SerializedName("path") val path: String?,
    @SerializedName("thumbnails") val thumbnails: List<String>?
)

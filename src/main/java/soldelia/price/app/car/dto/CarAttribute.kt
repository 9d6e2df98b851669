/*
 * Represents one named car attribute with its value, unit, image path and a list-visibility flag,
 * which is held as a string.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

data class CarAttribute (
    @SerializedName("id")
    val id: String?,
    @SerializedName("unit")
    val unit: String? = "",
    @SerializedName("is_show_in_list")
    val isShowInList: String?,
    @SerializedName("image_path")
    val imagePath: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("value")
    val value: String? = ""
) {}

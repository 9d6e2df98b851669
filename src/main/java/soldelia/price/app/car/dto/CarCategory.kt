/*
 * Holds one category: an id and a name that defaults to empty.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

data class CarCategory(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = ""
)

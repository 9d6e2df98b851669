/*
 * Holds one model: a required id and a name that defaults to empty.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

data class CarModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = ""
)

/*
 * Holds car comments read from either the "data" or the "comment" key.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

data class ListCarComment(
    @SerializedName(value = "data", alternate = ["comment"])
    val comment: List<CarComment>?
)

/*
 * Holds a page of car agencies from "data", with an integer total; items and hasMoreItem stay
 * mutable.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ListCarAgency(
    val total: Int?,
    @SerializedName("data")
    var items: ArrayList<CarAgency>?,
    var hasMoreItem: Boolean = false
)

/*
 * Holds one page of cars with the brand name, search tracking URL and search session hash sent
 * alongside it.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Items are read from either "data" or "product_list"; items and hasMoreItem are var, so both can
 * change after decoding.
 */
data class ListCar(
    val total: String?,
    @SerializedName(value = "data", alternate = ["product_list"])
    var items: ArrayList<Car>?,
    @SerializedName("brand_name")
    val brandName: String?,
    @SerializedName("search_tracking")
    val trackingUrl: String?,
    @SerializedName("search_session")
    val searchSessionHash: String?,
    var hasMoreItem: Boolean = false
)

/*
 * Holds one Gson-parsed page of house listings with its page number, total and more-items flag.
 */
package soldelia.price.app.house.dto

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * The houses list accepts either a houses or a product JSON key.
 */
data class ListHouse(
    @SerializedName("page_no")
    var pageNo: String? = null,
    @SerializedName("houses", alternate = ["product"])
    var houses: ArrayList<House>?,
    var total: String?,
    var hasMoreItem: Boolean = false
) {
}

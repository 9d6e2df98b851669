/*
 * Pairs a ListHouse read from "list_house_my_product" with HousePublisher details read from
 * "member_estate_detail", both mapped by Gson.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import com.google.gson.annotations.SerializedName

data class HouseMyListWrapper(
    @SerializedName("list_house_my_product")
    val listHouse: ListHouse,
    @SerializedName("member_estate_detail")
    val publisher: HousePublisher

    ): TStatusWrapper()

/*
 * Response body extending TStatusWrapper; Gson fills listCar from either products or
 * member_product, and fills publisher from member_role.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

import soldelia.price.dto.TStatusWrapper

data class ListCarWrapper (
    @SerializedName(value = "products", alternate = ["member_product"])
    val listCar: ListCar,
    @SerializedName(value = "member_role")
    val publisher: CarPublisher
): TStatusWrapper()

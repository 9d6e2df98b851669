/*
 * Carries one Car read from the product_detail key and extends TStatusWrapper.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.dto.TStatusWrapper

data class CarDetailWrapper(
    @SerializedName("product_detail") val car: Car
) : TStatusWrapper()

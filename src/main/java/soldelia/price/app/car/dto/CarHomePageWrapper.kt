/*
 * Carries the CarSection list read from the homepage key and extends TStatusWrapper.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.dto.TStatusWrapper

data class CarHomePageWrapper(
    @SerializedName("homepage") val sections: List<CarSection>
) : TStatusWrapper()

/*
 * Wraps an optional popup window info block parsed from JSON by Gson.
 */
package soldelia.price.app.car.dto

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class CarAdditional(
    @SerializedName("popup_window_info")
    val popupWindowInfo: CarPopupWindowInfo?
) : Serializable

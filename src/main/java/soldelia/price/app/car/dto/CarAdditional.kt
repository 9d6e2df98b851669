package soldelia.price.app.car.dto

import java.io.Serializable

import t.m.e.s.c

/**
 * Serializable, so it can travel wherever its holder is serialized; the popup info may be null.
 */
data class CarAdditional(
    @c("popup_window_info")
    val popupWindowInfo: CarPopupWindowInfo?
) : Serializable

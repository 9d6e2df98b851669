package soldelia.price.app.car.dto

import java.io.Serializable

import t.m.e.s.c

/**
 * Every field is nullable, so callers must handle a missing report URL, icon, label or popup info.
 */
data class CarAdditionalInfo(
    @c("inspection_report_url")
    val inspectionReportUrl: String?,
    @c("extra_icon")
    val extraIcon: String?,
    @c("extra_label")
    val extraLabel: String?,
    @c("inspection_report_label")
    val inspectionReportLabel: String?,
    @c("popup_window_info")
    val popupWindowInfo: CarPopupWindowInfo?
) : Serializable

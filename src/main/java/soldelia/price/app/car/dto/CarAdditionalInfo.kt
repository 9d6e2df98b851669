/*
 * Carries a car's inspection report link and label, an extra icon and label, and popup info, with
 * every field nullable and mapped from snake_case JSON keys through SerializedName.
 */
package soldelia.price.app.car.dto

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class CarAdditionalInfo(
    @SerializedName("inspection_report_url")
    val inspectionReportUrl: String?,
    @SerializedName("extra_icon")
    val extraIcon: String?,
    @SerializedName("extra_label")
    val extraLabel: String?,
    @SerializedName("inspection_report_label")
    val inspectionReportLabel: String?,
    @SerializedName("popup_window_info")
    val popupWindowInfo: CarPopupWindowInfo?
) : Serializable

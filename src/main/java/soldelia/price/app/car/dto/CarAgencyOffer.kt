/*
 * Holds an agency offer's label, detail text, and start and end dates in both raw and display
 * string forms.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to an empty string, so Kotlin also generates a no-argument constructor.
 */
data class CarAgencyOffer(
    @SerializedName("special_label")
    val specialLabel: String? = "",
    @SerializedName("offer_detail")
    val offerDetail: String? = "",
    @SerializedName("start_date")
    val startDate: String? = "",
    @SerializedName("end_date")
    val endDate: String? = "",
    @SerializedName("display_start_date")
    val displayStartDate: String? = "",
    @SerializedName("display_end_date")
    val displayEndDate: String? = ""
) {}

package soldelia.price.app.car.dto

import t.m.e.s.c

/**
 * Offer dates are held as raw strings with "" defaults, separate from the display variants, so any
 * date comparison needs parsing first.
 */
data class CarAgencyOffer(
    @c("special_label")
    val specialLabel: String? = "",
    @c("offer_detail")
    val offerDetail: String? = "",
    @c("start_date")
    val startDate: String? = "",
    @c("end_date")
    val endDate: String? = "",
    @c("display_start_date")
    val displayStartDate: String? = "",
    @c("display_end_date")
    val displayEndDate: String? = ""
) {}

package soldelia.price.app.car.dto

import t.m.e.s.c

/**
 * id, address and desc are declared non-null. Defaults of "" apply only when a caller omits the
 * argument. Totals are kept as strings, so parse them before doing arithmetic.
 */
data class CarAgency (
    @c("agency_id")
    val id: String,
    @c("agency_name")
    val name: String? = "",
    @c("agency_address")
    val address: String,
    @c("agency_image_path")
    val image: String? = "",
    @c("agency_desc")
    val desc: String,
    @c("last_updated_date")
    val lastUpdateDate: String? = "",
    @c("contact")
    val contact: CarContact?,
    @c("total_vehicles")
    val totalVehicles: String?,
    @c("total_parts")
    val totalParts: String?
)

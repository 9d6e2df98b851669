/*
 * Describes an agency parsed from JSON: its identity, address, image, description, update date,
 * contact, and vehicle and part totals.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

/**
 * The totals are typed as strings rather than numbers, so any arithmetic on them needs parsing
 * first.
 */
data class CarAgency (
    @SerializedName("agency_id")
    val id: String,
    @SerializedName("agency_name")
    val name: String? = "",
    @SerializedName("agency_address")
    val address: String,
    @SerializedName("agency_image_path")
    val image: String? = "",
    @SerializedName("agency_desc")
    val desc: String,
    @SerializedName("last_updated_date")
    val lastUpdateDate: String? = "",
    @SerializedName("contact")
    val contact: CarContact?,
    @SerializedName("total_vehicles")
    val totalVehicles: String?,
    @SerializedName("total_parts")
    val totalParts: String?
)

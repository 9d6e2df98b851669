/*
 * Holds one address record as Gson reads it from JSON, with each snake_case key mapped to a
 * camelCase property. Every field is a nullable String, so a missing key leaves that property
 * null. Many parts come in pairs: a base key and an _en variant, as with the street, village,
 * estate, phase, block and building names. The lat and lng coordinates are also text and must be
 * parsed before any numeric use.
 */
package soldelia.price.app.form.dto

import com.google.gson.annotations.SerializedName

/**
 * The building number arrives as a range in two strings, addr_building_no_fm and
 * addr_building_no_to, and nothing here checks their order.
 */
data class FormAddr(
    @SerializedName(value = "addr_village_name_en")
    val addrVillageNameEn: String?,
    @SerializedName(value = "addr_building_no_fm")
    val addrBuildingNoFm: String?,
    @SerializedName(value = "addr_street_name_en")
    val addrStreetNameEn: String?,
    @SerializedName(value = "lng")
    val lng: String?,
    @SerializedName(value = "addr_block_desc_pre_ind_en")
    val addrBlockDescPreIndEn: String?,
    @SerializedName(value = "address2")
    val address2: String?,
    @SerializedName(value = "address1")
    val address1: String?,
    @SerializedName(value = "addr_block_desc")
    val addrBlockDesc: String?,
    @SerializedName(value = "addr_block_desc_en")
    val addrBlockDescEn: String?,
    @SerializedName(value = "label")
    val label: String?,
    @SerializedName(value = "addr_building_name_en")
    val addrBuildingNameEn: String?,
    @SerializedName(value = "addr_street_name")
    val addrStreetName: String?,
    @SerializedName(value = "addr_building_no_to")
    val addrBuildingNoTo: String?,
    @SerializedName(value = "addr_estate_name")
    val addrEstateName: String?,
    @SerializedName(value = "addr_village_name")
    val addrVillageName: String?,
    @SerializedName(value = "addr_phase_no")
    val addrPhaseNo: String?,
    @SerializedName(value = "addr_estate_name_en")
    val addrEstateNameEn: String?,
    @SerializedName(value = "addr_block_no")
    val addrBlockNo: String?,
    @SerializedName(value = "addr_phase_name")
    val addrPhaseName: String?,
    @SerializedName(value = "addr_building_name")
    val addrBuildingName: String?,
    @SerializedName(value = "lat")
    val lat: String?,
    @SerializedName(value = "addr_phase_name_en")
    val addrPhaseNameEn: String?
)

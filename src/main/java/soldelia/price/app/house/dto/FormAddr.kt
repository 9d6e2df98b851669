/*
 * Holds one address record as Gson reads it from JSON, with each property bound to its snake_case
 * key through @SerializedName, so the Kotlin names can be changed without changing the wire
 * format. Every property is a nullable String, even lat and lng, so callers must null-check them
 * and parse the coordinates before doing any arithmetic.
 */
package soldelia.price.app.house.dto

import com.google.gson.annotations.SerializedName

/**
 * Many keys come in pairs, one ending in _en and one without it. Each is a separate property, and
 * nothing here falls back from one to the other when one of them is null.
 */
data class FormAddr (


    @SerializedName("addr_village_name_en")

    val addrVillageNameEn: String?,


    @SerializedName("addr_building_no_fm")

    val addrBuildingNoFm: String?,


    @SerializedName("addr_street_name_en")

    val addrStreetNameEn: String?,


    @SerializedName("lng")

    val lng: String?,


    @SerializedName("addr_block_desc_pre_ind_en")

    val addrBlockDescPreIndEn: String?,


    @SerializedName("address2")

    val address2: String?,


    @SerializedName("address1")

    val address1: String?,


    @SerializedName("addr_block_desc")

    val addrBlockDesc: String?,


    @SerializedName("addr_block_desc_en")

    val addrBlockDescEn: String?,


    @SerializedName("label")

    val label: String?,


    @SerializedName("addr_building_name_en")

    val addrBuildingNameEn: String?,


    @SerializedName("addr_street_name")

    val addrStreetName: String?,


    @SerializedName("addr_building_no_to")

    val addrBuildingNoTo: String?,


    @SerializedName("addr_estate_name")

    val addrEstateName: String?,


    @SerializedName("addr_village_name")

    val addrVillageName: String?,


    @SerializedName("addr_phase_no")

    val addrPhaseNo: String?,


    @SerializedName("addr_estate_name_en")

    val addrEstateNameEn: String?,


    @SerializedName("addr_block_no")

    val addrBlockNo: String?,


    @SerializedName("addr_phase_name")

    val addrPhaseName: String?,


    @SerializedName("addr_building_name")

    val addrBuildingName: String?,


    @SerializedName("lat")

    val lat: String?,

    @SerializedName("addr_phase_name_en")
    val addrPhaseNameEn: String?


)

package soldelia.price.app.house.dto

import unnamed.ConfigKey

/**
 * One address entry, with each property filled from the key named in its ConfigKey. Every field is
 * a nullable String, lat and lng included, so a caller must parse coordinates and handle absent
 * parts itself. Most parts come in pairs: the unsuffixed key and its "_en" counterpart are
 * separate values, and either may be null without the other.
 */
data class FormAddr (


    @ConfigKey("addr_village_name_en")

    val addrVillageNameEn: String?,


    @ConfigKey("addr_building_no_fm")

    val addrBuildingNoFm: String?,


    @ConfigKey("addr_street_name_en")

    val addrStreetNameEn: String?,


    @ConfigKey("lng")

    val lng: String?,


    @ConfigKey("addr_block_desc_pre_ind_en")

    val addrBlockDescPreIndEn: String?,


    @ConfigKey("address2")

    val address2: String?,


    @ConfigKey("address1")

    val address1: String?,


    @ConfigKey("addr_block_desc")

    val addrBlockDesc: String?,


    @ConfigKey("addr_block_desc_en")

    val addrBlockDescEn: String?,


    @ConfigKey("label")

    val label: String?,


    @ConfigKey("addr_building_name_en")

    val addrBuildingNameEn: String?,


    @ConfigKey("addr_street_name")

    val addrStreetName: String?,


    @ConfigKey("addr_building_no_to")

    val addrBuildingNoTo: String?,


    @ConfigKey("addr_estate_name")

    val addrEstateName: String?,


    @ConfigKey("addr_village_name")

    val addrVillageName: String?,


    @ConfigKey("addr_phase_no")

    val addrPhaseNo: String?,


    @ConfigKey("addr_estate_name_en")

    val addrEstateNameEn: String?,


    @ConfigKey("addr_block_no")

    val addrBlockNo: String?,


    @ConfigKey("addr_phase_name")

    val addrPhaseName: String?,


    @ConfigKey("addr_building_name")

    val addrBuildingName: String?,


    @ConfigKey("lat")

    val lat: String?,

    @ConfigKey("addr_phase_name_en")
    val addrPhaseNameEn: String?


)

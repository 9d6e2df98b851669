/*
 * Holds agent and agency details read from snake_case JSON keys; the two role flags are strings,
 * not booleans.
 */
package soldelia.price.app.house.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and any key missing from the JSON
 * keeps its empty string.
 */
data class HousePublisher(
    @SerializedName("estate_agent_spob_no")
    val estateAgentSpobNo: String = "",
    @SerializedName("estate_agent_business_name")
    val estateAgentBusinessName: String = "",
    @SerializedName("estate_agency_address")
    val estateAgencyAddress: String = "",
    @SerializedName("estate_agent_licence_no")
    val estateAgentLicenceNo: String = "",
    @SerializedName("is_role_estate_owner")
    val isRoleEstateOwner: String = "",
    @SerializedName("is_role_estate_agent")
    val isRoleEstateAgent: String = "",
)

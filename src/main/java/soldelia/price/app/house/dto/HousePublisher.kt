package soldelia.price.app.house.dto

import unnamed.ConfigKey

/**
 * Every field defaults to an empty string when its key is missing; the two role flags are strings,
 * not booleans.
 */
data class HousePublisher(
    @ConfigKey("estate_agent_spob_no")
    val estateAgentSpobNo: String = "",
    @ConfigKey("estate_agent_business_name")
    val estateAgentBusinessName: String = "",
    @ConfigKey("estate_agency_address")
    val estateAgencyAddress: String = "",
    @ConfigKey("estate_agent_licence_no")
    val estateAgentLicenceNo: String = "",
    @ConfigKey("is_role_estate_owner")
    val isRoleEstateOwner: String = "",
    @ConfigKey("is_role_estate_agent")
    val isRoleEstateAgent: String = "",
)

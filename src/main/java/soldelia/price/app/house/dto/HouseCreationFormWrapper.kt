package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import unnamed.ConfigKey

/**
 * Payload arrives under "result"; houseStatus is nullable, so the "property_status" key may be
 * absent.
 */
data class HouseCreationFormWrapper(
    @ConfigKey("result")
    val forms: List<Form>,
    @ConfigKey("property_status")
    val houseStatus: HouseStatus?
) : TStatusWrapper()

package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import unnamed.ConfigKey

/**
 * Holds the draft id read from the "dpid" key; draftId is non-null.
 */
data class HouseDraft(
    @ConfigKey("dpid")
    val draftId: String
) : TStatusWrapper()

package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import unnamed.ConfigKey

/**
 * Unwraps the draft object nested under the response's "result" key.
 */
data class HouseDraftWrapper(
    @ConfigKey("result")
    val draft: HouseDraft
) : TStatusWrapper()

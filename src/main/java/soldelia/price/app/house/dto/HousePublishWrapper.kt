package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import unnamed.ConfigKey

/**
 * Unwraps the publish result nested under the response's "result" key.
 */
data class HousePublishWrapper(
    @ConfigKey("result")
    val publish: HousePublish
) : TStatusWrapper()

package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import unnamed.ConfigKey

/**
 * The "result" key fills items; it may be null, not only empty.
 */
data class FormAddrAutoCompleteWrapper (

    @ConfigKey("result")

    val items: List<FormAddr>?

): TStatusWrapper()

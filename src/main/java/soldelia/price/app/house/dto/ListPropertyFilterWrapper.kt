package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import unnamed.ConfigKey

/**
 * The config key annotation links the filters field to the property filter config entry.
 */
data class ListPropertyFilterWrapper(
    @field:ConfigKey(a = "config_property_filter")
    var filters: ListPropertyFilter
) : TStatusWrapper() {
}

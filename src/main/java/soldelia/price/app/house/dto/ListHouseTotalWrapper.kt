package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper

import unnamed.ConfigKey

/**
 * Wraps the total read from "list_property_total", alongside the status from TStatusWrapper.
 */
data class ListHouseTotalWrapper(
    @ConfigKey(name = "list_property_total")
    var listHouseTotal: ListHouseTotal?
) : TStatusWrapper() {
}

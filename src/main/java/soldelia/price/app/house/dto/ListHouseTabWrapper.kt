package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper

import unnamed.ConfigKey

/**
 * Tabs are read from "index_custom_house" and may be null if that key is missing.
 */
data class ListHouseTabWrapper(
    @ConfigKey(name = "index_custom_house")
    var tabs: List<HouseTab>?
) : TStatusWrapper() {
}

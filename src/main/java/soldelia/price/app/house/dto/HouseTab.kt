package soldelia.price.app.house.dto

import unnamed.ConfigKey

/**
 * id has no ConfigKey, unlike sectionName and type; all fields are mutable.
 */
data class HouseTab(
    var id: String,
    @ConfigKey("section_name")
    var sectionName: String,
    @ConfigKey("house_type")
    var type: String)

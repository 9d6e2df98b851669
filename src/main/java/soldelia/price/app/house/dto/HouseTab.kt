/*
 * Describes a tab by id, section name and house type, all of them mutable strings.
 */
package soldelia.price.app.house.dto

import com.google.gson.annotations.SerializedName

data class HouseTab(
    var id: String,
    @SerializedName("section_name")
    var sectionName: String,
    @SerializedName("house_type")
    var type: String)

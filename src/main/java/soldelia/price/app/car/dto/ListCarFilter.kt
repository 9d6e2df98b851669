/*
 * Holds product filter groups read by Gson, with one list for each JSON key from ptype1 to ptype4.
 * It also holds a combined list, which the brand-name lookup searches, and an optional chosen
 * type.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

import soldelia.price.dto.TProductFilter
import soldelia.price.dto.TProductFilterGroup

data class ListCarFilter (
    @SerializedName("ptype1")
    var car: List<TProductFilterGroup>,
    @SerializedName("ptype2")
    var motorcycle: List<TProductFilterGroup>,
    @SerializedName("ptype3")
    var gv: List<TProductFilterGroup>,
    @SerializedName("ptype4")
    var parts: List<TProductFilterGroup>,
    var combined: ArrayList<TProductFilterGroup>,
    var ptypeChoice: String? = ""
) {
    // Comma-joined display names of the selections in filter group "32", or null when there are none
    fun getSelectedBrandName(): String? {
        val selectedBrandGroup = combined.find { it.groupId == "32" }
        val selectValueData = selectedBrandGroup?.selections?.values
        val selectValue = selectValueData?.map { it.displayName }
        // Because reduce throws on an empty list, the emptiness check must come first; selections
        // named A and B join into "A,B".
        return if (selectValueData.isNullOrEmpty()) null
        else selectValue?.reduce { acc, carBrand ->
            "$acc,$carBrand"
        }
    }
}

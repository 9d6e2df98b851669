/*
 * Sorts property filter groups into several named non-null lists plus a combined list, with a
 * choice string that defaults to empty.
 */
package soldelia.price.app.house.dto

import java.util.ArrayList

import soldelia.price.dto.TProductFilterGroup

/**
 * No field has SerializedName, so Gson matches these fields by their property names under its
 * naming policy.
 */
data class ListPropertyFilter(
    var default: List<TProductFilterGroup>,
    var a: List<TProductFilterGroup>,
    var c: List<TProductFilterGroup>,
    var ra: List<TProductFilterGroup>,
    var rc: List<TProductFilterGroup>,
    var sa: List<TProductFilterGroup>,
    var sc: List<TProductFilterGroup>,
    var combined: ArrayList<TProductFilterGroup>,
    var aocChoice: String? = ""
)

/*
 * Gson wrapper for the product filter groups under key filter_group.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class FilterGroup(
    @SerializedName("filter_group") var filterGroups: List<TProductFilterGroup>
)

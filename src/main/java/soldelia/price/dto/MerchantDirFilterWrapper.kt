/*
 * Response wrapper whose filter group may be null, extending TStatusWrapper.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class MerchantDirFilterWrapper(
    @SerializedName("list_merchant_by_directory_filter")
    val filterGroup: FilterGroup?
) : TStatusWrapper()

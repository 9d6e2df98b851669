/*
 * List model pairing an integer total with nullable entries under "data".
 */
package soldelia.price.dto

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class MerchantDirList(
    @SerializedName("total") val total: Int,
    @SerializedName("data") val data: ArrayList<MerchantDirListData>?
)

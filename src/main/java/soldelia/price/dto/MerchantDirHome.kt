/*
 * Gson model of a section: nullable string metadata plus entries read from the "data" key.
 */
package soldelia.price.dto

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class MerchantDirHome(
    val total: String?,
    val title: String?,
    val type: String?,
    val template: String?,
    @SerializedName("data") val data: ArrayList<MerchantDirHomeData>?
)

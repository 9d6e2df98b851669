/*
 * One directory entry with image URLs, a parent id, and nested child entries read from "children".
 */
package soldelia.price.dto

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class MerchantDirHomeData(
    val id: String = "",
    val url: String?,
    val name: String?,
    val title: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("image_urlset") val imageUrlSet: ImageUrlSet?,
    @SerializedName("parent_id") val parentId: String?,
    @SerializedName("children") val children: ArrayList<MerchantDirHomeDataChildren>?
)

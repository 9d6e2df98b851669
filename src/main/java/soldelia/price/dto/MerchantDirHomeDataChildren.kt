/*
 * Child entry model; display_order is kept as a string, not a number.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class MerchantDirHomeDataChildren(
    val id: String = "",
    val name: String?,
    val url: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("image_urlset") val imageUrlSet: ImageUrlSet?,
    @SerializedName("parent_id") val parentId: String?,
    @SerializedName("display_order") val displayOrder: String?
) {
    /**
     * Declared outside the constructor, so it takes no part in equals, hashCode, copy or toString.
     */
    val mainCategoryName: String = ""
}

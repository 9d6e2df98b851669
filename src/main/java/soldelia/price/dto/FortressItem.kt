/*
 * Plain value holder of seven nullable string fields, none required.
 */
package soldelia.price.dto

data class FortressItem(
    val hongPrice: String?,
    val waterPrice: String?,
    val type: String?,
    val extra1: String?,
    val extra2: String?,
    val url: String?,
    val remark: String?
)

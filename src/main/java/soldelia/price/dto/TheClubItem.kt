/*
 * Plain holder of five nullable strings; unlike its neighbours, it is not Serializable.
 */
package soldelia.price.dto

data class TheClubItem(
    val price: String?,
    val extra1: String?,
    val extra2: String?,
    val url: String?,
    val remark: String?
)

/*
 * Immutable image record: a URL plus integer height and width.
 */
package soldelia.price.joox.dto

data class Image(
    val height: Int,
    val url: String,
    val width: Int
)

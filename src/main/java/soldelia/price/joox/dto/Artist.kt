/*
 * Immutable artist id and name pair, compared field by field.
 */
package soldelia.price.joox.dto

data class Artist(
    val id: String,
    val name: String
)

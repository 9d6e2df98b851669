/*
 * Immutable wrapper holding a list of Toplists entries, compared by content.
 */
package soldelia.price.joox.dto

data class JOOXSongList(
    val toplists: List<Toplists>
) {

}

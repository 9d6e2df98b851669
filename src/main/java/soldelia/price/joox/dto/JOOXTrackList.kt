/*
 * Pairs a string id with one Tracks page of items and counts.
 */
package soldelia.price.joox.dto

data class JOOXTrackList(
    val id: String,
    val tracks: Tracks
) {
}

/*
 * One page of TrackItem entries with list, next-index and total counts.
 */
package soldelia.price.joox.dto

data class Tracks(
    val items: List<TrackItem>,
    val list_count: Int,
    val next_index: Int,
    val total_count: Int
) {
}

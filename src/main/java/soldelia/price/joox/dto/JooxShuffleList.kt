/*
 * Immutable holder of three TrackSimpleItem lists, read from snake_case JSON keys.
 */
package soldelia.price.joox.dto

import com.google.gson.annotations.SerializedName

data class JooxShuffleList(
    @SerializedName("old_song_list")
    val oldSongList: List<TrackSimpleItem>,
    @SerializedName("extra_song_list")
    val extraSongList: List<TrackSimpleItem>,
    @SerializedName("shuffle_song_list")
    val shufflePlayList: List<TrackSimpleItem>
) {

}

/*
 * Immutable track summary; SerializedName gives each property its JSON key, mapping snake_case
 * names onto camelCase.
 */
package soldelia.price.joox.dto

import com.google.gson.annotations.SerializedName

data class TrackSimpleItem (
    @SerializedName("album_id")
    val albumId: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("artist_list")
    val artistList: List<ArtistListBean>,
    @SerializedName("play_duration")
    val playDuration: Int,
    @SerializedName("images")
    val images: List<ImagesBean>,
    @SerializedName("vip_flag")
    val vipFlag: Int = 0,
    @SerializedName("is_playable")
    val isPlayable: Boolean
)

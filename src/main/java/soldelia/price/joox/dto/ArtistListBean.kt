package soldelia.price.joox.dto

import com.google.gson.annotations.SerializedName

/** One artist of a JOOX track. */
data class ArtistListBean(
    @SerializedName("name")
    val name: String?
)

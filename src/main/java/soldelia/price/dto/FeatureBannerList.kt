package soldelia.price.dto

import com.google.gson.annotations.SerializedName

/**
 * type overrides the one of TypedData.
 */
data class FeatureBannerList(
    override val type: String?,
    @SerializedName("wait_time")
    val waitTime: String?,
    @SerializedName("aspect_ratio")
    val aspectRatio: String?,
    val data: List<FeatureBanner>?
) : TypedData()

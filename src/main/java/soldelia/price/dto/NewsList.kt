package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class NewsList(
        private val type: String?,
        val title: String?,
        @SerializedName("more_url") val targetUrl: String?,
        val data: List<TFeatureNewsItem>?
) : TypedData()
{
    /**
     * Exposes the private type field to satisfy the TypedData contract.
     */
    override fun getType(): String?
    {
        return type
    }
}

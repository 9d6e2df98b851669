/*
 * A typed news block with a title, a "more" link read from more_url, and its feature news items.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class NewsList(
        override val type: String?,
        val title: String?,
        @SerializedName("more_url") val targetUrl: String?,
        val data: List<TFeatureNewsItem>?
) : TypedData()

/*
 * Carries image content, which Gson maps from the "imageBase64Str" key.
 */
package soldelia.price.messenger.core.dto

import com.google.gson.annotations.SerializedName

data class ChatImage(
    @SerializedName("imageBase64Str") val content: String)

/*
 * Wraps ChatConfig, which Gson reads from the JSON key im_revamp.
 */
package soldelia.price.app.messenger.service.legacy

import com.google.gson.annotations.SerializedName

data class TAppConfig(
    @SerializedName("im_revamp") val chatConfig: ChatConfig? = null
)

/*
 * Gson reads the "userChilds" key into a nullable list of child users.
 */
package soldelia.price.messenger.core.dto

import com.google.gson.annotations.SerializedName

data class ChatChildUserList(
    @SerializedName("userChilds") val userChild: List<ChatChildUser>?)

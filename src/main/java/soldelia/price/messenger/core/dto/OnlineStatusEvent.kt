/*
 * Gson fills lastActiveTime from either the lastActiveTime or the lastActiveDate key, and fills
 * fromUser from the user key.
 */
package soldelia.price.messenger.core.dto

import com.google.gson.annotations.SerializedName

data class OnlineStatusEvent(
    @SerializedName(value = "lastActiveTime", alternate = ["lastActiveDate"]) val lastActiveTime: String?,
    @SerializedName("user") val fromUser: ChatUser?,
    private val _room: ChatRoom?,
    private val _createdAt: String?,
    private val _type: String = "DELIVER"
) : ChatEvent(_type, _room, _createdAt)

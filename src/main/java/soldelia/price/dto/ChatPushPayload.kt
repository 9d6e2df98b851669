/*
 * Carries a chat push's unread count and chat room as a Parcelable, so it can be written to and
 * rebuilt from an Android Parcel.
 */
package soldelia.price.dto

import android.os.Parcel
import android.os.Parcelable

import soldelia.price.messenger.core.dto.ChatRoom

data class ChatPushPayload(
	val unreadCount: String?,
	val chat: ChatRoom?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}
	
	/**
	 * The count is written first and then the room, and createFromParcel reads them back in that
	 * same order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(unreadCount)
		dest.writeParcelable(chat, flags)
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ChatPushPayload> = object : Parcelable.Creator<ChatPushPayload> {
			override fun createFromParcel(source: Parcel): ChatPushPayload {
				// The class loader lets the parcel find ChatRoom's creator, and a null room comes
				// back as null.
				return ChatPushPayload(
					source.readString(),
					source.readParcelable(ChatPushPayload::class.java.classLoader)
				)
			}
			
			override fun newArray(size: Int): Array<ChatPushPayload?> {
				return arrayOfNulls(size)
			}
		}
	}
}

/*
 * Maps each push data field to its wire key; callers read a field as msgData[constant.key].
 */
package soldelia.price.util

/** The keys of a push message's data that the PNS services read and write. */
enum class MessageDataKey(val key: String) {
    MessageID("message_id"),
    NotificationID("notification_id"),
    Title("title"),
    Body("body"),
    ImageUrl("image_url"),
    CollapseKey("collapse_key"),
    ChannelID("channel_id"),
    ClickAction("click_action"),
}

/*
 * Plain holder for a push notification's fields; every property is nullable and starts null, so
 * readers must expect any of them to be missing.
 */
package soldelia.price.app

/** The notification part of a push message (FCM or HMS), as the PNS services copy it into the message's data. */
class NotificationDTO {
    var messageId: String? = null
    var title: String? = null
    var body: String? = null
    var imageUrl: String? = null
    var collapseKey: String? = null
    var channelId: String? = null
    var clickAction: String? = null
}

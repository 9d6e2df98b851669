/*
 * Receives Firebase Cloud Messaging callbacks and passes them on to the shared PNS helpers. On
 * creation the service fetches a device token, starting from the one stored in PNSConfig, and
 * registers the device. A refreshed token is instead handed to PNSManager under the Google
 * provider. Each incoming message first goes through showNotification, which builds the data map
 * and shows the default notification. The map is then built again and, unless
 * PNSNotificationHelper reports it empty, sendNotification runs on a new coroutine.
 * extractNotification and buildDataMap together flatten the optional notification payload into the
 * string map the helpers read.
 */
package com.soldelia.pns

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import soldelia.price.util.CoroutineHelper
import soldelia.price.util.DeviceRegistration
import soldelia.price.util.MessageDataKey
import soldelia.price.app.NotificationDTO
import soldelia.price.util.PNSConfig
import soldelia.price.util.PNSNotificationHelper
import soldelia.price.util.PNSNotificationManager
import soldelia.price.app.PushProvider

class PNSGoogleMessagingService : FirebaseMessagingService() {
    private val logTag = PNSGoogleMessagingService::class.java.simpleName

    // Copies the non-empty notification fields into the message's own data map
    fun buildDataMap(remoteMsg: RemoteMessage): Map<String, String> {
        // Null when the message carries only a data payload; the data map is then returned with no
        // fields added.
        val notification = extractNotification(remoteMsg)

        notification?.let {
            val id = it.messageId
            val title = it.title
            val body = it.body
            val imageUrl = it.imageUrl
            val tag = it.collapseKey
            val channelId = it.channelId
            val clickAction = it.clickAction

            // Each field is written only when non-null and non-empty, so a blank notification
            // value never replaces a value the data payload already holds under the same key,
            // while a non-empty one does.
            if (!id.isNullOrEmpty()) {
                remoteMsg.data[MessageDataKey.MessageID.key] = id.toString()
            }
            if (!title.isNullOrEmpty()) {
                remoteMsg.data[MessageDataKey.Title.key] = title.toString()
            }
            if (!body.isNullOrEmpty()) {
                remoteMsg.data[MessageDataKey.Body.key] = body.toString()
            }
            if (!imageUrl.isNullOrEmpty()) {
                remoteMsg.data[MessageDataKey.ImageUrl.key] = imageUrl.toString()
            }
            if (!tag.isNullOrEmpty()) {
                remoteMsg.data[MessageDataKey.CollapseKey.key] = tag.toString()
            }
            if (!channelId.isNullOrEmpty()) {
                remoteMsg.data[MessageDataKey.ChannelID.key] = channelId.toString()
            }
            if (!clickAction.isNullOrEmpty()) {
                remoteMsg.data[MessageDataKey.ClickAction.key] = clickAction.toString()
            }
        }

        return remoteMsg.data
    }

    fun extractNotification(remoteMsg: RemoteMessage): NotificationDTO? {
        if (remoteMsg.notification == null) {
            return null
        }

        val wrap = remoteMsg.notification!!
        val notification = NotificationDTO()
        // The message id and collapse key are read from the RemoteMessage itself; the remaining
        // fields come from its notification part.
        notification.messageId = remoteMsg.messageId
        notification.title = wrap.title
        notification.body = wrap.body
        // A missing image Uri becomes an empty string, which buildDataMap then skips, e.g. null
        // gives "", so no ImageUrl key is written.
        notification.imageUrl = (wrap.imageUrl ?: "").toString()
        notification.collapseKey = remoteMsg.collapseKey
        notification.channelId = wrap.channelId
        notification.clickAction = wrap.clickAction
        return notification
    }

    fun showNotification(message: RemoteMessage?) {
        if (message == null) {
            return
        }

        val handleNotification = buildDataMap(message)
        // extractNotification never sets NotificationID, so the value is only there if the sender
        // put it in the data payload, and it may be null.
        val notificationId = handleNotification[MessageDataKey.NotificationID.key]

        PNSNotificationManager.showDefaultNotification(this, notificationId)
    }

    override fun onCreate() {
        super.onCreate()

        // Runs on a new scope from CoroutineHelper, so onCreate returns without waiting for the
        // token fetch and the registration.
        CoroutineHelper.launch(CoroutineHelper.createScope()) {
            DeviceRegistration.fetchToken(this@PNSGoogleMessagingService, PNSConfig.getDeviceToken()).let {
                DeviceRegistration.registerDevice(this@PNSGoogleMessagingService, it)
            }
        }
    }

    override fun onMessageReceived(remoteMsg: RemoteMessage) {
        Log.d(
            logTag,
            "onMessageReceived PNSGoogleMessagingService",
        )

        super.onMessageReceived(remoteMsg)

        // The default notification is shown before the empty-data check below, so it also appears
        // for messages that stop there.
        showNotification(remoteMsg)

        val msgData = buildDataMap(remoteMsg)

        Log.d(
            logTag,
            "onMessageReceived msgData title: ${msgData[MessageDataKey.Title.key]}," +
                " body: ${msgData[MessageDataKey.Body.key]}",
        )

        // When the helper reports the map as empty, handling ends here and sendNotification is not
        // called.
        if (PNSNotificationHelper.isEmptyMsgData(msgData)) {
            return
        }

        // The notification code and the base id are both derived from msgData, and the send runs
        // on its own scope, so this callback returns before the send finishes.
        CoroutineHelper.launch(CoroutineHelper.createScope()) {
            PNSNotificationHelper.sendNotification(
                this@PNSGoogleMessagingService,
                PNSNotificationHelper.getNotificationCode(msgData),
                PNSNotificationHelper.buildBaseNotificationId(this@PNSGoogleMessagingService, msgData, true),
                msgData,
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // The token is passed on with PushProvider.Google; unlike the Huawei service, this one
        // makes no empty check before registering.
        CoroutineHelper.launch(CoroutineHelper.createScope()) {
            PNSManager.Instance.registerToken(
                this@PNSGoogleMessagingService,
                PushProvider.Google,
                token,
            )
        }
    }
}

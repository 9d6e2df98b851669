/*
 * Receives Huawei Push Kit callbacks and passes them to the same PNS helpers the Firebase service
 * uses. Here the message data arrives as a JSON string. buildMsgData parses it with Gson into a
 * new mutable map and merges in the non-empty notification fields that extractNotification
 * returns. onMessageReceived shows the default notification and returns on a null message.
 * Otherwise it rebuilds the map and, unless the map is reported empty, sends the notification on a
 * new coroutine. Startup registers the device from PNSConfig's stored token, and a non-empty
 * refreshed token goes to PNSManager under the Huawei provider.
 */
package com.soldelia.pns

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

import soldelia.price.util.CoroutineHelper
import soldelia.price.util.DeviceRegistration
import soldelia.price.util.MessageDataKey
import soldelia.price.app.NotificationDTO
import soldelia.price.util.PNSConfig
import soldelia.price.util.PNSNotificationHelper
import soldelia.price.util.PNSNotificationManager
import soldelia.price.app.PushProvider

@Suppress("TooManyFunctions")
class PNSHuaweiMessagingService : HmsMessageService() {
    private val logTag = PNSHuaweiMessagingService::class.java.simpleName

    // Parses the JSON data payload and adds the non-empty notification fields to it
    fun buildMsgData(remoteMsg: RemoteMessage): Map<String, String> {
        Log.d(
            logTag,
            "getMsgData start",
        )
        // Null for a data-only message, in which case only the parsed JSON fields end up in the
        // result.
        val notification = extractNotification(remoteMsg)

        // remoteMsg.data is a JSON object string here, and Gson decodes it into a generic Map; for
        // example, {"title":"Hi"} yields a map with the key title.
        val json: Map<*, *> = Gson().fromJson(
            remoteMsg.data,
            Map::class.java,
        )
        @Suppress("UNCHECKED_CAST")
        val msgData = json as Map<String, String>
        // A mutable copy is taken so the notification fields can be added; the map Gson returned
        // is left unchanged.
        val normalizedMsgData = msgData.toMutableMap()

        notification?.let {
            val id = it.messageId
            val title = it.title
            val body = it.body
            val imageUrl = it.imageUrl
            val tag = it.collapseKey
            val channelId = it.channelId
            val clickAction = it.clickAction

            // A field is written only when it is non-empty, and a written field replaces whatever
            // the JSON payload held under the same key.
            if (!id.isNullOrEmpty()) {
                normalizedMsgData[MessageDataKey.MessageID.key] = id.toString()
            }
            if (!title.isNullOrEmpty()) {
                normalizedMsgData[MessageDataKey.Title.key] = title.toString()
            }
            if (!body.isNullOrEmpty()) {
                normalizedMsgData[MessageDataKey.Body.key] = body.toString()
            }
            if (!imageUrl.isNullOrEmpty()) {
                normalizedMsgData[MessageDataKey.ImageUrl.key] = imageUrl.toString()
            }
            if (!tag.isNullOrEmpty()) {
                normalizedMsgData[MessageDataKey.CollapseKey.key] = tag.toString()
            }
            if (!channelId.isNullOrEmpty()) {
                normalizedMsgData[MessageDataKey.ChannelID.key] = channelId.toString()
            }
            if (!clickAction.isNullOrEmpty()) {
                normalizedMsgData[MessageDataKey.ClickAction.key] = clickAction.toString()
            }
        }

        Log.d(
            logTag,
            "getMsgData end",
        )

        return normalizedMsgData
    }

    /**
     * Returns null when the message has no notification part, so callers must treat the result as
     * optional.
     */
    fun extractNotification(remoteMsg: RemoteMessage): NotificationDTO? {
        if (remoteMsg.notification == null) {
            return null
        }

        val wrap = remoteMsg.notification!!
        val notification = NotificationDTO()
        // The id and collapse key are taken from the message; title, body, image, channel and
        // click action come from its notification part.
        notification.messageId = remoteMsg.messageId
        notification.title = wrap.title
        notification.body = wrap.body
        // A null image Uri is turned into an empty string, so buildMsgData leaves the ImageUrl key
        // out.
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

        val handleNotification = buildMsgData(message)
        // NotificationID exists only if the JSON payload carried it, so the id handed to
        // showDefaultNotification may be null.
        val notificationId = handleNotification[MessageDataKey.NotificationID.key]

        PNSNotificationManager.showDefaultNotification(this, notificationId)
    }

    override fun onCreate() {
        super.onCreate()

        // Fetches a token starting from PNSConfig's stored one and registers the device, all on a
        // new scope, so onCreate does not wait.
        CoroutineHelper.launch(CoroutineHelper.createScope()) {
            DeviceRegistration.fetchToken(this@PNSHuaweiMessagingService, PNSConfig.getDeviceToken()).let {
                DeviceRegistration.registerDevice(this@PNSHuaweiMessagingService, it)
            }
        }
    }

    @Suppress("NestedBlockDepth", "ReturnCount")
    override fun onMessageReceived(message: RemoteMessage?) {
        Log.d(
            logTag,
            "onMessageReceived PNSHuaweiMessagingService",
        )

        super.onMessageReceived(message)

        // showNotification returns early on a null message itself, which is why it can run before
        // the null check below. For a non-null message the default notification is shown even if
        // the data later proves empty.
        showNotification(message)

        if (message == null) {
            return
        }

        Log.d(
            logTag,
            "onMessageReceived getMsgData start ${message.data}",
        )
        // This second buildMsgData call parses the JSON again rather than reusing the map built
        // inside showNotification.
        val msgData = buildMsgData(message)
        Log.d(
            logTag,
            "onMessageReceived getMsgData end",
        )
        Log.d(
            logTag,
            "onMessageReceived msgData title: ${msgData[MessageDataKey.Title.key]}," +
                " body: ${msgData[MessageDataKey.Body.key]}",
        )

        Log.d(
            logTag,
            "onMessageReceived isEmptyMsgData: ${PNSNotificationHelper.isEmptyMsgData(msgData)}",
        )

        // Empty data ends handling here, so the default notification is the only one shown for
        // such a message.
        if (PNSNotificationHelper.isEmptyMsgData(msgData)) {
            Log.d(
                logTag,
                "onMessageReceived empty msgData",
            )

            return
        }

        Log.d(
            logTag,
            "onMessageReceived not empty msgData",
        )

        // The code and the base id are both derived from msgData, and the send runs on its own
        // scope, so this callback returns without waiting for it.
        CoroutineHelper.launch(CoroutineHelper.createScope()) {
            Log.d(
                logTag,
                "onMessageReceived handleNotification start",
            )

            PNSNotificationHelper.sendNotification(
                this@PNSHuaweiMessagingService,
                PNSNotificationHelper.getNotificationCode(msgData),
                PNSNotificationHelper.buildBaseNotificationId(this@PNSHuaweiMessagingService, msgData, true),
                msgData,
            )

            Log.d(
                logTag,
                "onMessageReceived handleNotification end",
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // TextUtils.isEmpty is true for null or empty strings, so only a non-empty token is
        // registered under PushProvider.Huawei.
        if (!TextUtils.isEmpty(token)) {
            CoroutineHelper.launch(CoroutineHelper.createScope()) {
                PNSManager.Instance.registerToken(
                    this@PNSHuaweiMessagingService,
                    PushProvider.Huawei,
                    token,
                )
            }
        }
    }
}

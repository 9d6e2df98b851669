/*
 * Turns a push's data map into a posted notification. sendNotification takes a request code such
 * as getNotificationCode gives; without a message id, that code hashes the whole map's text, so
 * identical pushes share one code. It also takes an id such as buildBaseNotificationId gives. A
 * non-numeric notification id counts as missing, and the time-based id keeps only the low 32 bits
 * of the milliseconds. The tap intent comes from PNSNotificationManager.openIntent.
 */
package soldelia.price.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import soldelia.price.app.R
import java.net.URL

/** Builds and posts a PNS push's own notification from its data (MessageDataKey). */
object PNSNotificationHelper {

    /** True when the data has neither a title nor a body to show. */
    @JvmStatic
    fun isEmptyMsgData(msgData: Map<String, String>?): Boolean =
        msgData == null || (msgData[MessageDataKey.Title.key].isNullOrEmpty() && msgData[MessageDataKey.Body.key].isNullOrEmpty())

    /** The request code of the push's tap: one per message, so each notification keeps its own link. */
    @JvmStatic
    fun getNotificationCode(msgData: Map<String, String>): Int = (msgData[MessageDataKey.MessageID.key] ?: msgData.toString()).hashCode()

    /**
     * The id to post under: the push's notification id; without one the default notification's id
     * (replacing it) when [replaceDefault], else a new id.
     */
    @JvmStatic
    fun buildBaseNotificationId(context: Context, msgData: Map<String, String>, replaceDefault: Boolean): Int =
        msgData[MessageDataKey.NotificationID.key]?.toIntOrNull()
            ?: if (replaceDefault) PNSNotificationManager.DEFAULT_NOTIFICATION_ID else System.currentTimeMillis().toInt()

    /** Posts the title (the app's name without one), body and picture (image_url, fetched here); a tap opens the click_action link in the app. */
    @JvmStatic
    fun sendNotification(context: Context, code: Int, notificationId: Int, msgData: Map<String, String>) {
        val title = msgData[MessageDataKey.Title.key]
        // The data's channel_id wins when present; otherwise createChannel makes sure the app's
        // own channel exists and supplies its id.
        val builder = NotificationCompat.Builder(context, msgData[MessageDataKey.ChannelID.key] ?: PNSNotificationManager.createChannel(context))
            .setSmallIcon(R.drawable.icon_notification)
            .setContentTitle(if (title.isNullOrEmpty()) context.getString(R.string.appName) else title)
            .setContentText(msgData[MessageDataKey.Body.key])
            .setAutoCancel(true)
            .setContentIntent(PNSNotificationManager.openIntent(context, code, msgData[MessageDataKey.ClickAction.key]))
        // The picture is fetched synchronously, so this must run off the main thread. On the main
        // thread, the NetworkOnMainThreadException is caught in loadPicture and the post goes out
        // without a picture.
        val picture = msgData[MessageDataKey.ImageUrl.key]?.let { loadPicture(it) }
        if (picture != null) {
            builder.setLargeIcon(picture).setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        }
        // Posting under an id already shown replaces that notification; this is how a push without
        // its own id overwrites the default one.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build())
    }

    private fun loadPicture(url: String): Bitmap? = try {
        // Any failure gives no picture rather than an error, including a bad URL or undecodable
        // data (decodeStream returns null).
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }
}

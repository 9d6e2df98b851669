/*
 * Posts the placeholder notification a push shows first, owns the app's single notification
 * channel, and builds the PendingIntent every push notification opens. PNSNotificationHelper
 * reuses createChannel and openIntent, and may post under DEFAULT_NOTIFICATION_ID to replace the
 * placeholder.
 */
package soldelia.price.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import soldelia.price.app.OpeningActivity
import soldelia.price.app.R

/** The notifications of the PNS push services: the default one each push first shows, its channel and tap. */
object PNSNotificationManager {
    const val CHANNEL_ID = "notification_channel_all"

    /** Where a push has no notification id of its own; the push's full notification then replaces the default one. */
    const val DEFAULT_NOTIFICATION_ID = 161521

    /** Posts "new message" from the app under the push's notification id (or the default id); a tap opens the app. */
    @JvmStatic
    fun showDefaultNotification(context: Context, notificationId: String?) {
        // A missing or non-numeric id falls back to DEFAULT_NOTIFICATION_ID, which also serves as
        // the PendingIntent request code.
        val id = notificationId?.toIntOrNull() ?: DEFAULT_NOTIFICATION_ID
        val notification = NotificationCompat.Builder(context, createChannel(context))
            .setSmallIcon(R.drawable.icon_notification)
            .setContentTitle(context.getString(R.string.appName))
            .setContentText(context.getString(R.string.pns_default_message))
            .setAutoCancel(true)
            .setContentIntent(openIntent(context, id, null))
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    /** The app's notification channel, made on first use; its id. */
    @JvmStatic
    fun createChannel(context: Context): String {
        // Channels exist only from API 26; on older versions the id is returned unused and the
        // builder ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Checked first, so an existing channel and any settings the user changed on it are
            // left as they are.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.getString(R.string.appName), NotificationManager.IMPORTANCE_HIGH),
                )
            }
        }
        return CHANNEL_ID
    }

    /** Opens the launcher as a marketing push, with the link (if any) to show once the app has started. */
    @JvmStatic
    fun openIntent(context: Context, requestCode: Int, link: String?): PendingIntent {
        val intent = Intent(context, OpeningActivity::class.java)
            .putExtra("source", "marketing_push")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (!link.isNullOrEmpty()) {
            intent.setAction("INTENT_PUSH_OPEN").setData(Uri.parse(link))
        }
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with the same
        // request code. FLAG_IMMUTABLE states the mutability that Android 12 and later require.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}

/*
 * Customises OneSignal push handling. onNotificationProcessing builds each received push into a
 * high-priority, auto-cancelling notification and displays it itself, unless pushes are turned off
 * in PushPrefs; returning true keeps OneSignal from showing its own default notification.
 * NotificationOpenHandler handles taps: when the push carries additional data, it starts
 * OpeningActivity with the data's url and records the open through trackMarketingPush.
 */
package soldelia.price.service;

import android.app.Notification;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.util.HashMap;

import soldelia.price.app.R;
import soldelia.price.app.App;
import soldelia.price.app.OpeningActivity;
import soldelia.price.util.GAHelper;
import soldelia.price.util.TUtil;

import org.json.JSONObject;

import soldelia.price.util.AppUtils;
import soldelia.price.util.CrashLogger;
import soldelia.price.util.PushPrefs;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationReceivedResult;

public class OneSignalService extends NotificationExtenderService {

    public static final class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // Pushes without additional data are ignored: no activity starts and nothing is
            // tracked. Any exception, such as a failed JSON read, is logged and swallowed.
            if (result != null && result.notification != null) {
                try {
                    OSNotification oSNotification = result.notification;
                    JSONObject data = oSNotification.payload != null ? oSNotification.payload.additionalData : null;
                    // The label sent for tracking is the push body, or "Price" when the body is
                    // missing or fails AppUtils.isValid.
                    String title = oSNotification.payload != null && AppUtils.isValid(oSNotification.payload.body) == true ? oSNotification.payload.body : "Price";
                    if (data != null) {
                        Intent intent = new Intent(App.getAppContext(), OpeningActivity.class);
                        intent.putExtra("source", "marketing_push");
                        // NEW_TASK is needed because the application context, not an activity,
                        // starts it; CLEAR_TOP with SINGLE_TOP reuses a running OpeningActivity
                        // instead of stacking another.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setAction("INTENT_PUSH_OPEN");
                        if (data.has("url")) {
                            // OpeningActivity receives the url as the intent data; without a url
                            // the data stays unset and tracking gets an empty url.
                            intent.setData(Uri.parse(data.getString("url")));
                        }
                        trackMarketingPush(title, data.has("url") ? data.getString("url") : "");
                        App.getAppContext().startActivity(intent);
                    }
                } catch (Throwable t) {
                    CrashLogger.logException(t);
                }
            }
        }
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        if (receivedResult.payload != null) {
            PushPrefs pushPrefs = PushPrefs.getInstance(this);
            // Disabled pushes return true without calling displayNotification, so nothing is
            // shown.
            if (pushPrefs.pushEnabled == false) {
                return true;
            }
            final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String title;
            if (AppUtils.isValid(receivedResult.payload.title) == true) {
                title = receivedResult.payload.title;
            } else {
                // A missing or invalid title falls back to the app name, and a null body becomes
                // an empty string.
                title = getApplicationContext().getString(R.string.app_name);
            }
            final String body = TUtil.nullToEmpty(receivedResult.payload.body);
            final NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.setBigContentTitle(title);
            bigText.bigText(body);
            // Copied into a final local because title is assigned in two branches, and the
            // anonymous extender can only capture an effectively final variable.
            final String finalTitle = title;

            NotificationExtenderService.OverrideSettings mutableNotification = new NotificationExtenderService.OverrideSettings();
            mutableNotification.extender = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                    // On Android 8 and later the channel id must name an existing channel for the
                    // notification to appear.
                    return builder.setSmallIcon(soldelia.price.app.R.drawable.icon_notification)
                            .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                                    soldelia.price.app.R.mipmap.ic_launcher))
                            .setContentTitle(finalTitle)
                            .setContentText(body)
                            .setSound(soundUri)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setStyle(bigText)
                            .setAutoCancel(true).setChannelId("notification_channel_all");
                }
            };

            // Shows the notification once (a later call for the same push does nothing), under
            // the id OneSignal gave it.
            displayNotification(mutableNotification);
            return true;
        }
        // A push without a payload is suppressed as well.
        return true;
    }

    /**
     * Null title or url are sent as empty strings; keys 7 and 8 of the dimension map carry url and
     * title.
     */
    public static void trackMarketingPush(String title, String url) {
        HashMap<Integer, String> dimension = new HashMap<>();
        dimension.put(7, TUtil.nullToEmpty(url));
        dimension.put(8, TUtil.nullToEmpty(title));
        title = TUtil.nullToEmpty(title);
        GAHelper.sendEvent2(App.getAppContext(), "user", GAHelper.pushOpen, title, dimension);
    }

}

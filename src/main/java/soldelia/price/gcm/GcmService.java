package soldelia.price.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

import soldelia.price.app.OpeningActivity;
import soldelia.price.app.R;
import soldelia.price.dto.Alert;
import soldelia.price.dto.ParsePayload;
import soldelia.price.dto.TPushIM;
import soldelia.price.util.TUtil;

import soldelia.price.util.AppUtils;
import soldelia.price.util.BadgeManager;
import soldelia.price.app.ChatMessageSerializer;
import soldelia.price.util.MemberManager;
import soldelia.price.util.NumberHelper;
import soldelia.price.util.PushPrefs;

public class GcmService extends GcmListenerService {
    private static final String TAG = "GcmService";

    /**
     * Drops pushes carrying "push_id" or "custom", pushes that arrive while the user has turned
     * pushes off, and payloads without an alert; everything else becomes one notification.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);

        // Iterates data before the null check below, so a null bundle would fail here first; the
        // built string is never used.
        for (String key : data.keySet()) {
            Object value = data.get(key);
            String logMSG = "onMessageReceived()" +
                    key +
                    " " + value;
        }
        if (data == null) {
            return;
        }

        // A valid "push_id" means the message is not for this handler; it returns without
        // notifying.
        if (AppUtils.isValid(data.getString("push_id")) == true) {
            return;
        }

        PushPrefs pushPrefs = PushPrefs.getInstance(this);
        if (pushPrefs.pushEnabled == false) {
            return;
        }

        // Any "custom" key, whatever its value, ends handling here.
        if (data.containsKey("custom") == true) {
            return;
        }

        // The JSON in "data" is parsed only when valid; a missing or invalid string leaves the
        // payload null and returns.
        String rawData = data.getString("data");
        ParsePayload objParsePayload = null;
        if (AppUtils.isValid(rawData) == true) {
            objParsePayload = new ChatMessageSerializer().fromJson(rawData, ParsePayload.class);
        }

        if (objParsePayload == null) {
            return;
        }

        Alert alert = objParsePayload.getAlert();
        if (alert == null) {
            return;
        }

        // Falls back to the app name when the alert has no valid title.
        String title = "";
        if (AppUtils.isValid(alert.getTitle()) == true) {
            title = alert.getTitle();
        } else {
            title = this.getString(R.string.appName);
        }

        String body = alert.getBody();

        // Unread counts are written to the badge before any login check, so they update even when
        // the notification itself is later skipped.
        if ((objParsePayload != null) && (objParsePayload.getIm() != null) && AppUtils.isValid(objParsePayload.getIm().getUnread()) == true) {
            BadgeManager badgeManager = BadgeManager.getInstance(this);
            String roomType = TUtil.nullToEmpty(objParsePayload.getIm().getRoomType());
            // Room type "2H" goes to the trade counter, compared case-insensitively; any other
            // type, including empty, counts as IM.
            if ("2H".equalsIgnoreCase(roomType)) {
                badgeManager.setTradeUnread(objParsePayload.getIm().getUnread());
            } else {
                badgeManager.setImUnread(objParsePayload.getIm().getUnread());
            }
            badgeManager.save();
            badgeManager.refresh();
        }

        // A valid payload url wins over IM routing; with neither, a plain open intent without
        // action or data is used.
        Intent intent;
        if (AppUtils.isValid(objParsePayload.getUrl()) == true) {
            intent = buildOpenIntent(objParsePayload.getUrl());
        } else {
            if (objParsePayload.getIm() != null) {
                TPushIM im = objParsePayload.getIm();
                intent = new Intent(this, OpeningActivity.class);
                intent.putExtra("source", "im_push");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (im != null) {
                    // Opens the room directly only when at most one message is unread there; an
                    // unparsable count goes through NumberHelper.parseInt.
                    im.setIsGoToRoom(NumberHelper.parseInt(im.getRoomUnRead()) > 1 ? false : true);
                }
                intent.putExtra("ARGS_PUSH_IM", im);
            } else {
                intent = buildOpenIntent("");
            }
        }
        // The request code is the current time in milliseconds cast to int, so each notification
        // tends to get its own PendingIntent rather than overwriting an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setSound(soundUri)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true).setChannelId("notification_channel_all");
        builder.setContentIntent(contentIntent);
        // Only IM payloads with a valid room id take this branch, and they are shown only to
        // logged-in users.
        boolean forTradeRoom = objParsePayload != null && objParsePayload.getIm() != null && AppUtils.isValid(objParsePayload.getIm().getRoomId());
        if (forTradeRoom == true) {
            MemberManager mm = MemberManager.getInstance(this);
            if (mm.isLoggedIn() == false) {
                return;
            }
            if ((objParsePayload != null) && (objParsePayload.getIm() != null) && AppUtils.isValid(objParsePayload.getIm().getRoomId())) {
                int roomUnRead = NumberHelper.parseInt(objParsePayload.getIm().getRoomUnRead());
                int unread = NumberHelper.parseInt(objParsePayload.getIm().getUnread());
                String roomType = TUtil.nullToEmpty(objParsePayload.getIm().getRoomType());
                // With more than one unread message in the room, the alert text is replaced with a
                // summary title and count text.
                if (roomUnRead > 1) {
                    title = getString(("2H".equalsIgnoreCase(roomType)) ? R.string.pr_trade_title : R.string.pr_referral_buy_form);
                    // The two counts are swapped for en_US to fit that string's argument order;
                    // this compares references with != rather than equals.
                    if (AppUtils.getLocale(this) != "en_US") {
                        body = getString(R.string.pr_im_push_multiple_msg, String.valueOf(roomUnRead), String.valueOf(unread));
                    } else {
                        body = getString(R.string.pr_im_push_multiple_msg, String.valueOf(unread), String.valueOf(roomUnRead));
                    }
                    builder.setContentTitle(title);
                    builder.setContentText(body);
                }
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed ids mean each kind replaces its previous notification: 161519 for "2H"
                // rooms and 161518 for other rooms. Non-IM pushes use 161520.
                notificationManager.notify(("2H".equalsIgnoreCase(roomType)) ? 161519 : 161518, builder.build());
            }
        } else {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(161520, builder.build());
        }
    }

    /**
     * packageName is used as a URI; when valid it sets action "INTENT_PUSH_OPEN" and the intent
     * data.
     */
    private Intent buildOpenIntent(String packageName) {
        Intent intent = new Intent(this, OpeningActivity.class);
        intent.putExtra("source", "fromInternal");
        // Start in a new task, reusing an existing instance on top
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (AppUtils.isValid(packageName) == true) {
            intent.setAction("INTENT_PUSH_OPEN");
            intent.setData(Uri.parse(packageName));
        }
        return intent;
    }
}

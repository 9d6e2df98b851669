/*
 * Firebase push handler that turns a JSON "data" field into a local notification. A message must
 * pass several gates in order: no "custom" key, push enabled in preferences, and a parsable
 * payload with an alert. Only then are the unread counters in the injected MemberManager updated
 * and a tap intent to OpeningActivity built. The payload's url, IM part, or chat part, checked in
 * that order, decides the intent extras. Notify then picks an id and text by room type, a random
 * id for chat pushes, or one fixed id otherwise.
 */
package soldelia.price.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import soldelia.price.util.PushPrefs;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.util.MemberManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import dagger.android.AndroidInjection;

import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import soldelia.price.app.OpeningActivity;
import soldelia.price.app.R;
import soldelia.price.dto.ChatPushPayload;
import soldelia.price.dto.ParsePayload;
import soldelia.price.dto.TPushIM;

public class NotificationService extends FirebaseMessagingService {
    public static final String TAG     = NotificationService.class.getSimpleName();

    @Inject
    public MemberManager messageCounter;

    @Override
    public void onCreate() {
        // Injection runs in onCreate, so messageCounter is set before any onMessageReceived call
        // uses it.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The message's data without the reserved keys (google.*, gcm.*, from, message_type,
        // collapse_key), String values only.
        Map<String, String> params = remoteMessage.getData();
        if(params == null) return;
        for(Object key : params.keySet()){
            String entry = "onMessageReceived()" + key + " " + params.get(key);
        }

        //無論 app 是開著或關掉, 當有 key 是 custom 就無視, 如果沒有就照 app 的狀態處理
        if(params.containsKey("custom")) return;

        PushPrefs config = PushPrefs.getInstance(this);
        // With push disabled, the message is dropped before any counter changes.
        if(!config.pushEnabled) return;

        String dataJson = params.get("data");
        // A missing or empty data field yields a null payload, and the message is ignored.
        final ParsePayload payload = AppUtils.isNotEmpty(dataJson) ? new Gson().fromJson(dataJson, ParsePayload.class) : null;
        if(payload == null) return;
        if(payload.getAlert() == null) return;

        // Falls back to the app name when the alert has no title.
        String title = AppUtils.isNotEmpty(payload.getAlert().getTitle()) ? payload.getAlert().getTitle() : getString(R.string.appName);
        String body = payload.getAlert().getBody();

        // Counters are updated before the login and room checks below, so they change even when no
        // notification ends up posted.
        this.updateUnreadCount(payload);

        Intent intent;
        if(AppUtils.isNotEmpty(payload.getUrl())){
            intent = createOpenIntent(payload.getUrl());
        }else if(payload.getIm() != null){
            TPushIM imPayload = payload.getIm();
            intent = new Intent(this, OpeningActivity.class);
            intent.putExtra("source", "im_push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //true : only 1 unread message
            //false: multi unread message
            if(imPayload != null){
                // Example: a roomUnRead of "1" or "0" marks the push to open the room directly,
                // while "3" leaves it false.
                imPayload.setIsGoToRoom(MathUtils.parseInt(imPayload.getRoomUnRead()) <= 1);
            }

            intent.putExtra("ARGS_PUSH_IM", imPayload);
        }else if(payload.getChatPushPayload() != null){
            ChatPushPayload chatPushPayload = payload.getChatPushPayload();

            intent = new Intent(this, OpeningActivity.class);
            intent.putExtra("source", "im_push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("ARGS_CHAT_PUSH_PAYLOAD", chatPushPayload);

        }
        else{
            intent = createOpenIntent("");
        }
        // The request code is the current time in milliseconds cast to int. Pushes posted in
        // different milliseconds therefore get separate PendingIntents instead of one overwriting
        // the other's extras.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, (int)System.currentTimeMillis() /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setSound(defaultSoundUri)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setChannelId("notification_channel_all")
                .setContentIntent(pendingIntent);

        // IM room pushes are posted only for a logged-in user with a room id. Otherwise nothing is
        // shown, though the counters were already updated.
        if(this.hasRoomId(payload)) {
            if(LoginManager.getInstance(this).isLoggedIn() &&
                payload.getIm() != null &&
                AppUtils.isNotEmpty(payload.getIm().getRoomId())){
                int roomUnread = MathUtils.parseInt(payload.getIm().getRoomUnRead());
                int unread = MathUtils.parseInt(payload.getIm().getUnread());
                String roomType = payload.getIm().getRoomType();
                if(roomType == null) roomType = "";

                // With more than one unread in the room, the title switches on room type. The body
                // shows both counts, and the language check decides which count fills the first
                // slot.
                if(roomUnread > 1) {
                    notificationBuilder.setContentTitle(getString("2H".equalsIgnoreCase(roomType) ? R.string.pr_trade_title : R.string.pr_referral_buy_form));
                    if (AppUtils.getLanguageCode(this) != "en_US") {
                        notificationBuilder.setContentText(getString(R.string.pr_im_push_multiple_msg, String.valueOf(roomUnread), String.valueOf(unread)));
                    }else{
                        notificationBuilder.setContentText(getString(R.string.pr_im_push_multiple_msg, String.valueOf(unread), String.valueOf(roomUnread)));
                    }
                }

                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                // Each room type reuses one fixed id: 2H, and all others together. A newer push
                // therefore replaces the older one of the same kind.
                notificationManager.notify("2H".equalsIgnoreCase(roomType) ? 161519 : 161518, notificationBuilder.build());
            }
        }else if(payload.getChatPushPayload() != null){
            if (payload.getChatPushPayload().getChat() != null) {
                // Chats from a sender of type MEM need a logged-in user. Other sender types notify
                // regardless of login.
                if (!payload.getChatPushPayload().getChat().getFromUser().getType().equals("MEM") ||
                        LoginManager.getInstance(this).isLoggedIn()) {
                    ChatPushPayload chatPushPayload = payload.getChatPushPayload();
                    if (chatPushPayload != null && chatPushPayload.getChat() != null) {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                        // The id falls between 10000 and 99999, so chat pushes usually stack
                        // rather than replace each other.
                        notificationManager.notify(new Random().nextInt(PROMOTION_ID_MUL) + PROMOTION_ID_OCCUPY, notificationBuilder.build());
                    }
                }
            }
        }
        else{
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Pushes with neither a room id nor a chat part all share id 161520, so each replaces
            // the last.
            notificationManager.notify(161520, notificationBuilder.build());
        }
    }

    /**
     * An empty url gives a plain launch intent. A non-empty url adds the INTENT_PUSH_OPEN action
     * and the parsed url as intent data.
     */
    public Intent createOpenIntent(String url) {
        Intent intent = new Intent(this, OpeningActivity.class);
        intent.putExtra("source", "fromInternal");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if(AppUtils.isNotEmpty(url)) {
            intent.setAction("INTENT_PUSH_OPEN");
            intent.setData(Uri.parse(url));
        }
        return intent;
    }


    /**
     * check is contain room id
     */
    public boolean hasRoomId(ParsePayload payload){
        // This test selects both the counter branch and the notify branch in onMessageReceived.
        return payload!=null&&payload.getIm()!=null&&AppUtils.isNotEmpty(payload.getIm().getRoomId());
    }

    /**
     * update total unread count
     */
    public void updateUnreadCount(ParsePayload payload){
        // For room pushes, missing unread text leaves the counters untouched. Type 2H sets the
        // trade count, and any other type sets the referral count and dispatches the new total.
        if(hasRoomId(payload)) {
            if (payload == null || payload.getIm() == null || !AppUtils.isNotEmpty(payload.getIm().getUnread())) {
                return;
            }

            if ("2H".equalsIgnoreCase(payload.getIm().getRoomType())) {
                // parseIntOrDefault is given 0 as its fallback for the unread text.
                messageCounter.setTradeMsgCount(MathUtils.parseIntOrDefault(payload.getIm().getUnread(), 0));
            } else {
                messageCounter.counter.setReferralMsgCount(MathUtils.parseIntOrDefault(payload.getIm().getUnread(), 0));
                messageCounter.dispatchTotal(messageCounter.counter.total());
            }

        }else if(payload.getChatPushPayload() != null)
        {
            //for chat
            messageCounter.counter.setTotalMsgCount(MathUtils.parseIntOrDefault(payload.getChatPushPayload().getUnreadCount(), 0));
            // For chat pushes, the total is set from the chat unread count, then refresh runs
            // before that total is dispatched.
            messageCounter.refresh();
            messageCounter.dispatchTotal(messageCounter.counter.total());
        }
    }

    /**
     * Base and span for random chat notification ids: 10000 plus a value from 0 to 89999.
     */
    private static final int PROMOTION_ID_OCCUPY = 10000;
    private static final int PROMOTION_ID_MUL = 90000;
}

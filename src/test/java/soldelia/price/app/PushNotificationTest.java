/*
 * Hands a push to each of the app's receivers the way its SDK would: a RemoteMessage to the FCM
 * service, an HMS RemoteMessage, an Intent to GcmService, and a Parse broadcast to
 * GCMBroadcastReceiver. Each test then inspects Robolectric's shadow NotificationManager and the
 * posted notification's tap intent. setUp clears the static instance of the PushPrefs,
 * LoginManager and MemberManager singletons, and logIn does the same after writing a member, so
 * the next getInstance reads the current preferences. tapToTheRoom follows a tap from
 * OpeningActivity through MainActivity to MessengerActivity, against the stub HTTP server and a
 * chat server. tearDown destroys the messenger, stops both servers and clears the logged-in
 * member.
 */
package soldelia.price.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.parse.Parse;
import com.parse.ParsePushBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import soldelia.price.app.messenger.ChatRoomFragment;
import soldelia.price.app.messenger.MessengerActivity;
import soldelia.price.dto.TPushIM;
import soldelia.price.gcm.GCMBroadcastReceiver;
import soldelia.price.gcm.GcmService;
import soldelia.price.notification.HuaweiNotificationService;
import soldelia.price.notification.NotificationService;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MemberManager;
import soldelia.price.messenger.core.dto.TextContent;
import soldelia.price.messenger.ui.messagelist.MessageListFragment;
import soldelia.price.util.PushPrefs;
import soldelia.price.util.TrackingPlacement;
import stubserver.ChatServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push services (FCM, HMS, GCM, Parse), each given a push the way its SDK hands it over: the
 * notification posted, its tap, the unread badge, and the pushes they drop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PushNotificationTest {

    /**
     * A marketing push: alert title and body plus a url. The FCM, Parse and drop tests all use it.
     */
    private static final String SALE = "{\"alert\":{\"title\":\"Sale\",\"body\":\"Phones 10% off\"},\"url\":\"https://www.price.example/sale\"}";
    /**
     * The %s is filled with room_unread. "unread" (4) is the total that becomes the trade badge,
     * and both counts appear in the notification text.
     */
    private static final String TRADE_CHAT = "{\"alert\":{\"title\":\"Ann\",\"body\":\"Still for sale?\"},"
            + "\"im\":{\"room_id\":\"R9\",\"room_type\":\"2H\",\"unread\":\"4\",\"room_unread\":\"%s\"}}";
    /** Member 3001's trade chat with gadgetfan (room E00002), as an IM push and as a chat push. */
    private static final String TRADE_ROOM_IM = "{\"alert\":{\"title\":\"gadgetfan\",\"body\":\"Can we meet tomorrow?\"},"
            + "\"im\":{\"room_id\":\"E00002\",\"room_type\":\"2H\",\"unread\":\"1\",\"room_unread\":\"1\"}}";
    /**
     * The same trade room as TRADE_ROOM_IM, given as a chat_push_payload naming sender 3002,
     * receiver 3001 and related product 5001 instead of a room id.
     */
    private static final String TRADE_ROOM_CHAT = "{\"alert\":{\"title\":\"gadgetfan\",\"body\":\"Can we meet tomorrow?\"},"
            + "\"chat_push_payload\":{\"unreadCount\":\"1\",\"chat\":{\"chatFrom\":{\"id\":\"MEM-3002\",\"type\":\"MEM\",\"priceUserId\":\"3002\"},"
            + "\"chatTo\":{\"id\":\"MEM-3001\",\"type\":\"MEM\",\"priceUserId\":\"3001\"},\"relatedProductType\":\"TRA\",\"relatedProductId\":\"5001\"}}}";

    private Context context;
    /**
     * Set only by tapToTheRoom; tearDown destroys it only when it is set.
     */
    private ActivityController<MessengerActivity> messenger;

    @Before
    public void setUp() {
        // The app's singletons keep the preferences of the test that made them.
        for (Class<?> singleton : new Class<?>[] {PushPrefs.class, LoginManager.class, MemberManager.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        if (messenger != null) {
            // Running the messenger through pause, stop and destroy ends its lifecycle before the
            // chat server it talks to is stopped.
            messenger.pause().stop().destroy();
        }
        ChatServer.stop();
        StubServer.stop();
        // Cleared on the current singleton because logIn and TradePostTest.login leave a member
        // that setUp of the next test would otherwise depend on resetting.
        LoginManager.getInstance(context).member = null;
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String title(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * A minimal FCM bundle: a message id, a sender, and one payload entry whose key selects the
     * path. "data" is shown, while "custom" is dropped.
     */
    private static RemoteMessage fcm(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "0:1");
        bundle.putString("from", "1234");
        bundle.putString(key, value);
        return new RemoteMessage(bundle);
    }

    /** HMS data: a JSON object whose "data" is the payload's JSON text. */
    private static com.huawei.hms.push.RemoteMessage hms(String payload, String id) {
        JsonObject data = new JsonObject();
        data.addProperty("data", payload);
        // The payload is carried as a JSON string inside "data", with no HMS notification part.
        return new com.huawei.hms.push.RemoteMessage(data.toString(), id, null, null);
    }

    private void logIn() {
        // An empty member JSON is enough to count as logged in. The singleton is reset so that the
        // next getInstance reads it.
        context.getSharedPreferences("LoginManager", Context.MODE_PRIVATE).edit().putString("member", "{}").commit();
        ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
    }

    @Test
    public void anFcmPushOpensItsLinkThroughTheLauncher() {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onMessageReceived(fcm("data", SALE));

        // FCM marketing pushes are posted under id 161520.
        Notification notification = notifications().getNotification(161520);
        assertEquals("Sale", title(notification));
        assertEquals("Phones 10% off", text(notification));
        Intent tap = tap(notification);
        assertEquals(OpeningActivity.class.getName(), tap.getComponent().getClassName());
        // The tap goes through the launcher with source "fromInternal" and action
        // INTENT_PUSH_OPEN, and carries the push URL as data.
        assertEquals("fromInternal", tap.getStringExtra("source"));
        assertEquals("INTENT_PUSH_OPEN", tap.getAction());
        assertEquals("https://www.price.example/sale", tap.getDataString());
    }

    @Test
    public void anHmsChatPushSetsTheTradeBadgeAndShowsOnlyToMembers() {
        HuaweiNotificationService service = Robolectric.buildService(HuaweiNotificationService.class).create().get();
        // While logged out, the push still sets the trade badge from "unread", but nothing is
        // posted.
        service.onMessageReceived(hms(String.format(TRADE_CHAT, "1"), "m1"));

        assertEquals(4, MemberManager.getInstance(context).counter.getTradeMsgCount());
        assertEquals("logged out: no chat notification", 0, notifications().size());

        logIn();
        service.onMessageReceived(hms(String.format(TRADE_CHAT, "3"), "m2"));
        Notification notification = notifications().getNotification(161519);
        assertEquals(context.getString(R.string.pr_trade_title), title(notification));
        // The text combines room_unread "3" and unread "4".
        assertEquals(context.getString(R.string.pr_im_push_multiple_msg, "3", "4"), text(notification));
        Intent tap = tap(notification);
        assertEquals("im_push", tap.getStringExtra("source"));
        TPushIM im = (TPushIM) tap.getSerializableExtra("ARGS_PUSH_IM");
        assertEquals("R9", im.getRoomId());
        assertEquals("three unread: the chat list, not the room", false, im.isGoToRoom());
    }

    /**
     * Member 3001 gets the FCM push; its notification's tap goes through the launcher and the main
     * screen to the messenger, which shows the room the messenger opened, once its messages are in.
     */
    private MessageListFragment tapToTheRoom(String push) throws Exception {
        // The order matters: the API base, then the chat socket URL written to preferences, then
        // TrackingPlacement.refresh so it reads that URL, then login as 3001, all before the push
        // arrives.
        StartPathSupport.useApi(StubServer.start());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(TrackingPlacement.PREF_IM_SOCKET_URL, ChatServer.start()).commit();
        TrackingPlacement.refresh();
        TradePostTest.login("3001");
        Robolectric.buildService(NotificationService.class).create().get().onMessageReceived(fcm("data", push));
        // The first posted notification's saved tap intent launches OpeningActivity, as a real tap
        // would.
        OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class, tap(notifications().getAllNotifications().get(0))).setup().get();
        Intent[] next = new Intent[1];
        // OpeningActivity starts the next screen asynchronously, so it is polled; the one-element
        // array lets the lambda hand the intent out.
        assertTrue(StartPathSupport.waitFor(() -> (next[0] = shadowOf(opening).getNextStartedActivity()) != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // MainActivity's next started intent is the messenger's, which is kept in the field so
        // tearDown can destroy it.
        messenger = Robolectric.buildActivity(MessengerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MessageListFragment[] messages = new MessageListFragment[1];
        assertTrue("the room did not open", StartPathSupport.waitFor(() -> {
            androidx.fragment.app.Fragment shown = messenger.get().getSupportFragmentManager().findFragmentById(R.id.loContent);
            messages[0] = shown instanceof ChatRoomFragment
                    ? (MessageListFragment) shown.getChildFragmentManager().findFragmentById(R.id.loMessageList) : null;
            // The room counts as open only when the messenger's content is a ChatRoomFragment
            // whose message list holds three messages. The last one, index 2, is the pushed text
            // checked by both tests.
            return messages[0] != null && messages[0].messages.size() == 3;
        }));
        return messages[0];
    }

    @Test
    public void anImPushAboutOneMessageOpensItsRoomThroughTheLauncher() throws Exception {
        MessageListFragment messages = tapToTheRoom(TRADE_ROOM_IM);
        assertEquals("Can we meet tomorrow?", ((TextContent) messages.messages.get(2).getContent()).getText());
    }

    @Test
    public void aChatPushOpensItsRoomThroughTheLauncher() throws Exception {
        MessageListFragment messages = tapToTheRoom(TRADE_ROOM_CHAT);
        assertEquals("Can we meet tomorrow?", ((TextContent) messages.messages.get(2).getContent()).getText());
    }

    @Test
    public void aGcmPushWithoutLinkOpensTheApp() {
        Intent message = new Intent().putExtra("from", "1234").putExtra("data", "{\"alert\":{\"body\":\"New prices\"}}");
        // startCommand delivers the intent to GcmService's onStartCommand.
        Robolectric.buildService(GcmService.class, message).create().startCommand(0, 1);

        Notification notification = notifications().getNotification(161520);
        // With no title in the alert, the app name is used; with no url, the tap carries no data.
        assertEquals(context.getString(R.string.appName), title(notification));
        assertEquals("New prices", text(notification));
        Intent tap = tap(notification);
        assertEquals(OpeningActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("fromInternal", tap.getStringExtra("source"));
        assertNull(tap.getData());
    }

    @Test
    public void aParsePushOpensMainActivityWithItsUrl() throws Exception {
        // The Parse SDK, as its host app starts it (here against the stub server).
        Parse.initialize(new Parse.Configuration.Builder(context).applicationId("price").server(StubServer.start() + "parse/").build());
        GCMBroadcastReceiver receiver = new GCMBroadcastReceiver();
        receiver.onReceive(context, new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, SALE));

        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Sale", title(notification));
        Intent open = tap(notification);
        assertEquals(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN, open.getAction());

        // The tap intent fed back to the same receiver as ACTION_PUSH_OPEN makes it start
        // MainActivity with the push URL as data.
        receiver.onReceive(context, open);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.price.example/sale", started.getDataString());
    }

    @Test
    public void customPushesAndPushesWhileTurnedOffAreDropped() {
        NotificationService fcm = Robolectric.buildService(NotificationService.class).create().get();
        // A "custom" key instead of "data" posts nothing, and neither does a GCM intent carrying
        // "push_id".
        fcm.onMessageReceived(fcm("custom", "{\"a\":\"1\"}"));
        Intent gcmWithPushId = new Intent().putExtra("push_id", "77").putExtra("data", SALE);
        Robolectric.buildService(GcmService.class, gcmWithPushId).create().startCommand(0, 1);
        assertEquals(0, notifications().size());

        // Once "push_enabled" is written false, none of the FCM, GCM, HMS or Parse paths posts
        // SALE.
        context.getSharedPreferences("PushPrefs", Context.MODE_PRIVATE).edit().putBoolean("push_enabled", false).commit();
        fcm.onMessageReceived(fcm("data", SALE));
        Robolectric.buildService(GcmService.class, new Intent().putExtra("data", SALE)).create().startCommand(0, 1);
        Robolectric.buildService(HuaweiNotificationService.class).create().get().onMessageReceived(hms(SALE, "m3"));
        new GCMBroadcastReceiver().onReceive(context, new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, SALE));
        assertEquals(0, notifications().size());
    }
}

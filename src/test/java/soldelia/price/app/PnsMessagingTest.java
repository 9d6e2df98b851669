/*
 * Tests the PNS push services: each test builds a service with Robolectric, then checks two
 * things. One is the device entry the stub server records, read through device(). The other is the
 * notification posted, read from Robolectric's shadow NotificationManager through posted() and
 * title(). Each test starts a StubServer and points the app at it with StartPathSupport.useApi
 * before building the service. Device registration, token upload and replacement notifications
 * happen asynchronously, so those results are polled with StartPathSupport.waitFor rather than
 * asserted at once.
 */
package soldelia.price.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.soldelia.pns.PNSGoogleMessagingService;
import com.soldelia.pns.PNSHuaweiMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.util.PNSConfig;
import soldelia.price.util.UuidStore;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PNS push services (Firebase, HMS): the device registered when the service starts, each new
 * token sent, the default notification every push shows first and the push's own that replaces it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PnsMessagingTest {

    /**
     * Stops the stub server that each test starts in its own body.
     */
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** This device's entry on the server ("" values until registered). */
    private static String device(String key) {
        // Reads the server's data while holding the StubServer class monitor, so this read is
        // serialised with any other code that synchronises on that class.
        synchronized (StubServer.class) {
            JsonObject devices = StubServer.data("push").getAsJsonObject("devices");
            // Devices are keyed by the app's id from UuidStore. A missing entry or missing key
            // yields "", which matches none of the expected values, so a waitFor on it keeps
            // polling.
            JsonObject device = devices.getAsJsonObject(UuidStore.get(RuntimeEnvironment.getApplication()));
            return device != null && device.has(key) ? device.get(key).getAsString() : "";
        }
    }

    private static Notification posted(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow keeps posted notifications by id and returns null when nothing was posted
        // under that id.
        return shadowOf(manager).getNotification(id);
    }

    private static String title(int id) {
        Notification notification = posted(id);
        // Returning null instead of throwing lets title() be polled before any notification
        // exists.
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void theFirebaseServiceRegistersTheDeviceAndTokenAndShowsThePush() throws Exception {
        // The API base is set before the service is created, because creating the service is what
        // leads to the registration asserted next.
        StartPathSupport.useApi(StubServer.start());
        PNSGoogleMessagingService service = Robolectric.buildService(PNSGoogleMessagingService.class).create().get();
        // Registration is confirmed when the server-side "model" equals Build.MODEL, the value
        // Robolectric reports for the emulated device.
        assertTrue("device not registered", StartPathSupport.waitFor(() -> Build.MODEL.equals(device("model"))));

        service.onNewToken("fcm-token-1");
        assertTrue("token not sent", StartPathSupport.waitFor(() -> "fcm-token-1".equals(device("token"))));
        assertEquals("Google", device("provider"));
        // The token is also kept locally in PNSConfig, not only sent to the server.
        assertEquals("fcm-token-1", PNSConfig.getDeviceToken());

        // The bundle mimics a Firebase message with a notification part; the gcm.n.* keys are
        // where the Firebase SDK reads a RemoteMessage's notification title, body and click action
        // from.
        Bundle push = new Bundle();
        push.putString("google.message_id", "0:7");
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Flash sale");
        push.putString("gcm.n.body", "Cameras from $999");
        push.putString("gcm.n.click_action", "https://www.price.example/flash");
        service.onMessageReceived(new RemoteMessage(push));

        // the default notification at once, replaced by the push's own
        assertTrue("no push notification", StartPathSupport.waitFor(() -> "Flash sale".equals(title(161521))));
        // The default notification and the push's own share the id 161521, so the push's
        // notification replaces the default one. Waiting for its title shows that the replacement
        // has happened.
        Notification notification = posted(161521);
        assertEquals("Cameras from $999", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // A tap goes through OpeningActivity, tagged with source "marketing_push", with the click
        // action carried as the intent's data.
        assertEquals(OpeningActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("marketing_push", tap.getStringExtra("source"));
        assertEquals("https://www.price.example/flash", tap.getDataString());
    }

    @Test
    public void theHmsServiceShowsTheDefaultNotificationForEmptyDataAndSendsNoEmptyToken() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        Context context = RuntimeEnvironment.getApplication();
        PNSHuaweiMessagingService service = Robolectric.buildService(PNSHuaweiMessagingService.class).create().get();

        // HMS data "{}" with no notification part falls back to the app name and the default
        // message. These are asserted without waiting, so this post happens synchronously.
        service.onMessageReceived(new com.huawei.hms.push.RemoteMessage("{}", "h1", null, null));
        assertEquals(context.getString(R.string.appName), title(161521));
        assertEquals(context.getString(R.string.pns_default_message),
                String.valueOf(posted(161521).extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Here the data gives the notification id "42" and the body, while the HMS notification
        // gives the title and the link, so the post lands under id 42 rather than 161521.
        service.onMessageReceived(new com.huawei.hms.push.RemoteMessage("{\"notification_id\":\"42\",\"body\":\"New coupons\"}", "h2", null,
                new com.huawei.hms.push.RemoteMessage.Notification("Coupons", null, null, null, "https://www.price.example/coupons")));
        assertTrue("no push notification", StartPathSupport.waitFor(() -> "Coupons".equals(title(42))));
        assertEquals("https://www.price.example/coupons", shadowOf(posted(42).contentIntent).getSavedIntent().getDataString());

        // Requests are counted before the token calls, so the check below ignores any
        // register_token sent at startup.
        long sent = StubServer.requests().stream().filter("pns/register_token"::equals).count();
        // The empty token must cause no request; only "hms-token-1" adds one, which gives sent +
        // 1.
        service.onNewToken("");
        service.onNewToken("hms-token-1");
        assertTrue("token not sent", StartPathSupport.waitFor(() -> "hms-token-1".equals(device("token"))));
        assertEquals("Huawei", device("provider"));
        assertEquals(sent + 1, StubServer.requests().stream().filter("pns/register_token"::equals).count());
    }
}

/*
 * Checks how the app handles OneSignal pushes without the OneSignal service running. deliver
 * builds the job intent that OneSignal's job would hand over and calls the extender's non-public
 * onHandleWork on it through reflection. Shown pushes are then read back from Robolectric's shadow
 * notification manager. The open handler is called directly with a hand-built open result, and the
 * activity it starts is read from the application shadow. Every test starts with the PushPrefs
 * singleton cleared, so a preference written by one test is read fresh by the services it starts.
 */
package soldelia.price.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import soldelia.price.notification.OneSignalExtenderService;
import soldelia.price.service.OneSignalService;
import soldelia.price.util.PushPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** OneSignal pushes: the extender services given a push as OneSignal's job hands it over, and the open handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OneSignalPushTest {

    private Context context;

    @Before
    public void setUp() {
        // Clears the static PushPrefs instance so no instance left from an earlier test carries
        // its settings into this one; the push_enabled write in the last test depends on this.
        ReflectionHelpers.setStaticField(PushPrefs.class, "instance", null);
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Looks up a fresh shadow on each call, so counts always reflect what has been posted so far
     * in the current test.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The work OneSignal's job service gives the extender: the push's GCM data as JSON. */
    private static void deliver(NotificationExtenderService service, String id, String title) throws Exception {
        // The custom value is put as a JSON string, not as a nested object, matching push data
        // where every value is a string; the id and the url sit inside it under the keys i and a.
        JSONObject push = new JSONObject()
                .put("custom", new JSONObject().put("i", id).put("a", new JSONObject().put("url", "https://www.price.example/deal")).toString())
                .put("title", title)
                .put("alert", "Tablets half price");
        // The timestamp is in seconds, so milliseconds are divided by 1000.
        Intent work = new Intent().putExtra("json_payload", push.toString()).putExtra("timestamp", System.currentTimeMillis() / 1000);
        // The method is looked up on NotificationExtenderService itself, since a subclass does not
        // redeclare it; setAccessible lets the test call it from outside the class.
        Method onHandleWork = NotificationExtenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, work);
    }

    @Test
    public void theAppsExtenderShowsThePushWithTheAppsLook() throws Exception {
        // Each delivery in the file uses a different id, so two pushes are never mistaken for the
        // same notification.
        deliver(Robolectric.buildService(OneSignalService.class).create().get(), "a1b2c3d4-0000-0000-0000-000000000001", "Deal of the day");

        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Deal of the day", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Tablets half price", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The small icon's resource id shows the app's own extender applied its look rather than a
        // default.
        assertEquals(R.drawable.icon_notification, notification.getSmallIcon().getResId());
    }

    @Test
    public void openingAMarketingPushOpensItsUrlThroughTheLauncher() throws Exception {
        // Only body and additionalData are filled in; the handler needs nothing else to pick the
        // url and start the launcher.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.body = "Tablets half price";
        result.notification.payload.additionalData = new JSONObject().put("url", "https://www.price.example/deal");
        new OneSignalService.NotificationOpenHandler().notificationOpened(result);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpeningActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("marketing_push", started.getStringExtra("source"));
        assertEquals("INTENT_PUSH_OPEN", started.getAction());
        assertEquals("https://www.price.example/deal", started.getDataString());
    }

    @Test
    public void withPushesOffNeitherExtenderShowsIt() throws Exception {
        // commit writes synchronously, so the setting is on disk before either service reads it.
        context.getSharedPreferences("PushPrefs", Context.MODE_PRIVATE).edit().putBoolean("push_enabled", false).commit();
        deliver(Robolectric.buildService(OneSignalService.class).create().get(), "a1b2c3d4-0000-0000-0000-000000000002", "Deal");
        // The second delivery goes through the other extender class, so both must honour the same
        // push_enabled flag.
        deliver(Robolectric.buildService(OneSignalExtenderService.class).create().get(), "a1b2c3d4-0000-0000-0000-000000000003", "Deal");
        // Zero after two deliveries means neither extender posted anything.
        assertEquals(0, notifications().size());
    }
}

package soldelia.price.app;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;
import soldelia.price.dto.UpdateDialog;
import soldelia.price.service.ConfigService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other splash: it binds ConfigService and, once the config is ready, goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LandingActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void configReadyLeadsToMainActivity() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // What Android does for the bindService call of onStart: create the service, bind it and
        // hand its binder to the connection.
        Application app = RuntimeEnvironment.getApplication();
        ConfigService service = Robolectric.buildService(ConfigService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, ConfigService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConfigService.class), binder);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();

        final Intent[] next = new Intent[1];
        assertTrue("the landing screen did not go on", StartPathSupport.waitFor(() ->
                (next[0] = shadowOf(landing).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void aFailedStepShowsItsErrorOnTheLandingScreenAndConfirmRetries() throws Exception {
        // the server is down while the config loads
        String url = StubServer.start();
        StubServer.stop();
        StartPathSupport.useApi(url);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConfigService.class), new Binder());
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ConfigService service = Robolectric.buildService(ConfigService.class).create().get();
        service.onBind(new Intent(app, ConfigService.class));

        // a service has no window token for a dialog (a device refuses it): the landing screen's is used
        assertTrue("no error dialog", StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        Dialog dialog = StartPathSupport.latestShownDialog();
        assertNotNull("the error dialog has no window token", dialog.getWindow().getAttributes().token);

        // the server is back: confirm retries the step and the start goes on
        StubServer.start(android.net.Uri.parse(url).getPort());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] next = new Intent[1];
        assertTrue("the landing screen did not go on", StartPathSupport.waitFor(() ->
                (next[0] = shadowOf(landing).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void eachNewerVersionIsOfferedComparedNumberByNumber() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // the app is 1.0: 1.10 is newer than 1.9, and a version may have three numbers
        for (String version : new String[] {"1.9", "1.10", "1.10.1"}) {
            StubServer.data().getAsJsonObject("app_update").addProperty("version", version);
            EventBus.getDefault().removeStickyEvent(UpdateDialog.class);
            ConfigService service = Robolectric.buildService(ConfigService.class).create().get();
            service.onBind(new Intent(app, ConfigService.class));
            assertTrue("no update step for " + version, StartPathSupport.waitFor(() ->
                    EventBus.getDefault().getStickyEvent(UpdateDialog.class) != null));
            UpdateDialog offer = EventBus.getDefault().getStickyEvent(UpdateDialog.class);
            assertTrue("no offer of " + version, offer.needUpGrade && offer.isOptional);
            assertEquals(version, offer.appUpdate.getVersion());
        }
    }
}

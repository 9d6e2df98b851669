/*
 * Opens DeeplinkActivity with an ACTION_VIEW payment link against StubServer. The first test waits
 * until the activity starts MainActivity, pressing the positive button of any alert on the way,
 * since a refused payment shows a warning before going on. The second pauses and resumes the
 * activity while the payment request is in flight, then counts ec/submit_hase_payment requests to
 * check that the link is paid once.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A marketplace payment link opened in the app: the payment is submitted and the app goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DeeplinkActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void paymentDeepLinkReachesMainActivity() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/ec-error-api.php?payment=hasepay"));
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();

        // A one-slot array lets the lambda store the started intent, since a lambda cannot assign
        // a local variable.
        final Intent[] next = new Intent[1];
        assertTrue("the deep link did not lead on", StartPathSupport.waitFor(() -> {
            Dialog dialog = StartPathSupport.latestShownDialog();
            if (dialog instanceof AlertDialog) {
                // the payment was refused: the warning dialog's button goes on as well
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            // getNextStartedActivity consumes the intent, so it is kept in next[0] as soon as it
            // is seen.
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        }));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void returningToTheLinkDoesNotSubmitThePaymentAgain() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/ec-error-api.php?payment=hasepay"));
        // Counting from the current total keeps the check right whatever earlier requests
        // StubServer recorded.
        long before = payments();
        ActivityController<DeeplinkActivity> controller = Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        // away and back while the payment is on its way: the same link must not be paid a second time
        controller.pause().resume();
        assertTrue("no payment submitted", StartPathSupport.waitFor(() -> payments() > before));
        // After the first payment, watches for two seconds, idling the main looper so queued work
        // runs, and stops early as soon as a second payment appears; the assertion below then
        // fails.
        long end = System.currentTimeMillis() + 2_000;
        while (System.currentTimeMillis() < end && payments() == before + 1) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(before + 1, payments());
    }

    private static long payments() {
        return StubServer.requests().stream().filter("ec/submit_hase_payment"::equals).count();
    }
}

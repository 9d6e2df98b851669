package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

        final Intent[] next = new Intent[1];
        assertTrue("the deep link did not lead on", StartPathSupport.waitFor(() -> {
            Dialog dialog = StartPathSupport.latestShownDialog();
            if (dialog instanceof AlertDialog) {
                // the payment was refused: the warning dialog's button goes on as well
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        }));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}

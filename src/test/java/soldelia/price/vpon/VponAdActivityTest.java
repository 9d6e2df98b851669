/*
 * Builds VponAdActivity with an empty intent through setup, which runs create, start and resume.
 * It checks that an interstitial ad object exists, carrying the configured unit id. After the main
 * looper delivers the no-fill answer, the activity must still be open. Running the rest of the
 * lifecycle must then clear the interstitialAd field.
 */
package soldelia.price.vpon;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import soldelia.price.app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Vpon interstitial screen: the ad it loads has no fill, so the screen stays without one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VponAdActivityTest {

    @Test
    public void interstitialWithoutFillLeavesTheScreenOpenAndIsReleasedOnDestroy() {
        ActivityController<VponAdActivity> controller = Robolectric.buildActivity(VponAdActivity.class,
                new Intent()).setup();
        VponAdActivity activity = controller.get();
        assertNotNull(activity.interstitialAd);
        assertEquals("YOUR_VPON_AD_UNIT_ID", activity.adUnitId);
        shadowOf(activity.getMainLooper()).idle();  // the SDK stand-in answers no fill
        // A failed load must not finish the screen.
        assertFalse(activity.isFinishing());

        // Runs the lifecycle in the same order the system would before destroy.
        controller.pause().stop().destroy();
        assertNull(activity.interstitialAd);
    }
}

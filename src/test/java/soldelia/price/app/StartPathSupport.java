/*
 * Holds the helpers the start-path tests share. useApi redirects the app to a stub server by
 * writing its address settings. waitFor pumps the main looper until a condition holds or time runs
 * out. latestShownDialog returns the newest dialog, but only while it is showing.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import soldelia.price.base.comm.TCommUtilForum;
import soldelia.price.util.TrackingPlacement;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start-path tests: the API address setting, waiting on the main looper. */
public final class StartPathSupport {

    private StartPathSupport() {
    }

    /**
     * Points the app's "api_base_url" setting at {@code baseUrl} and applies it; the old generation's
     * "legacy_api_base_url" goes to the same server's XML API ({@code baseUrl} + "xml/").
     */
    public static void useApi(String baseUrl) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes before returning, so nothing is pending when TrackingPlacement.refresh
        // runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(TrackingPlacement.PREF_API_BASE_URL, baseUrl)
                .putString(TCommUtilForum.PREF_LEGACY_API_BASE_URL, baseUrl + "xml/").commit();
        TrackingPlacement.refresh();
    }

    /** Runs the main looper (timers, Volley and Rx deliveries) until {@code done} or 60 s have passed. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time. Each round idles the looper before checking, so a
        // condition that is already true returns after a single idle pass.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            // The short sleep gives threads outside the looper, such as network replies, time to
            // post their results before the next idle.
            Thread.sleep(25);
        }
        return false;
    }

    public static Dialog latestShownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so checking isShowing keeps callers from
        // acting on a closed dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}

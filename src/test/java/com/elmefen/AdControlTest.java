/*
 * Drives AdControl under Robolectric against a local stub server. setUp stores the stub's feed URL
 * in default preferences, makes the control an activity's content, and logs completion and failure
 * callbacks into a shared list. Each test sets a site id and then polls with await, which sleeps
 * and drains the main looper so that both background feed work and the UI updates it posts get to
 * run. Results are read from shown dialogs, from the control's child WebView through its shadow,
 * and from the stub's recorded events and requests. tearDown stops the stub, so every test starts
 * a fresh one in setUp.
 */
package com.elmefen;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import soldelia.price.app.App;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad control as the old banner makes it: a site id set, its feed read, the ad shown, a click opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdControlTest {

    private Activity activity;
    private AdControl ad;
    /**
     * Callback log in arrival order, synchronized so callback adds and assertion reads cannot
     * race. The splash test expects exactly one "completed" and no "failed" entry.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        String base = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Written before the control is constructed, so the control finds the stub's ads path in
        // this preference from the start.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("ad_feed_url", base + "ads/adjxml.php").commit();
        ad = new AdControl(activity);
        activity.setContentView(ad);
        ad.setOnAdCompletedListener(() -> heard.add("completed"));
        ad.setOnFailedToLoadListener(e -> heard.add("failed"));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Polls up to 200 times at 25 ms each, about five seconds, and idles the main looper after
     * every sleep so posted callbacks run. The final assertTrue checks the condition once more, so
     * a timeout fails the test instead of falling through.
     */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * The stub's ads event log as JSON text; tests look for entries such as "view:501" by
     * substring.
     */
    private static String events() {
        return StubServer.data("ads").getAsJsonArray("events").toString();
    }

    /**
     * Depth-first search that checks a node before its children and returns the first clickable
     * FrameLayout, or null when there is none. The interactive-banner test relies on that null.
     */
    private static View clickLayer(View view) {
        if (view instanceof FrameLayout && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickLayer(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashAdShowsOnceADayThenTheBannerShowsAndAClickOpensTheLink() throws Exception {
        ad.setSID("1001");
        // The first feed for site 1001 yields a splash ad, shown as a ClassicBrowser dialog.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof ClassicBrowser && splash.isShowing());
        assertEquals("501,1|", FrequencyCapHandler.loadAll(activity, "1001"));
        await(() -> events().contains("view:501"));

        // Clicking the overlay inside the splash window must start an activity on the promo link
        // and log a click event for banner 501.
        clickLayer(splash.getWindow().getDecorView()).performClick();
        assertEquals("https://www.price.invalid/promo/501", shadowOf(activity).getNextStartedActivity().getDataString());
        await(() -> events().contains("click:501"));

        // The splash ad reached its cap of one a day: the feed now gives the standard banner.
        ad.setSID("1001");
        assertTrue(!splash.isShowing());
        // Child 0 is the control's only child, a WebView, as aControlMadeInCodeHoldsOneWebView
        // checks.
        WebView banner = (WebView) ad.getChildAt(0);
        await(() -> shadowOf(banner).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("img/ad-banner-502.png"));
        // The control stays GONE while the page loads. Robolectric's WebView renders nothing, so
        // onPageFinished is called by hand, and only after that is the control VISIBLE with
        // completion reported.
        assertEquals(View.GONE, ad.getVisibility());
        shadowOf(banner).getWebViewClient().onPageFinished(banner, "about:blank");
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("[completed]", heard.toString());
    }

    @Test
    public void aControlMadeInCodeHoldsOneWebView() {
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof WebView);
    }

    @Test
    public void theClickLayerOfABannerGoesWhenABannerTakingItsOwnTapsFollows() throws Exception {
        JsonObject feeds = StubServer.data("ads").getAsJsonObject("feeds");
        // Copies the second entry of site 1001's feed and gives the copy its own id, image and
        // user_interaction YES. Site 1003 gets the unchanged entry and 1004 gets the copy.
        JsonObject interactive = feeds.getAsJsonArray("1001").get(1).getAsJsonObject().deepCopy();
        interactive.addProperty("bannerid", 503);
        interactive.addProperty("content", "img/ad-banner-503.png");
        interactive.addProperty("user_interaction", "YES");
        feeds.add("1003", new JsonArray());
        feeds.getAsJsonArray("1003").add(feeds.getAsJsonArray("1001").get(1));
        feeds.add("1004", new JsonArray());
        feeds.getAsJsonArray("1004").add(interactive);
        WebView banner = (WebView) ad.getChildAt(0);

        ad.setSID("1003");
        await(() -> shadowOf(banner).getLastLoadDataWithBaseURL() != null);
        // A banner without user interaction gets a clickable overlay layer.
        assertTrue(clickLayer(ad) != null);

        ad.setSID("1004");
        await(() -> shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("img/ad-banner-503.png"));
        // The banner that takes its own taps must leave no clickable FrameLayout behind.
        assertEquals(null, clickLayer(ad));
    }

    @Test
    public void aSiteIdNotAllDigitsIsRefusedAndAFeedWithoutBannerFails() throws Exception {
        // A site id that is not all digits must send no request. There is nothing positive to wait
        // for, so a fixed sleep and a looper idle take the place of await.
        ad.setSID("YOUR_PIXEL_BANNER_SID");
        Thread.sleep(200);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(!StubServer.requests().contains("ads:adjxml.php"));

        // Site 1002's feed holds no banner: the request is made, but the failure listener fires
        // and the control stays hidden.
        ad.setSID("1002");
        await(() -> heard.contains("failed"));
        assertTrue(StubServer.requests().contains("ads:adjxml.php"));
        assertEquals(View.GONE, ad.getVisibility());
    }
}

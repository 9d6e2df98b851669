/*
 * Checks the banner and splash DFP custom events under Robolectric. Instead of letting pages load,
 * each test drives the WebViewClient by hand. It builds an activity and asks for an ad, using the
 * same targeting map that points at the stub server. It then fires onPageFinished, onReceivedError
 * or shouldOverrideUrlLoading on the WebView the event created. Every listener callback appends to
 * the shared events list, so each test asserts the exact order of calls.
 */
package soldelia.price.dfp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.base.TInAppBrowserActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The DFP custom events, made by class name and asked for an ad as the ad SDK does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DFPCustomAdTest {

    /**
     * Holds listener callbacks in the order they arrive. Each test runs on a new instance, so the
     * strings compared below hold only that test's calls.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs after every test, because targeting() calls StubServer.start() each time it builds
        // a map.
        StubServer.stop();
    }

    /**
     * Builds the targeting the ad request carries. webAdUrl is the page the event loads, and zone
     * and group are expected back in its query as z=1 and g=11.
     */
    private HashMap<String, String> targeting() throws Exception {
        HashMap<String, String> targeting = new HashMap<>();
        targeting.put("webAdUrl", StubServer.start() + "ads/banner4mobile.php?btype=sb");
        targeting.put("zone", "1");
        targeting.put("group", "11");
        return targeting;
    }

    @Test
    public void bannerLoadsTheWebAdAndOpensAClickInTheInAppBrowser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Creates the banner by class name with its no-argument constructor, the way the mediation
        // SDK creates a custom event. The class must therefore keep this exact name and that
        // constructor.
        CustomEventBanner banner = (CustomEventBanner) Class.forName("soldelia.price.dfp.DFPCustomAdBanner")
                .getDeclaredConstructor().newInstance();
        // Uses a one-element array so the anonymous listener can store the view it is given. It
        // stays null unless onReceivedAd is called.
        final View[] received = new View[1];
        banner.requestBannerAd(new CustomEventBannerListener() {
            public void onReceivedAd(View view) { received[0] = view; }
            public void onFailedToReceiveAd() { events.add("failed"); }
            public void onClick() { events.add("click"); }
            public void onPresentScreen() { events.add("present"); }
            public void onLeaveApplication() { events.add("leave"); }
        }, activity, "webad", null, AdSize.BANNER, new MediationAdRequest(), targeting());

        WebView webView = ((DFPCustomAdBanner) banner).webView;
        // Expects the webAdUrl with zone appended as z and group as g, plus empty c, b and p
        // parameters.
        String url = StubServer.baseUrl() + "ads/banner4mobile.php?btype=sb&z=1&g=11&c=&b=&p=";
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The ad is reported only once the page finishes, and the view handed over must be the
        // event's own WebView.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertTrue(received[0] == webView);

        // A link tapped inside the ad makes shouldOverrideUrlLoading return true, so the WebView
        // does not follow it. TInAppBrowserActivity is started instead, with the address in the
        // URL extra.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.price.invalid/promo/7"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(TInAppBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.price.invalid/promo/7", browser.getStringExtra("URL"));
        // A single tap reports click, then present, then leave, in exactly that order.
        assertEquals("[click, present, leave]", events.toString());

        // A Play web link goes to the store app instead.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://play.google.com/store/apps/details?id=com.example.gadget");
        assertEquals("market://details?id=com.example.gadget",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void splashShowsTheWebAdInADialogAndOtherLabelsLoadNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomEventInterstitialListener listener = new CustomEventInterstitialListener() {
            public void onReceivedAd() { events.add("received"); }
            public void onFailedToReceiveAd() { events.add("failed"); }
            public void onPresentScreen() { events.add("present"); }
            public void onLeaveApplication() { events.add("leave"); }
        };
        CustomEventInterstitial other = (CustomEventInterstitial) Class.forName("soldelia.price.dfp.DFPCustomAdSplash")
                .getDeclaredConstructor().newInstance();
        // Any label other than webad is ignored: no dialog is shown, and the later events check
        // proves that no listener call is made.
        other.requestInterstitialAd(listener, activity, "admob", null, new MediationAdRequest(), targeting());
        assertNull(ShadowDialog.getLatestDialog());

        DFPCustomAdSplash splash = new DFPCustomAdSplash();
        splash.requestInterstitialAd(listener, activity, "webad", null, new MediationAdRequest(), targeting());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For webad the dialog is already showing, before its page has loaded.
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.wvSplashAd);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // Finishing the page reports received only; showing the dialog does not report present.
        assertEquals("[received]", events.toString());

        // The close button dismisses the dialog.
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPageThatFailsToLoadIsReportedAsAFailureOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DFPCustomAdBanner banner = new DFPCustomAdBanner();
        final View[] received = new View[1];
        banner.requestBannerAd(new CustomEventBannerListener() {
            public void onReceivedAd(View view) { received[0] = view; }
            public void onFailedToReceiveAd() { events.add("banner failed"); }
            public void onClick() { events.add("click"); }
            public void onPresentScreen() { events.add("present"); }
            public void onLeaveApplication() { events.add("leave"); }
        }, activity, "webad", null, AdSize.BANNER, new MediationAdRequest(), targeting());
        WebView webView = banner.webView;
        String url = shadowOf(webView).getLastLoadedUrl();
        // Fires an error with the host lookup code, then the usual onPageFinished. The error must
        // stop the later success report, so the banner is never both failed and received.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertNull(received[0]);

        DFPCustomAdSplash splash = new DFPCustomAdSplash();
        splash.requestInterstitialAd(new CustomEventInterstitialListener() {
            public void onReceivedAd() { events.add("splash received"); }
            public void onFailedToReceiveAd() { events.add("splash failed"); }
            public void onPresentScreen() { events.add("present"); }
            public void onLeaveApplication() { events.add("leave"); }
        }, activity, "webad", null, new MediationAdRequest(), targeting());
        Dialog dialog = ShadowDialog.getLatestDialog();
        webView = dialog.findViewById(R.id.wvSplashAd);
        url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // A failed splash also dismisses its dialog, and each event reports its failure exactly
        // once.
        assertFalse(dialog.isShowing());
        assertEquals("[banner failed, splash failed]", events.toString());
    }
}

/*
 * Opens NewsDetailActivity for article 801 against StubServer, with an ad config saved through
 * AdConfigStore, and checks what lands in the loAdBanner slot. openWithAd points both API base
 * preferences at the server and sets the article's section. It then builds a news_content config
 * whose only zone, default, holds the given ad list, and finishes the article page load by hand.
 * waitFor polls for up to ten seconds, idling the main looper each round. The cases cover a
 * network ad falling back to a web ad, a web ad's tap opening the in-app browser, and a web ad
 * without fill leaving the slot empty.
 */
package soldelia.price.ads;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import soldelia.ad.ui.AdContainer;
import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.app.news.detail.NewsDetailActivity;
import soldelia.price.base.TInAppBrowserActivity;
import soldelia.price.base.comm.TCommUtilForum;
import soldelia.price.dto.TAdConfig;
import soldelia.price.util.AdConfigStore;
import soldelia.price.util.TrackingPlacement;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad under a news article: its zone's item picked, a failed network falling back to the web ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NewsContentAdTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static ViewGroup openWithAd(String adList) throws Exception {
        String url = StubServer.start();
        // Written before TrackingPlacement.refresh and before the activity is built, so both read
        // the server's address; the legacy base adds the xml/ path.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(TrackingPlacement.PREF_API_BASE_URL, url)
                .putString(TCommUtilForum.PREF_LEGACY_API_BASE_URL, url + "xml/").commit();
        // Called after the preferences change. In the config saved below, each "BASE/" in the ad
        // list becomes the server URL, so every ad key points at the running server.
        TrackingPlacement.refresh();
        // The article's section (its zone name; the config has only the default zone).
        StubServer.data().getAsJsonArray("news").get(0).getAsJsonObject().addProperty("section_id", "5");
        // The ad config as the config service saves it.
        AdConfigStore.save(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"banner\":{\"news_content\":{\"zones\":[{\"zone\":\"default\",\"interval\":\"1\",\"ad_list\":["
                        + adList.replace("BASE/", url) + "]}]}}}", TAdConfig.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.EXTRA_NEWS_ID, "801");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView article = activity.findViewById(R.id.wvContnet);
        assertTrue(waitFor(() -> shadowOf(article).getLastLoadDataWithBaseURL() != null));
        // The shadow WebView reports no page load on its own, so the test calls onPageFinished
        // once the article HTML has been handed over; the ad request follows it.
        shadowOf(article).getWebViewClient().onPageFinished(article, null);
        return activity.findViewById(R.id.loAdBanner);
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles, checks, then sleeps 25 ms. After ten seconds it returns false rather than
        // failing, so each caller asserts with its own message.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNetworkWithoutFillFallsBackToTheWebAdShownUnderTheArticle() throws Exception {
        // The vpon entry at 100 percent is tried first and gets no fill, so its webad fallback
        // with id 31 is used.
        ViewGroup slot = openWithAd("{\"type\":\"vpon\",\"key\":\"v1\",\"percentage\":\"100\","
                + "\"fallbacks\":[{\"type\":\"webad\",\"key\":\"BASE/ads/adb?id=31\",\"percentage\":\"100\"}]}");
        assertTrue("no ad", waitFor(() -> slot.getChildCount() > 0));
        AdContainer ad = (AdContainer) slot.getChildAt(0);
        String html = shadowOf(ad.webView).getLastLoadDataWithBaseURL().data;
        // The web ad's image URL appears as JSON inside the HTML the container loads, with the
        // server's base URL in front.
        assertTrue(html, html.contains("\"resource_url\":\"" + StubServer.baseUrl() + "img/adb-31.png\""));
        assertTrue(StubServer.requests().contains("ads:adb"));
    }

    @Test
    public void aTapOnTheWebAdOpensItsLink() throws Exception {
        ViewGroup slot = openWithAd("{\"type\":\"webad\",\"key\":\"BASE/ads/adb?id=31\",\"percentage\":\"100\"}");
        assertTrue("no ad", waitFor(() -> slot.getChildCount() > 0));
        WebView ad = ((AdContainer) slot.getChildAt(0)).webView;
        String html = shadowOf(ad).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("\"link\":\"https://www.price.invalid/promo/31\"") && html.contains("<a href="));

        // the web view hands the tapped link to its client
        assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "https://www.price.invalid/promo/31"));
        // shouldOverrideUrlLoading returned true because the client started TInAppBrowserActivity
        // with the link in its "URL" extra instead of letting the web view navigate.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TInAppBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.price.invalid/promo/31", browser.getStringExtra("URL"));
    }

    @Test
    public void aWebAdWithoutFillAddsNothing() throws Exception {
        ViewGroup slot = openWithAd("{\"type\":\"webad\",\"key\":\"BASE/ads/adb?id=99\",\"percentage\":\"100\"}");
        // The test waits for the request itself, then pauses and idles again, so any late result
        // would already have reached the slot before the check that it is empty.
        assertTrue(waitFor(() -> StubServer.requests().contains("ads:adb")));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, slot.getChildCount());
    }
}

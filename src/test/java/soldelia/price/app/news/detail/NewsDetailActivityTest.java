/*
 * Robolectric tests open NewsDetailActivity with a news id against the stub server. They check
 * that the article is shown, that read and view reports reach the server's "news-detail" data, and
 * that the share dialog and link handling work. open() writes the stub URL into both API base-URL
 * preferences, refreshes TrackingPlacement and builds the activity, so each call starts a server.
 * Because results are posted to the paused main looper, the file's own waitFor idles it before
 * every check.
 */
package soldelia.price.app.news.detail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import soldelia.price.app.App;
import soldelia.price.app.DlgShareFragment;
import soldelia.price.app.ImageViewerActivity;
import soldelia.price.app.MainActivity;
import soldelia.price.app.NewsDetailFragment;
import soldelia.price.app.R;
import soldelia.price.base.comm.TCommUtilForum;
import soldelia.price.ui.TYouTubePlayerActivity;
import soldelia.price.util.NewsReadTracker;
import soldelia.price.util.TrackingPlacement;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news article, opened with its id ("NEWSID"), shown from the stub server's news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NewsDetailActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static NewsDetailActivity open(String newsId) throws Exception {
        String url = StubServer.start();
        // Both the current API and the legacy one, under "xml/", point at the same stub. commit
        // writes synchronously, so the preferences are in place before refresh reads them.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(TrackingPlacement.PREF_API_BASE_URL, url)
                .putString(TCommUtilForum.PREF_LEGACY_API_BASE_URL, url + "xml/").commit();
        TrackingPlacement.refresh();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.EXTRA_NEWS_ID, newsId);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /**
     * Each poll idles the main looper first, so posted results get applied, then checks the
     * condition. It polls every 25 ms for up to 20 seconds and returns false on timeout, so the
     * caller's assertion message is the one reported.
     */
    private static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the view count the server holds for the id; the id must be present in news_views.
     */
    private static int views(String newsId) {
        JsonObject views = StubServer.data("news-detail").getAsJsonObject("news_views");
        return views.get(newsId).getAsInt();
    }

    @Test
    public void theArticleIsShownReportedAsReadAndShared() throws Exception {
        NewsDetailActivity activity = open("801");
        WebView webView = activity.findViewById(R.id.wvContnet);
        ShadowWebView web = shadowOf(webView);

        // The article's HTML reaches the WebView through loadDataWithBaseURL, so its last call
        // carries the text.
        assertTrue("the article was not shown", waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Three new phones reached the shops this week."));
        // the screen's article arrives too, and its read is reported once as a read, not a view
        assertTrue("no read report", waitFor(() -> NewsReadTracker.getInstance(activity, 1).readNewsIds.containsKey("801")));
        assertEquals(1, StubServer.data("news-detail").getAsJsonObject("news_reads").get("801").getAsInt());
        // The views count is still 12, which shows the read report was not counted as a view.
        assertEquals(12, views("801"));

        // a second after the page has loaded, its one view is counted (views 12 -> 13)
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue("no view report", waitFor(() -> views("801") == 13));

        // the page's bridge sizes the article and shows the like button
        ((NewsDetailFragment) activity.fragmentManager.findFragmentById(R.id.content)).resize(800f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.likeView).getVisibility());

        // the toolbar's share opens the share dialog for the article
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") instanceof DlgShareFragment);
    }

    @Test
    public void linksInTheArticleOpenTheirViewersAndAnUnknownArticleShowsNothing() throws Exception {
        NewsDetailActivity activity = open("802");
        WebView webView = activity.findViewById(R.id.wvContnet);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Three kinds of link are tried on the client directly. A video link goes to the player
        // with the URL extra, an image goes to the viewer with the URL as its serializable extra,
        // and any other link goes back to MainActivity as intent data.
        client.shouldOverrideUrlLoading(webView, "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TYouTubePlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", next.getStringExtra("URL"));
        client.shouldOverrideUrlLoading(webView, "https://img.example/news/802.jpg");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://img.example/news/802.jpg", next.getSerializableExtra("INTENT_IMAGE_URLS"));
        client.shouldOverrideUrlLoading(webView, "https://www.shop.example/product/1001");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.shop.example/product/1001", next.getDataString());

        // an id the server doesn't know: the server's message is shown, no article and no read report
        NewsDetailActivity unknown = open("999");
        assertTrue("no error shown", waitFor(() -> hasText(unknown.getWindow().getDecorView(), "No news 999")));
        assertNull(shadowOf((WebView) unknown.findViewById(R.id.wvContnet)).getLastLoadDataWithBaseURL());
        assertTrue(!NewsReadTracker.getInstance(unknown, 1).readNewsIds.containsKey("999"));
    }

    /**
     * Searches the tree depth-first and stops at the first TextView whose characters equal the
     * text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

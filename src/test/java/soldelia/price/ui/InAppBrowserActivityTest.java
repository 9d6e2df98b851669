/*
 * Robolectric tests of InAppBrowserActivity as the main screen opens it. MainActivity is started
 * with a WeChat share intent asking to show a URL; the intent it starts next is used to build the
 * browser. The tests then check the address loaded, how the page's WebViewClient handles links of
 * several kinds, and when the JavaScript bridge named JSInterface is present.
 */
package soldelia.price.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.WXParam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, opened as the main screen opens a web address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InAppBrowserActivityTest {

    /** The browser built from the intent the main screen sends for a WeChat share of {@code url}. */
    private static InAppBrowserActivity openFromMain(String url) {
        // The URL travels in a WXParam passed as the WXSHAREPARAM extra; the show_url action asks
        // the main screen to open it.
        WXParam param = new WXParam();
        param.setUrl(url);
        Intent share = new Intent().putExtra("WXSHAREACTION", "show_url").putExtra("WXSHAREPARAM", param);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        // The next started activity is the browser intent the main screen sent for the shared URL.
        Intent browser = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(InAppBrowserActivity.class, browser).setup().get();
    }

    /**
     * A link is handed to the page's WebViewClient as a main-frame GET made by a user gesture;
     * true means the client handled the link itself instead of letting the WebView load it.
     */
    private static boolean follow(InAppBrowserActivity activity, String url) {
        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void aSharedAddressOpensSecurelyInTheBrowser() {
        InAppBrowserActivity activity = openFromMain("http://www.shop.example/promo");

        // The shared http address is loaded and shown as https in both the WebView and the toolbar
        // subtitle.
        assertEquals("https://www.shop.example/promo", shadowOf(activity.getWebview()).getLastLoadedUrl());
        assertEquals("https://www.shop.example/promo", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
    }

    @Test
    public void linkSchemesAndThePagesBridgeLeadWhereTheyName() {
        InAppBrowserActivity activity = openFromMain("https://www.shop.example/");

        // a PDF opens in the document viewer inside the browser
        assertTrue(follow(activity, "https://www.shop.example/tnc.pdf"));
        // The PDF address is passed as the url parameter of the Google Docs viewer, which then
        // loads in the same WebView.
        assertEquals("https://docs.google.com/viewer?url=https://www.shop.example/tnc.pdf", shadowOf(activity.getWebview()).getLastLoadedUrl());
        // a phone number goes to the dialler and closes the browser
        assertTrue(follow(activity, "tel:21234567"));
        // A tel: link starts a dial intent that carries the same number.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:21234567", dial.getDataString());
        // After handing off the number, the browser is finishing.
        assertTrue(activity.isFinishing());

        // the bridge of the app's own page hands an app link to the main screen
        activity = openFromMain("https://www.price.com.hk/");
        // The bridge exists here because the page belongs to the app's own site.
        Object bridge = shadowOf(activity.getWebview()).getJavascriptInterface("JSInterface");
        ((InAppBrowserActivity.JsInterface) bridge).handleUrl("https://www.shop.example/product/1001", false);
        // With false as its second argument, handleUrl starts MainActivity with the link as its
        // data and leaves the browser open.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://www.shop.example/product/1001", main.getDataString());
        assertFalse(activity.isFinishing());
        ((InAppBrowserActivity.JsInterface) bridge).close();
        // close() on the bridge finishes the browser.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheBridge() {
        InAppBrowserActivity activity = openFromMain("https://www.shop.example/");
        // No bridge is added for a site other than the app's own.
        assertNull(shadowOf(activity.getWebview()).getJavascriptInterface("JSInterface"));

        activity = openFromMain("https://www.price.com.hk/");
        assertNotNull(shadowOf(activity.getWebview()).getJavascriptInterface("JSInterface"));
        // Following a link to another site from the app's own page takes the bridge away again.
        follow(activity, "https://www.shop.example/promo");
        assertNull(shadowOf(activity.getWebview()).getJavascriptInterface("JSInterface"));
    }
}

/*
 * Robolectric tests of TInAppBrowserActivity opened with the intent the old screens build: the URL
 * in the extras under "URL", plus an optional "CENTERIMAGE" flag. ShadowWebView records what the
 * activity's WebView was asked to load, so the tests check the loaded URL or the HTML rather than
 * rendering anything. The last test calls the registered WebViewClient's callbacks by hand to
 * check the loading dialog and how links are routed: ordinary links stay in the WebView, while a
 * store link leaves through ACTION_VIEW and closes the screen.
 */
package soldelia.price.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import soldelia.price.app.App;
import soldelia.price.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old screens' in-app browser, opened with the intent they build. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TInAppBrowserActivityTest {

    private static TInAppBrowserActivity open(String url, boolean centerImage) {
        // as TSettingActivity and TAdvertisementComponent build it: the URL in a bundle under "URL"
        Bundle bundle = new Bundle();
        bundle.putString("url".toUpperCase(), url);
        Intent intent = new Intent().putExtras(bundle);
        if (centerImage) {
            // The flag is added only when it is true, so the plain case runs with no such extra at
            // all.
            intent.putExtra("centerImage".toUpperCase(), true);
        }
        return Robolectric.buildActivity(TInAppBrowserActivity.class, intent).setup().get();
    }

    private static ShadowWebView webViewOf(TInAppBrowserActivity activity) {
        // The shadow records the WebView's last loadUrl and loadDataWithBaseURL calls.
        return shadowOf((WebView) activity.findViewById(R.id.inAppwebView));
    }

    @Test
    public void showsTheGivenUrlAndTheBackButtonCloses() {
        Context context = RuntimeEnvironment.getApplication();
        // resolveActivity returns null for an activity the manifest does not declare; the message
        // names that cause when this check fails.
        assertNotNull("not registered in the manifest",
                context.getPackageManager().resolveActivity(new Intent(context, TInAppBrowserActivity.class), 0));
        TInAppBrowserActivity activity = open("https://shop.example/about?lang=en", false);

        assertEquals("https://shop.example/about?lang=en", webViewOf(activity).getLastLoadedUrl());
        // The activity's title is the URL it was given.
        assertEquals("https://shop.example/about?lang=en", activity.getTitle().toString());

        activity.findViewById(R.id.goBackButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void centerImageShowsTheUrlAsAnEscapedImage() {
        // The URL holds double quotes so that the test can see them escaped inside the image tag.
        TInAppBrowserActivity activity = open("https://img.example/a.png?x=\"1\"", true);

        ShadowWebView.LoadDataWithBaseURL page = webViewOf(activity).getLastLoadDataWithBaseURL();
        // Each quote must appear as &quot; so that it does not end the src attribute; on failure,
        // the page's HTML is shown as the message.
        assertTrue(page.data, page.data.contains("<img src=\"https://img.example/a.png?x=&quot;1&quot;\" />"));
    }

    @Test
    public void linksStayInsideExceptStoreLinksAndALoadingPageShowsTheSpinner() {
        TInAppBrowserActivity activity = open("https://shop.example/", false);
        WebView webView = activity.findViewById(R.id.inAppwebView);
        // This is the client the activity registered, so calling its methods runs the activity's
        // own handling.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // onPageStarted shows a dialog, which ShadowDialog.getLatestDialog then returns.
        client.onPageStarted(webView, "https://shop.example/", null);
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        client.onPageFinished(webView, "https://shop.example/");
        assertFalse(spinner.isShowing());
        // finished without a start (no dialog shown): dismissDialog's failure is swallowed
        client.onPageFinished(webView, "https://shop.example/");

        // A web link returns true and is loaded in the same WebView, and the activity stays open.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example/next"));
        assertEquals("https://shop.example/next", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // A market: link is handed out as an ACTION_VIEW intent carrying that URL, after which the
        // activity finishes.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=app.example"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=app.example", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}

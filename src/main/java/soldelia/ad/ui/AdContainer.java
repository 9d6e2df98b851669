/*
 * A frame view that hosts one AdbWebView and acts as an Ad. load() hands the stored URL to the web
 * view, which is given HEAD_HTML and TAIL_HTML as its head and tail. Link taps go to
 * TInAppBrowserActivity, and web view errors reach the AdListener given to setListener as load
 * failures.
 */
package soldelia.ad.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import soldelia.price.ads.AdListener;
import soldelia.price.base.TInAppBrowserActivity;
import soldelia.price.dto.Ad;

/**
 * The app's own web ad ("webad" items of the ad zones): an AdbWebView that fetches the ad from the
 * item's URL and shows it once the container is on screen.
 */
public class AdContainer extends FrameLayout implements Ad {

    /**
     * HEAD_HTML ends in "var ad = " and TAIL_HTML starts with ";", so whatever sits between them
     * must be a JavaScript object expression with link and resource_url fields; the page then
     * writes one full-width image linked to ad.link.
     */
    private static final String HEAD_HTML = "<html><body style='margin:0'><script>var ad = ";
    private static final String TAIL_HTML = ";document.write('<a href=\"' + ad.link + '\"><img style=\"width:100%\" src=\"' + ad.resource_url + '\"/></a>');</script></body></html>";

    public AdLoadListener adLoadListener;
    public final AdbWebView webView;
    private final String adUrl;
    private AdListener listener;

    /**
     * Everything is wired here, but nothing is fetched until load() is called.
     */
    public AdContainer(Context context, String adUrl) {
        super(context);
        this.adUrl = adUrl;
        webView = new AdbWebView(context);
        webView.headHtml = HEAD_HTML;
        webView.tailHtml = TAIL_HTML;
        webView.setAdListener(new ContainerListener(this));
        // A tap on the ad opens its link in the in-app browser, as the DFP web ad does.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                getContext().startActivity(new Intent(getContext(), TInAppBrowserActivity.class).putExtra("URL", url));
                return true;
            }
        });
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void load() {
        webView.loadAd(adUrl);
    }

    @Override
    public void setListener(final AdListener listener) {
        this.listener = listener;
        // A second call replaces both the listener and this wrapper.
        adLoadListener = new AdLoadListener() {
            @Override
            public void onAdLoaded(AdContainer container) {
                listener.onAdLoaded(container);
            }
        };
    }

    /** The web view's listener: its errors are the container's failures to load. */
    public static class ContainerListener extends AdbWebView.AdListener {
        public final AdContainer container;

        public ContainerListener(AdContainer container) {
            this.container = container;
        }

        @Override
        public void onAdError(int errorCode) {
            // Errors that arrive before setListener is called are dropped.
            if (container.listener != null) {
                container.listener.onAdFailedToLoad(errorCode);
            }
        }
    }
}

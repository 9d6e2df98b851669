/*
 * Serves a mediation custom-event banner as a WebView page. requestBannerAd reads targeting
 * strings from a map; for the "webad" label it appends them as query parameters to a base URL and
 * hands that URL to loadAd. loadAd builds a fresh WebView on the stored activity, and its client
 * reports success or failure to the stored listener and intercepts every link tap. Play Store
 * links open the store app through a market intent or jumpToAppStore, and other valid URLs open in
 * TInAppBrowserActivity. destroy releases the last WebView that loadAd created.
 */
package soldelia.price.dfp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import soldelia.price.util.UrlUtil;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.util.HashMap;

import soldelia.price.base.TInAppBrowserActivity;

public class DFPCustomAdBanner implements CustomEventBanner {
    public String network = "DFP";

    public Activity activity;
    public CustomEventBannerListener listener;
    /**
     * Created by loadAd, so it stays null until a "webad" request gets that far, which is why
     * destroy checks it.
     */
    public WebView webView;

    @Override
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize size, MediationAdRequest mediationAdRequest, Object targeting) {
        // Without targeting the request ends here with no listener callback, and no fields are
        // set.
        if (targeting == null) {
            return;
        }

        this.listener = listener;
        this.activity = activity;
        // The cast happens before the try block, so targeting of another type throws to the caller
        // instead of being swallowed.
        HashMap<String, String> targetData = (HashMap<String, String>) targeting;
        String zone = targetData.get("zone");
        String group = targetData.get("group");
        String category = targetData.get("category");
        String brand = targetData.get("brand");
        String pid = targetData.get("pid");
        String floor = targetData.get("floor");

        String itemKey = label != null ? label : "";
        // Any Exception or Error thrown while building the URL or the WebView is swallowed,
        // leaving the listener uncalled.
        try {
            // Only the "webad" label loads anything; any other label returns without calling the
            // listener.
            if (itemKey.equals("webad")) {
                String webAdUrl = targetData.get("webAdUrl");
                webAdUrl = webAdUrl != null ? webAdUrl : "";
                // Missing values become empty strings, so with webAdUrl "W", zone "5" and the rest
                // absent the result is "W&z=5&g=&c=&b=&p="; parameters are only ever joined with
                // "&", never "?".
                String fullURL = webAdUrl + "&z=" + (zone != null ? zone : "") + "&g="
                        + (group != null ? group : "") + "&c=" + (category != null ? category : "")
                        + "&b=" + (brand != null? brand : "") + "&p=" + (pid != null ? pid : "");
                String className = activity != null ? (activity.getClass() != null ? activity.getClass().getSimpleName() : null) : null;
                loadAd(fullURL);
            }
        } catch (Exception | Error e) {}
    }

    public final void loadAd(String url) {
        // Each call replaces webView with a new one bound to activity, so destroy only reaches the
        // latest.
        webView = new WebView(activity);
        webView.setFocusable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
        webView.getSettings().setSupportZoom(false);
        webView.setScrollContainer(false);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // Set by onReceivedError, so a page that reports an error and then still finishes is
            // not also reported as received.
            private boolean failed;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                if (listener != null && !failed) {
                    // The WebView itself is passed to the mediation layer as the banner view.
                    listener.onReceivedAd(view);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                failed = true;

                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every intercepted navigation is reported as a click, a presented screen and a
                // leave, whether or not anything below actually opens.
                if (listener != null) {
                    listener.onClick();
                    listener.onPresentScreen();
                    listener.onLeaveApplication();
                }

                boolean isIgnore = false;
                // Dispatch order: a market link opens directly; otherwise a Play web link is
                // converted; otherwise a valid URL opens in the in-app browser; with no activity
                // the URL loads inside this WebView instead.
                if ((url != null ? url : "").startsWith("market://details?id")) {
                    if (activity != null) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        isIgnore = true;
                    }
                }

                if (!isIgnore && !jumpToAppStore(url)) {
                    if (activity != null) {
                        if (UrlUtil.isValidUrl(url)) {
                            Intent intent = new Intent(activity, TInAppBrowserActivity.class);
                            Bundle b = new Bundle();
                            // The extra key is "URL".
                            b.putString("url".toUpperCase(), url);
                            intent.putExtras(b);
                            activity.startActivity(intent);
                        }
                    } else {
                        if (view != null) {
                            view.loadUrl(url);
                        }
                    }
                }
                // Returning true stops the WebView from navigating by itself, so every link goes
                // only through the branches above.
                return true;
            }
        });
    }

    // Opens a Google Play web link in the Play Store app; returns whether it did.
    private boolean jumpToAppStore(String url) {
        boolean isJump = false;

        String googlePlayStoreUrl = "play.google.com/store/apps/details?id";
        url = url != null ? url : "";
        if (url.toLowerCase().contains(googlePlayStoreUrl)) {
            int startIndex = url.indexOf(googlePlayStoreUrl);
            if (activity != null) {
                String redictUrl = "market://details?id" + url.substring(startIndex + googlePlayStoreUrl.length());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redictUrl)));
                isJump = true;
            }
        }

        // False when the link is not a Play link or no activity is set, which lets the caller fall
        // back.
        return isJump;
    }
}

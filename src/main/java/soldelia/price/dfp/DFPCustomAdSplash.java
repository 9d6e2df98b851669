/*
 * Serves a mediation custom-event interstitial as a full-screen dialog holding a WebView.
 * requestInterstitialAd reads targeting strings; for the "webad" label it appends them to a base
 * URL and passes the result to showAd. showAd inflates the splash layout and configures its
 * WebView. It wires load and link callbacks to the stored listener and shows the dialog at once,
 * before the page has loaded. The dialog closes on a load error, on any link tap, or on the close
 * button, and destroy releases the WebView.
 */
package soldelia.price.dfp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import soldelia.price.util.EventTracker;
import soldelia.price.util.UrlUtil;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.HashMap;

import soldelia.price.app.R;
import soldelia.price.base.TInAppBrowserActivity;

public class DFPCustomAdSplash implements CustomEventInterstitial {
    public String network = "DFP";

    public Activity activity;
    public WebView webView;
    public View splashView;
    public Dialog dialog;
    public CustomEventInterstitialListener listener;

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter, MediationAdRequest mediationAdRequest, Object targeting) {
        // A null targeting ends the request silently, before listener and activity are stored.
        if (targeting == null) {
            return;
        }

        this.listener = listener;
        this.activity = activity;
        // The cast sits outside the try block, so a targeting object of another type throws to the
        // caller.
        HashMap<String, String> targetData = (HashMap<String, String>) targeting;
        String zone = targetData.get("zone");
        String group = targetData.get("group");
        String category = targetData.get("category");
        String brand = targetData.get("brand");
        String pid = targetData.get("pid");

        String itemKey = label != null ? label : "";
        // Exceptions and Errors from building the URL, the dialog or the WebView are swallowed
        // with no failure callback.
        try {
            if (itemKey.equals("webad")) {
                String webAdUrl = targetData.get("webAdUrl");
                webAdUrl = webAdUrl != null ? webAdUrl : "";
                // Absent values become empty, so with webAdUrl "W" and only pid "7" set the result
                // is "W&z=&g=&c=&b=&p=7".
                String fullURL = webAdUrl + "&z=" + (zone != null ? zone : "") + "&g="
                        + (group != null ? group : "") + "&c=" + (category != null ? category : "")
                        + "&b=" + (brand != null? brand : "") + "&p=" + (pid != null ? pid : "");
                showAd(fullURL);
            }
        } catch (Exception | Error e) {}
    }

    public final void showAd(String url) {
        // A new dialog and view are built on each call, replacing the fields that the callbacks
        // and the close button read.
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        splashView = LayoutInflater.from(activity).inflate(R.layout.dfp_web_ad_splash, null);
        // The layout must contain wvSplashAd, because the settings below are applied to it without
        // a null check.
        webView = (WebView)splashView.findViewById(R.id.wvSplashAd);
        webView.setFocusable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
        webView.getSettings().setSupportZoom(false);
        webView.setScrollContainer(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Loading starts here, while the dialog is only shown at the end of this method.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                // A load error clears the listener first, so only a load without error calls onReceivedAd().
                if (listener != null) {
                    listener.onReceivedAd();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Reporting the failure and then clearing listener makes it fire once, and stops a
                // later onPageFinished or link tap from reaching the listener.
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                    listener = null;
                }
                // The splash closes as soon as the page fails, so the user is not left with an
                // empty full-screen dialog.
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only onPresentScreen and onLeaveApplication are reported here; onClick is not
                // called.
                if (listener != null) {
                    listener.onPresentScreen();
                    listener.onLeaveApplication();
                }

                boolean isIgnore = false;
                // Same dispatch as the links above: a market link opens directly, then a Play web
                // link is converted, then a valid URL goes to the in-app browser, and without an
                // activity the URL loads in this view.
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

                // The splash closes after any intercepted link, whichever branch handled it;
                // returning true keeps the WebView from navigating on its own.
                if (dialog != null) dialog.dismiss();
                return true;
            }
        });

        // The close button, when the layout has one, only dismisses the dialog and makes no
        // listener call.
        if (splashView != null) {
            if (splashView.findViewById(R.id.btnClose) != null) {
                splashView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }

        // The splash view fills the whole full-screen dialog, which is shown right away regardless
        // of load progress.
        dialog.addContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void destroy() {
        // Null when no "webad" request reached showAd.
        if (webView != null) {
            webView.destroy();
        }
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

        // False sends the caller on to the in-app browser or in-view load.
        return isJump;
    }
}

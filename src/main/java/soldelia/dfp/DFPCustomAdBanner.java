package soldelia.dfp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.ads.mediation.customevent.CustomEventBanner;

import java.util.HashMap;

import soldelia.price.ui.TInAppBrowserActivity;
import soldelia.price.util.TUtil;

import soldelia.dfp.AdRequestParams;
import soldelia.dfp.BannerAdListener;
import soldelia.dfp.BannerAdSize;

public class DFPCustomAdBanner implements CustomEventBanner {

    /**
     * Set from each request that passes the null-extra check; the click handler uses the activity
     * to start intents.
     */
    Activity activity;
    /**
     * Built only on the webad path, so it stays null after an early return or another label, which
     * is why destroy checks it.
     */
    private WebView webView;
    String networkName = "DFP";
    BannerAdListener listener;

    @Override
    public void requestBannerAd(BannerAdListener listener, Activity activity, String label, String serverParameter, BannerAdSize size, AdRequestParams request, Object customEventExtra) {
        TUtil.logInfo("TAdvertisementComponent DFP custom event");
        TUtil.logInfo("TAdvertisementComponent label -> " + label);
        // This return happens before the listener and activity are stored, so no callback of any
        // kind reaches the caller for this request.
        if (customEventExtra == null) {
            TUtil.logInfo("TAdvertisementComponent Null extra -> exit DFP custom event");
            return;
        }
        this.listener = listener;
        this.activity = activity;
        // The unchecked cast runs outside the try block, so an extra that is not a HashMap throws
        // ClassCastException to the caller; an absent key just yields null.
        HashMap<String, String> extra = (HashMap<String, String>) customEventExtra;
        final String zone = extra.get("zone");
        final String group = extra.get("group");
        final String category = extra.get("category");
        final String brand = extra.get("brand");
        final String pid = extra.get("pid");
        final String floor = extra.get("floor");

        // The floor value is only logged; it is not added to the ad URL.
        TUtil.logInfo("TAdvertisementComponent floor -> " + floor);

        final String networkLabel = TUtil.nullToEmpty(label);

        // Any Exception or Error thrown while building the view is only logged; the listener is
        // not told, so such a request ends with no callback.
        try {
            if (networkLabel.equals("webad")){
                String webAdUrl = TUtil.nullToEmpty(extra.get("webAdUrl"));
                String currentActivity = "";
                if ( this.activity != null && this.activity.getClass() !=  null ) {
                    currentActivity = TUtil.nullToEmpty(this.activity.getClass().getSimpleName());
                }
                // Pairs are always joined with '&', so they form query parameters only if the base
                // URL already has a '?'; for example base B?k=1 with zone z1, group g1, category
                // c1, brand b1 and pid p1 gives B?k=1&z=z1&g=g1&c=c1&b=b1&p=p1.
                webAdUrl =  webAdUrl + "&z=" + TUtil.nullToEmpty(zone)
                            + "&g=" + TUtil.nullToEmpty(group)
                            + "&c=" + TUtil.nullToEmpty(category)
                            + "&b=" + TUtil.nullToEmpty(brand)
                            + "&p=" + TUtil.nullToEmpty(pid);
                TUtil.logInfo("TAdvertisementComponent webAdUrl -> " + webAdUrl);
                webView = new WebView(this.activity);
                webView.setFocusable(false);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                webView.getSettings().setBuiltInZoomControls(false);
                webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
                webView.getSettings().setSupportZoom(false);
                webView.setScrollContainer(false);
                // Full width and content height, since this view itself is passed to onAdLoaded as
                // the banner.
                android.view.ViewGroup.LayoutParams layout = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                webView.setLayoutParams(layout);
                ViewCompat.setLayerType(webView, ViewCompat.LAYER_TYPE_SOFTWARE, null);
                webView.loadUrl( webAdUrl );
                webView.setWebViewClient(new WebViewClient() {
                    // Set by onReceivedError so that an onPageFinished call arriving after a
                    // failed load does not also report the ad as loaded.
                    private boolean failed;

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        TUtil.logInfo("TAdvertisementComponent WebAd - onPageFinished !!!");
                        super.onPageFinished(view, url);
                        ViewCompat.setLayerType(view, ViewCompat.LAYER_TYPE_SOFTWARE, null);
                        if ( listener != null && !failed ){
                            listener.onAdLoaded(view);
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
                        TUtil.logInfo("TAdvertisementComponent WebAd - onReceivedError !!!");
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        failed = true;
                        if ( listener != null ){
                            listener.onAdFailed();
                        }
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every intercepted navigation counts as a tap: clicked, opened and
                        // left-application are reported in that order before the link is routed.
                        TUtil.logInfo("TAdvertisementComponent WebAd Click !!!");
                        if ( listener != null ){
                            listener.onAdClicked();
                            listener.onAdOpened();
                            listener.onAdLeftApplication();
                        }
                        String tempUrl = TUtil.nullToEmpty(url);
                        if ( tempUrl.startsWith("market://details?id")
                            && activity != null ) {
                            Intent i = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            activity.startActivity(i);
                        }else{
                            boolean isPlayUrl   = false;
                            tempUrl             = TUtil.nullToEmpty(url);
                            // Play Store web links are opened in the Play Store app instead
                            if ( activity != null
                                    && tempUrl.toLowerCase().contains("play.google.com/store/apps/details?id" )){
                                int index       = tempUrl.indexOf("play.google.com/store/apps/details?id");
                                String temp     = tempUrl.substring(index+("play.google.com/store/apps/details?id").length());
                                temp            = "market://details?id" + temp;
                                Intent i        = new Intent(Intent.ACTION_VIEW, Uri.parse(temp));
                                activity.startActivity(i);
                                isPlayUrl   = true;
                            }
                            if ( !isPlayUrl ){
                                // Other links open in TInAppBrowserActivity; only when no activity
                                // is held does the ad WebView itself load the link.
                                if ( activity != null ) {
                                    Intent intent = new Intent(
                                            activity,
                                            TInAppBrowserActivity.class
                                    );
                                    Bundle bundle = new Bundle();
                                    // The link is stored under the uppercased key URL, which is
                                    // the key the browser activity receives.
                                    bundle.putString("url".toUpperCase(), url);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }else if ( view != null ){
                                    view.loadUrl(url);
                                }
                            }
                        }
                        // Returning true stops the WebView from following the link itself, so the
                        // ad page stays shown after any tap.
                        return true;
                    }
                });

            }
        }catch (Exception e){
            TUtil.logError(e);
        }catch (Error e){
            TUtil.logError(e);
        }
    }

    @Override
    public void destroy() {
        // Only the most recently built view is released; nothing is done when no webad request
        // ran.
        if ( webView != null ){
            webView.destroy();
        }
    }
}

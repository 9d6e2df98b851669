/*
 * Serves a mediation custom interstitial as a full-screen splash. For the "webad" label it builds
 * the targeted ad URL, inflates a layout holding a WebView and a close button, loads the URL, and
 * shows the layout in a full-screen Dialog during requestInterstitialAd itself. showInterstitial
 * only logs, so the splash is already on screen by the time the request returns. The WebViewClient
 * reports load, error and taps to the listener. An error, a tap or the close button dismisses the
 * dialog. destroy releases the WebView but does not touch the dialog.
 */
package soldelia.dfp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.ads.mediation.customevent.CustomEventInterstitial;

import java.util.HashMap;

import soldelia.price.app.R;
import soldelia.price.ui.TInAppBrowserActivity;
import soldelia.price.util.TUtil;

import soldelia.dfp.AdRequestParams;
import soldelia.dfp.InterstitialAdListener;

public class DFPCustomAdSplash implements CustomEventInterstitial {

    private WebView webView;
    String networkName = "DFP";
    InterstitialAdListener listener;
    Activity activity;
    /**
     * The inflated splash layout; it is read again when wiring the close button and when it is
     * added to the dialog.
     */
    private View splashView;
    /**
     * Shared with the inner handlers, which dismiss it on error, on a tap and on the close button.
     */
    Dialog dialog;

    @Override
    public void requestInterstitialAd(InterstitialAdListener listener, Activity activity, String label, String serverParameter, AdRequestParams request, Object customEventExtra) {
        TUtil.logInfo("TAdvertisementComponent DFP custom event -- Splash Ad Label -> " + label);
        // This return happens before the listener and activity are stored, so the caller receives
        // no callback for this request.
        if (customEventExtra == null) {
            TUtil.logInfo("TAdvertisementComponent Null extra -> exit DFP custom event Splash Ad");
            return;
        }

        this.listener = listener;
        this.activity = activity;

        // The cast runs outside the try block, so an extra of another type throws to the caller;
        // absent keys yield null.
        HashMap<String, String> extra = (HashMap<String, String>) customEventExtra;
        final String zone       = extra.get("zone");
        final String group      = extra.get("group");
        final String category   = extra.get("category");
        final String brand      = extra.get("brand");
        final String pid        = extra.get("pid");

        final String networkLabel = TUtil.nullToEmpty(label);

        // Exceptions and Errors thrown during setup are only logged; the listener gets no failure
        // call, and a dialog created before the throw is not shown.
        try {
            if (networkLabel.equals("webad")) {
                String webAdUrl         = TUtil.nullToEmpty(extra.get("webAdUrl"));
                // Same construction as the banner: with base B?k=1 and every value v, the URL
                // becomes B?k=1&z=v&g=v&c=v&b=v&p=v, so the '?' must come from the base.
                webAdUrl                =  webAdUrl + "&z=" + TUtil.nullToEmpty(zone)
                        + "&g=" + TUtil.nullToEmpty(group)
                        + "&c=" + TUtil.nullToEmpty(category)
                        + "&b=" + TUtil.nullToEmpty(brand)
                        + "&p=" + TUtil.nullToEmpty(pid);
                TUtil.logInfo("TAdvertisementComponent Splash Custom Event -- webAdUrl -> " + webAdUrl);
                dialog  = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

                // Inflating with a null root drops the layout root's own layout params;
                // addContentView below supplies MATCH_PARENT for both sides instead.
                splashView = LayoutInflater.from(this.activity).inflate(R.layout.dfp_web_ad_splash, null);

                // The layout must contain a WebView with id wvSplashAd; if it does not, the
                // resulting exception is caught below, logged, and no callback fires.
                webView = (WebView) splashView.findViewById(R.id.wvSplashAd);
                webView.setFocusable(false);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                webView.getSettings().setBuiltInZoomControls(false);
                webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
                webView.getSettings().setSupportZoom(false);
                webView.setScrollContainer(false);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                ViewCompat.setLayerType(webView, ViewCompat.LAYER_TYPE_SOFTWARE, null);
                webView.loadUrl( webAdUrl );
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        TUtil.logInfo("TAdvertisementComponent Splash Custom Event -- WebAd onPageFinished !!!");
                        super.onPageFinished(view, url);
                        ViewCompat.setLayerType(view, ViewCompat.LAYER_TYPE_SOFTWARE, null);
                        if ( listener != null ){
                            // No view is passed, because the page is already displayed inside the
                            // dialog.
                            listener.onAdLoaded(  );
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
                        TUtil.logInfo("TAdvertisementComponent Splash Custom Event -- WebAd onReceivedError !!!");
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        if ( listener != null ){
                            // The failure is reported and the listener cleared, so the page-finished
                            // call after the error reports nothing.
                            listener.onAdFailed();
                            listener = null;
                        }
                        // Dismissing on error keeps a failed page from staying on screen.
                        if ( dialog != null ){
                            dialog.dismiss();
                        }
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        TUtil.logInfo("TAdvertisementComponent Splash Custom Event -- WebAd Click !!!");
                        // The interstitial listener has no click callback, so a tap reports opened
                        // and then left-application.
                        if ( listener != null ){
                            listener.onAdOpened( );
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
                                if ( activity != null ) {
                                    Intent intent = new Intent(
                                            activity,
                                            TInAppBrowserActivity.class
                                    );
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url".toUpperCase(), url);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }else if ( view != null ){
                                    view.loadUrl(url);
                                }
                            }
                        }
                        // Dismissal follows whichever branch handled the link, so the splash also
                        // closes when the link is loaded into the WebView itself.
                        if ( dialog != null ){
                            dialog.dismiss();
                        }
                        // Returning true keeps the WebView from following the link on its own.
                        return true;
                    }
                });
                // The close button is optional in the layout; without it, only an error or a tap
                // dismisses the dialog from this code.
                if ( splashView != null && splashView.findViewById(R.id.btnClose) != null ){
                    splashView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ( dialog != null  ){
                                dialog.dismiss();
                            }
                        }
                    });
                }
                // The content is attached and shown only after the WebView and handlers are
                // configured, so the dialog appears fully wired.
                dialog.addContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.show();

            }
        }catch (Exception e){
            TUtil.logError(e);
        }catch (Error e){
            TUtil.logError(e);
        }
    }

    @Override
    public void showInterstitial() {
        TUtil.logInfo("TAdvertisementComponent Dfp Custom Event Splash showInterstitial()");
    }

    @Override
    public void destroy() {
        TUtil.logInfo("TAdvertisementComponent Dfp Custom Event Splash destroy()");
        // Only the WebView is released; an open dialog stays until one of the dismissal paths
        // closes it.
        if ( webView != null  ){
            webView.destroy();
        }
    }
}

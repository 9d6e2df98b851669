/*
 * Shows an ad page in a full-screen dialog with a WebView, a close button and, on API 8 and later,
 * a logo. Each constructor passes its arguments to the parent class and then calls init, which
 * builds the layout, loads a local loading page and calls show. The WebView client treats the
 * first finished page as that loading page and then loads any pendingURL. Each later finished page
 * notifies onAdCompletedListener. Link clicks go through CustomWebViewClient, so ad schemes become
 * click actions.
 */
package com.elmefen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullScreenBrowser extends ClassicBrowser {
    public static AtomicBoolean isShown = new AtomicBoolean(false);
    private ImageButton imgBtnClose;

    public FullScreenBrowser(Context context, Commons.Language language,
                             CommonXMLHandler.AdRoot adItem,
                             AdControl.OnDialogCreateListener onDialogCreateListener) {
        super(context, language, adItem, onDialogCreateListener);
        this.language = language;
        // Passing null as the shared listener means init adds no click overlay.
        this.init(adItem, null);
    }

    public FullScreenBrowser(Context context, Commons.Language language,
                             CommonXMLHandler.AdRoot adItem,
                             View.OnClickListener sharedOnClickListener,
                             AdControl.OnDialogCreateListener onDialogCreateListener) {
        super(context, language, adItem, sharedOnClickListener,
                onDialogCreateListener);
        this.language = language;
        this.init(adItem, sharedOnClickListener);
    }

    @Override
    @SuppressLint("NewApi")
	public void init(CommonXMLHandler.AdRoot adItem,
                     View.OnClickListener sharedOnClickListener) {
        // Set before the placeholder load below so that the first onPageFinished is recognised as
        // the loading page rather than the ad.
        isLoadingDefaultPage = new AtomicBoolean(true);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParms = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        // The minimum size comes from the default display in pixels, and the window is then
        // stretched to match parent so the dialog fills the screen.
        relativeLayout.setMinimumWidth(d.getWidth());
        relativeLayout.setMinimumHeight(d.getHeight());
        this.setContentView(relativeLayout, layoutParms);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        webview = new WebView(context);
        // Initial scale 0 with a wide viewport and overview mode lets the page fit its width to
        // the screen. Overview mode is set only on API 7 and later.
        webview.setInitialScale(0);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        if (android.os.Build.VERSION.SDK_INT >= 7) {
            webview.getSettings().setLoadWithOverviewMode(true);
        }

        RelativeLayout.LayoutParams webviewParms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(webview, webviewParms);

        // The placeholder div sits halfway down with a minimum width of half the display width.
        // For a display 720 pixels wide it gets min-width:360px.
        this.LOADING_HTML = "<html><head><meta name = \"viewport\" content = \"width=device-width,height=device-height, initial-scale= 1.0 ,user-scalable=no\"></head><body><div style=\"text-align:center;min-width:"
                + d.getWidth()
                / 2
                + "px;min-height:300px;position:absolute; top:50%;width:100%\"><br/><br/>"
                + language.NOW_LOADING + "</div></body></html>";

        if (sharedOnClickListener != null) {
            // A clickable frame aligned on all four sides to the WebView takes taps meant for the
            // page and sends them to the shared listener. The alignment rules need an id on the
            // WebView, which is taken from its hash code.
            FrameLayout clickLayer = new FrameLayout(context);
            clickLayer.setClickable(true);
            Config.LogDebug("FullScreenBrowser", "EntersetOnClickListener");
            clickLayer.setOnClickListener(sharedOnClickListener);
            webview.setId(webview.hashCode());
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            parms.addRule(RelativeLayout.ALIGN_LEFT, webview.getId());
            parms.addRule(RelativeLayout.ALIGN_RIGHT, webview.getId());
            parms.addRule(RelativeLayout.ALIGN_TOP, webview.getId());
            parms.addRule(RelativeLayout.ALIGN_BOTTOM, webview.getId());
            relativeLayout.addView(clickLayer, parms);
        }

        webview.loadDataWithBaseURL(null, LOADING_HTML, "text/html", "utf-8",
                null);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new CustomWebViewClient(context, language,
                adItem, onDialogCreateListener) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    Config.LogDebug("FullScreenBrowser", "onPageFinished: " + url);
                    onContentChanged();
                    // On the placeholder's finish the flag is cleared first, so the page loaded
                    // from pendingURL takes the other branch when it finishes. pendingURL is
                    // nulled so it is loaded only once.
                    if (isLoadingDefaultPage.get()) {
                        isLoadingDefaultPage.set(false);
                        if (pendingURL != null) {
                            loadUrl(pendingURL);
                            pendingURL = null;
                        }
                    } else {
                        Config.LogDebug("FullScreenBrowser", "onPageFinished");

                        if (onAdCompletedListener != null) {
                            onAdCompletedListener.OnAdCompleted();
                        }
                    }
                } catch (Exception ex) {
                    Config.LogDebug("FullScreenBrowser", "onPageFinished Error");
                    ex.printStackTrace();
                }
            }
        });
        imgBtnClose = new ImageButton(context);
        imageLogo = new ImageView(context);

        // On API 8 and later the close icon is decoded from an embedded Base64 image. Earlier
        // versions use the platform's close icon.
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            imgBtnClose.setImageBitmap(Commons
                    .getImageBitmap(Base64Images.getBase64Image(context, "closeButton")));
        } else {
            imgBtnClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        }
        imgBtnClose.setBackgroundDrawable(null);
        imgBtnClose.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams buttonParms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, and with no vertical rule the button sits at the top-right.
        buttonParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        relativeLayout.addView(imgBtnClose, buttonParms);
        imgBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenBrowser.this.dismiss();
            }
        });

        // The logo goes bottom-right and is added after the WebView, so it draws above it. Below
        // API 8 imageLogo is still created but never added.
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            imageLogo.setImageBitmap(Commons
                    .getImageBitmap(Base64Images.getBase64Image(context, "mobileLogo")));
            RelativeLayout.LayoutParams logoParms = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            logoParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            logoParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            relativeLayout.addView(imageLogo, logoParms);
        }

        // show comes last, so the dialog appears with every view already in place.
        this.show();
    }

    @Override
    public void setCloseButtonVisibility(int visiblity) {
        // Affects only the close button, not the logo.
        imgBtnClose.setVisibility(visiblity);
    }
}

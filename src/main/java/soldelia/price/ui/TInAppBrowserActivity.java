/*
 * Runs a full-screen in-app web browser started with a URL extra under the key "URL". With the
 * boolean extra "CENTERIMAGE" set, it instead shows that URL as one image centred in a
 * display-sized HTML table. Page loads are tied to a progress dialog with id 100: the
 * WebViewClient shows it when a page starts and dismisses it when a page finishes, and onDestroy
 * removes it. Links followed inside the page load in the same WebView, except Play Store details
 * links, which go to another app.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;


import soldelia.price.app.R;

public class TInAppBrowserActivity extends Activity {
	
	public WebView webView = null;
	public ProgressBar progressBar;

	@Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inappbrowser);
		
		Intent i = getIntent();
		
		// getExtras() returns null when the intent has no extras at all, so this activity has to
		// be started with the URL extra present.
		String url = i.getExtras().getString("url".toUpperCase());
		setTitle(url);
		webView = (WebView) findViewById(R.id.inAppwebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
		webView.getSettings().setSupportZoom(true);
		
		webView.setWebViewClient(new BrowserWebViewClient());
		webView.clearCache(true);
		String html = "";
		if (i.getBooleanExtra("centerImage".toUpperCase(), false)) {

			int width = getWindowManager().getDefaultDisplay().getWidth();
			int height = getWindowManager().getDefaultDisplay().getHeight();
			// Escape the url so it cannot break out of the img attribute
			String imageUrl = url == null ? null : TextUtils.htmlEncode(url);
			// The table is as wide and tall as the display in pixels, so its middle cell centres
			// the image on screen.
			html = "<table width=\""
					+ getWindowManager().getDefaultDisplay().getWidth()
					+ "\" height=\""
					+ getWindowManager().getDefaultDisplay().getHeight()
					+ "\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr><td valign=\"middle\" align=\"center\"><img src=\""
					+ imageUrl + "\" /></td></tr></table>";
			// With a null base URL the page has no origin of its own, and the image is fetched
			// from its absolute src.
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8" , null);
		} else {
			webView.loadUrl(url);
		}

		// Buttons
		Button goBackButton = (Button) findViewById(R.id.goBackButton);
		goBackButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
		progressBar = null;
        progressBar = new ProgressBar(this);
        Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.setCancelable(true);
        try {
        	dialog.addContentView(progressBar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			progressBar = null;
		}
        
        dialog.getWindow().getAttributes().windowAnimations  = R.style.GrowFromMiddleDialogAnimation;
        return dialog;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (dialog != null) {
            dialog.isShowing();
        }
        super.onPrepareDialog(id, dialog);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	removeDialog(100);
    }

	@Override
	public void onPause() {
		super.onPause();
	}

    
    public class BrowserWebViewClient extends WebViewClient {
    	@Override
		public void onPageFinished(WebView view, String url) {
    		try {
				// dismissDialog throws when dialog 100 was never shown, for example when the
				// activity was finishing as the page started; that exception is ignored.
				dismissDialog(100);
			} catch (Exception e) {
			}
    	}
    	
    	@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		
        	// Skips showing a dialog on an activity that is already finishing.
        	if (!isFinishing()) {
    	    	showDialog(100);
        	}
        	super.onPageStarted(view, url, favicon);
        }
    	
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// Returning true tells the WebView the URL is handled here. The view then loads it
    		// itself, so navigation stays inside this screen. False is returned only before
    		// webView is assigned.
    		if (webView != null) {
    			
    			if ((url == null ? "" : url).startsWith("market://details?id")) {
    				Intent goToMarket = new Intent(Intent.ACTION_VIEW)
    				.setData(Uri.parse(url));
    				startActivity(goToMarket);
    				finish();
				} else {
					webView.loadUrl(url);
				}
    			
    			
    			return true;
    		}
    		return false;
    	}
    }

}

/*
 * Shows either a web page or a single centred image inside an embedded WebView, taking the address
 * from the launching intent. onCreate configures the view, loads the content and wires the go-back
 * button to close the activity. The nested client shows a progress dialog under DIALOGID when a
 * page starts and closes it when the page finishes. Links stay inside the view, except links with
 * a market details prefix, which are handed to another activity before this one finishes.
 */
package soldelia.price.base;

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
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import soldelia.price.app.R;
import soldelia.price.base.util.TUtil;

public class TInAppBrowserActivity extends Activity{

	/*
	 * GUIs
	 */
	private WebView wv = null;
	
	/*
	 * Dialogs Parameters
	 */
	private ProgressBar progressBar;
	private View waitView;
	private Dialog loginDialog;
	protected final int DIALOGID = 100;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inappbrowser);
        
        TUtil.googleStatLogging(this, "webview");
        
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras(); 
        // Extra keys are upper-cased before lookup, so the caller must supply "URL" and,
        // optionally, "CENTERIMAGE". The intent must carry extras for this lookup to work.
        String url = bundle.getString("url".toUpperCase());
        this.setTitle(url);
        
        wv = (WebView)this.findViewById(R.id.inAppwebView);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setPluginsEnabled(false);
        wv.getSettings().setSupportZoom(true);
        wv.setWebViewClient(new LawWebViewClient());
        // Passing true also clears cached files on disk, so each visit fetches fresh content.
        wv.clearCache(true);
        
        // In image mode the URL becomes the src of an image centred in a table the size of the
        // display. For example, a 480x800 display yields width="480" height="800".
        if(intent.getBooleanExtra("centerImage".toUpperCase(), false)){
        	TUtil.printMessage("Screen Width: " + getWindowManager().getDefaultDisplay().getWidth());
        	TUtil.printMessage("Screen Height: " + getWindowManager().getDefaultDisplay().getHeight());
        	
        	String htmlToLoad = "<table width=\"" + getWindowManager().getDefaultDisplay().getWidth() + "\" height=\"" + getWindowManager().getDefaultDisplay().getHeight() + "\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">" +
					            "<tr>" +
					             "<td valign=\"middle\" align=\"center\">" +
					              "<img src=\"" + TextUtils.htmlEncode(String.valueOf(url)) + "\" />" +
					             "</td>" +
					            "</tr>" +
					            "</table>";
        	
        	// A null base URL and a null history URL are passed, so the generated page has no
        	// origin of its own.
        	wv.loadDataWithBaseURL(null, htmlToLoad, "text/html", "utf-8", null);
        }else{
        	wv.loadUrl(url);
        }
        
        Button gobackButton = (Button)this.findViewById(R.id.goBackButton);
        gobackButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TInAppBrowserActivity.this.finish();
			}
        	
        });
        
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		dismissLoginDialog();
	}
	
	@Override
	public void onBackPressed() {
		dismissLoginDialog();
		this.finish();
	    overridePendingTransition(R.anim.fadin, R.anim.fadout);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.removeDialog(DIALOGID);
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {
    	progressBar = null;
        progressBar = new ProgressBar(this);
    	
        // The id is ignored, so every id gets this same dialog with a spinner as its only content.
        // It is cancelable, so the back key can close it.
        Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.setCancelable(true);
        
        try{
            dialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }catch(Exception e){
        	TUtil.printException(e);
        	progressBar = null;
        }
        
        // The animation style is set on the window before the dialog is returned, so it applies
        // when the dialog is first shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.GrowFromMiddleDialogAnimation;
    	return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	if(dialog != null){
    		if((!dialog.isShowing()) && waitView != null){
	    		waitView.setVisibility(View.GONE);
	    		waitView.setVisibility(View.VISIBLE);
		        waitView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.growfrommiddledialog));
    		}
    	}
    	
    	super.onPrepareDialog(id, dialog);
    }
    
	/**
	 * dismissDialog throws if the id was never shown through showDialog. The exception is logged
	 * rather than rethrown, so a finish event without a matching start does not crash.
	 */
	protected void closeWaitDialog(int id){
    	try{
    		this.dismissDialog(id);
    	}catch(Exception dNFE){
    		TUtil.printException(dNFE);
    	}
    }
	
	private void dismissLoginDialog(){
		if(loginDialog != null && loginDialog.isShowing()){
			loginDialog.dismiss();
		}
	}
	
	private class LawWebViewClient extends WebViewClient{
		
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        	// The first call builds the dialog through onCreateDialog, and later calls reuse
	        	// that same instance.
	        	showDialog(DIALOGID);
	        	super.onPageStarted(view, url, favicon);
	        }
		
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = false;
				if(wv != null){
					if(TUtil.Null2Str(url).startsWith("market://details?id")){
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
						TInAppBrowserActivity.this.finish();
					}else{
						wv.loadUrl(url);
					}
					result = true;
				}
				return result;
			}
			
	        @Override
	        public void onPageFinished(WebView view, String url) {
	        	// Each page start shows the dialog and each page finish closes it, so redirects
	        	// toggle it repeatedly.
	        	closeWaitDialog(DIALOGID);
	        }
	}
}

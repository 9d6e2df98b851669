/*
 * Shows a full-screen dialog that hosts a WebView for an ad. init builds the layout, shows a local
 * loading page, adds a skip button and then calls show, so creating the object also displays it. A
 * URL passed to loadUrl while the loading page is still rendering is held in pendingURL and loaded
 * when that page finishes. Every later page finish calls the ad-completed listener, if one is set.
 * When a shared click listener is given, a clickable layer over the web view sends taps to that
 * listener instead of to the page.
 */
package com.elmefen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class ClassicBrowser extends CustomDialog
{
	public static AtomicBoolean isShown = new AtomicBoolean(false);
	public WebView webview;
	protected String LOADING_HTML;
	protected Commons.Language language;
	protected LinearLayout btnCloseLayout;
	protected ImageView imageLogo;		
	/**
	 * init replaces this with a new flag set to true, and the first onPageFinished clears it to
	 * mark the end of the loading page. The anonymous client reads this field through the outer
	 * object, so it sees the flag that init assigns.
	 */
	protected AtomicBoolean isLoadingDefaultPage = new AtomicBoolean(false);
	/**
	 * Only the latest URL requested during the loading page is kept; a second call before that
	 * page finishes replaces the first.
	 */
	protected String pendingURL = null;
	protected AdControl.OnAdCompletedListener onAdCompletedListener;
	protected AtomicBoolean hasAuthPopup;
	
	public void setOnAdCompletedListener(AdControl.OnAdCompletedListener onAdCompletedListener) {
		this.onAdCompletedListener = onAdCompletedListener;
	}
	
	/**
	 * Every constructor hands off to init. The ones without skipText use the language's SKIP
	 * label, and the ones without a click listener get the column layout with no tap overlay.
	 */
	public ClassicBrowser(Context context, Commons.Language language, CommonXMLHandler.AdRoot adItem, View.OnClickListener sharedOnClickListener, AdControl.OnDialogCreateListener listener)
	{
		super(context, listener);
		this.language = language;
		init(adItem, sharedOnClickListener, this.language.SKIP);
	}
	
	public ClassicBrowser(Context context, Commons.Language language, CommonXMLHandler.AdRoot adItem, View.OnClickListener sharedOnClickListener, String skipText, AdControl.OnDialogCreateListener listener)
	{
		super(context, listener);
		this.language = language;
		init(adItem, sharedOnClickListener, skipText);
	}
	
	public ClassicBrowser(Context context, Commons.Language language, CommonXMLHandler.AdRoot adItem, AdControl.OnDialogCreateListener listener)
	{
		super(context, listener);
		this.language = language;
		init(adItem, null, this.language.SKIP);
	}
	
	public ClassicBrowser(Context context, Commons.Language language, CommonXMLHandler.AdRoot adItem, String skipText, AdControl.OnDialogCreateListener listener)
	{
		super(context, listener);
		this.language = language;

		init(adItem, null, skipText);
	}
	
	/**
	 * This overload labels the close button with the language's SKIP text.
	 */
	public void init(CommonXMLHandler.AdRoot adItem, View.OnClickListener sharedOnClickListener)
	{
		init(adItem, sharedOnClickListener, language.SKIP);
	}
	
	/**
	 * Must run before setCloseButtonVisibility, setImageLogoVisibility and loadUrl, because those
	 * use the views and flag it creates.
	 */
	@SuppressLint("NewApi")
	public void init(CommonXMLHandler.AdRoot adItem, View.OnClickListener sharedOnClickListener, String skipText)
	{
		final RelativeLayout webviewLayout = new RelativeLayout(context);
		isLoadingDefaultPage = new AtomicBoolean(true);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		ViewGroup viewLayout;
		android.view.ViewGroup.LayoutParams webviewParms;
		android.view.ViewGroup.LayoutParams buttonParms;
		// Without a shared listener the views form a vertical column: the web view takes all spare
		// height through weight 1, and the button sits under it at its own height.
		if(sharedOnClickListener==null)
		{
			viewLayout = new LinearLayout(context);
			((LinearLayout)viewLayout).setOrientation(LinearLayout.VERTICAL);
			webviewParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					   LinearLayout.LayoutParams.FILL_PARENT);
			((LinearLayout.LayoutParams) webviewParms).weight = 1;
			buttonParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					   LinearLayout.LayoutParams.WRAP_CONTENT);
			
		}
		else
		{
			viewLayout = new RelativeLayout(context);
			webviewParms = new RelativeLayout.LayoutParams(
						   LinearLayout.LayoutParams.FILL_PARENT,
						   LinearLayout.LayoutParams.FILL_PARENT);
			buttonParms = new RelativeLayout.LayoutParams(
					   LinearLayout.LayoutParams.FILL_PARENT,
					   LinearLayout.LayoutParams.WRAP_CONTENT);
			((RelativeLayout.LayoutParams) buttonParms).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, LinearLayout.LayoutParams.FILL_PARENT);
		}

		android.view.ViewGroup.LayoutParams layoutParms =
			new android.view.ViewGroup.LayoutParams(
					   LinearLayout.LayoutParams.FILL_PARENT,
					   LinearLayout.LayoutParams.FILL_PARENT);
		// The display size sets the root's minimum size, and its width is also used in
		// LOADING_HTML below.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		viewLayout.setMinimumWidth(display.getWidth());
		viewLayout.setMinimumHeight(display.getHeight());

		setContentView(viewLayout,layoutParms);

		getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.FILL_PARENT);

		webview = new WebView(context);
		
		webview.setInitialScale(0);
		webview.getSettings().setUseWideViewPort(true);
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// setLoadWithOverviewMode only exists from API 7, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1)
			webview.getSettings().setLoadWithOverviewMode(true);
		
		// The loading block's min-width is half the display width, so a 720-pixel-wide display
		// gives min-width:360px.
		LOADING_HTML = "<html><head><meta name = \"viewport\" content = \"width=device-width,height=device-height, initial-scale= 1.0 ,user-scalable=no\"></head><body>" +
				"<div style=\"text-align:center;min-width:"+(display.getWidth()/2)+"px;min-height:300px;position:absolute; top:50%;width:100%\">" +
				"<br/><br/>" +
				language.NOW_LOADING +
				"</div>" +
				"</body></html>";
		
		
		if(sharedOnClickListener==null)
		{
			// The web view sits inside webviewLayout so that the logo can be placed over its
			// bottom-right corner.
			webviewLayout.addView(webview, webviewParms);
			viewLayout.addView(webviewLayout, webviewParms);
		}
		else
		{
			viewLayout.addView(webview, webviewParms);
			FrameLayout clickLayer = new FrameLayout(context);
			clickLayer.setClickable(true);
			Config.LogDebug("ClassicBrowser", "EnterSetOnClickListener");
			
			clickLayer.setOnClickListener(sharedOnClickListener);
			
			// RelativeLayout rules refer to views by id, so the web view needs an id before the
			// overlay can align to its four edges.
			webview.setId(webview.hashCode());
			// transparent layer covering the web view so that every tap goes to the shared listener
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			parms.addRule(RelativeLayout.ALIGN_LEFT, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_RIGHT, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_TOP, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_BOTTOM, webview.getId());
			viewLayout.addView(clickLayer, parms);
			
			
		}
		    
		

		// Rendering this local page first means the first onPageFinished belongs to it, not to the
		// ad.
		webview.loadDataWithBaseURL(null, LOADING_HTML ,"text/html", "utf-8", null);

		// The cache is turned off, so each load is fetched from the network.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewClient(new CustomWebViewClient(context, language, adItem,onDialogCreateListener) {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try
				{
					Config.LogDebug("ClassicBrowser", "onPageFinished: " + url);
							
					onContentChanged();
					
					// The flag is cleared before loadUrl runs, so the pending URL loads at once
					// instead of being stored again.
					if(isLoadingDefaultPage.get())
					{
						isLoadingDefaultPage.set(false);
						if(pendingURL!=null)
						{
							Config.LogDebug("ClassicBrowser", "pendingURL: " + pendingURL);
							loadUrl(pendingURL);
							pendingURL = null;
						}
					}
					else
					{
						Config.LogDebug("ClassicBrowser", "onPageFinished");
						if(onAdCompletedListener!=null)	
							onAdCompletedListener.OnAdCompleted();
					}
				}
				catch (Exception ex)
				{
					Config.LogDebug("ClassicBrowser", "onPageFinished Error");
					ex.printStackTrace();
				}
			}
			
		});
		
		// The skip button fills the width of its own strip, which has a light background and is
		// placed below or over the web view depending on the layout chosen above.
		btnCloseLayout = new LinearLayout(context);
		Button btnClose = new Button(context);
			btnClose.setText(skipText);
			btnCloseLayout.addView(btnClose, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			btnCloseLayout.setBackgroundResource(android.R.color.background_light);
			viewLayout.addView(btnCloseLayout, buttonParms);
				
				btnClose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Skipping only dismisses the dialog; the ad-completed listener is not
						// called from here.
						dismiss();
					}
				});
				
				// The logo is drawn only on API 8 and later; on older versions imageLogo stays
				// empty. It is added to webviewLayout, which is attached only in the layout
				// without a shared listener.
				imageLogo = new ImageView(context);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					imageLogo.setImageBitmap(Commons.getImageBitmap(Base64Images
							.getBase64Image(context, "mobileLogo")));

					android.widget.RelativeLayout.LayoutParams logoParms = new android.widget.RelativeLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
					logoParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
							LinearLayout.LayoutParams.FILL_PARENT);
					logoParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							LinearLayout.LayoutParams.FILL_PARENT);
					webviewLayout.addView(imageLogo, logoParms);
				}
			
				// Because show runs here, any constructor call displays the dialog at once.
				show();
	}
	
	/**
	 * Takes a View visibility constant such as View.GONE and applies it to the whole button strip,
	 * not just the button.
	 */
	public void setCloseButtonVisibility(int visiblity)
	{
		btnCloseLayout.setVisibility(visiblity);
	}
	
	/**
	 * Replaces the web view content with the given HTML directly, bypassing the pending-URL
	 * handling in loadUrl.
	 */
	protected void loadDataWithBaseURL(String html)
	{
		webview.loadDataWithBaseURL(null, html ,"text/html", "utf-8", null);
	}
	
	public void setImageLogoVisibility(int visiblity)
	{
		imageLogo.setVisibility(visiblity);
	}

	/**
	 * While the loading page is still rendering, the URL is stored and later loaded by
	 * onPageFinished; after that it loads at once.
	 */
	protected void loadUrl(String url)
	{
		if(isLoadingDefaultPage.get())
		{
			Config.LogDebug("ClassicBrowser", "Pending URL:" + url);
			pendingURL = url;
		}
		else
		{
			Config.LogDebug("ClassicBrowser", "Loading URL:" + url);
			webview.loadUrl(url);
		}
	}
}

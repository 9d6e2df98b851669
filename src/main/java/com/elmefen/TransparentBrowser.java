/*
 * Shows an ad in a dialog through a transparent WebView, sized by the banner's dimensions and
 * placed by its alignment string, with a close button and an optional click layer covering the
 * page. init builds the layout, loads a local "now loading" page and then shows the dialog. The
 * WebView client treats the first finished page as that placeholder: it clears
 * isLoadingDefaultPage and loads any pendingURL. Every later finished page is reported to
 * onAdCompletedListener.
 */
package com.elmefen;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class TransparentBrowser extends ClassicBrowser{
	public static AtomicBoolean isShown  = new AtomicBoolean(false);
	private ImageButton imgBtnClose;
	/**
	 * Use if need to hook a On Click listener on the ad.
	 * @param context
	 * @param adItem AdItem model to load the corresponding dialog
	 * @param sharedOnClickListener that will be hooked on the channel
	 * @param onDialogCreateListener 
	 */
	public TransparentBrowser(Context context,Commons.Language language, CommonXMLHandler.AdRoot adItem,
			View.OnClickListener sharedOnClickListener, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context,language, adItem,sharedOnClickListener,onDialogCreateListener);
		
		this.language = language;
		
		init(adItem,sharedOnClickListener);
	}
	
	public TransparentBrowser(Context context, Commons.Language language,CommonXMLHandler.AdRoot adItem, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context,language ,adItem,onDialogCreateListener);
		this.language = language;
		init(adItem,null);
	}

	/**
	 * To Initialize the necessary elements for the Dialog
	 * @param adItem AdItem model to load the corresponding dialog
	 * @param onClickListener (might set null) that will be hooked on the channel
	 */
	@Override
	public void init(CommonXMLHandler.AdRoot adItem, View.OnClickListener onClickListener) {
		CommonXMLHandler.AdRoot.Banner banner = adItem.banner;
		// A fresh flag per init, so the next finished page is again treated as the placeholder.
		isLoadingDefaultPage = new AtomicBoolean(true);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		String corner = "";
		
		int xoffset = 0;
		int yoffset = 0;
		
		try{
			// Expects "corner,x,y". For example, "topright,10,20" gives gravity RIGHT|TOP, a
			// topMargin of 20 and a rightMargin of 10.
			String[] alignmentdetails = banner.adalignment.split(",");
			corner = alignmentdetails[0];
			xoffset = Integer.parseInt(alignmentdetails[1]);
			yoffset = Integer.parseInt(alignmentdetails[2]);
		} catch (Exception e){
			Config.LogDebug("TransparentBrowser","Not valid adalignment format: "+banner.adalignment);
			corner = "center";
			xoffset = 0;
			yoffset = 0;
		}

		Config.LogDebug("TransparentBrowser", "Corner:"+corner+", offset X:"+xoffset+", offset Y:"+yoffset);

		RelativeLayout relativeLayout = new RelativeLayout(context);
		FrameLayout.LayoutParams layoutParms = new FrameLayout.LayoutParams(banner.banner_width,
				banner.banner_height);
		
		// A corner string that matches no branch leaves gravity and margins at their defaults.
		if(corner.equals("center")){
			layoutParms.gravity = Gravity.CENTER;
		} else if(corner.equals("topleft")){
			layoutParms.gravity = Gravity.LEFT|Gravity.TOP;
			layoutParms.topMargin = yoffset;
			layoutParms.leftMargin = xoffset;
		} else if(corner.equals("topright")) {
			layoutParms.gravity = Gravity.RIGHT|Gravity.TOP;
			layoutParms.topMargin = yoffset;
			layoutParms.rightMargin = xoffset;
		} else if(corner.equals("bottomleft")) {
			layoutParms.gravity = Gravity.LEFT|Gravity.BOTTOM;
			layoutParms.bottomMargin = yoffset;
			layoutParms.leftMargin = xoffset;
		} else if(corner.equals("bottomright")) {
			layoutParms.gravity = Gravity.RIGHT|Gravity.BOTTOM;
			layoutParms.bottomMargin = yoffset;
			layoutParms.rightMargin = xoffset;
		}
		
		// screen width for the loading page layout
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The content view takes the banner-sized params, while the window itself fills the
		// screen.
		setContentView(relativeLayout, layoutParms);
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		webview = new WebView(context);
		// A scale of 0 leaves the WebView's default. With a wide viewport and overview mode the
		// page is zoomed to fit its width.
		webview.setInitialScale(0);
		webview.getSettings().setUseWideViewPort(true);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(false);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		webview.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType exists only from API 11, and setLoadWithOverviewMode from API 7, hence
		// these guards.
		if(Build.VERSION.SDK_INT >= 11) {
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if(Build.VERSION.SDK_INT >= 7) {
			webview.getSettings().setLoadWithOverviewMode(true);
		}

		ViewGroup.LayoutParams webviewParms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		relativeLayout.addView(webview,webviewParms);

		// The loading block's min-width is half the display width; a 480 px-wide display gives
		// 240px. The text comes from the chosen language.
		LOADING_HTML = "<html><head><meta name = \"viewport\" content = \"width=device-width,height=device-height, initial-scale= 1.0 ,user-scalable=no\"></head><body><div style=\"text-align:center;min-width:"+display.getWidth()/2+"px;min-height:300px;position:absolute; top:50%;width:100%\"><br/><br/>"
				+ language.NOW_LOADING
				+ "</div></body></html>";

		if(onClickListener != null) {
			// Added after the WebView and stretched to its four edges, this clickable layer sits
			// on top and takes every tap on the page for the shared listener.
			View clickLayer = new FrameLayout(context);
			clickLayer.setClickable(true);
			Config.LogDebug("TransparentBrowser","EntersetOnClickListener");
			clickLayer.setOnClickListener(onClickListener);

			// RelativeLayout alignment rules need an id, so the WebView gets its hash code as one.
			webview.setId(webview.hashCode());
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			parms.addRule(RelativeLayout.ALIGN_LEFT, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_RIGHT, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_TOP, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_BOTTOM, webview.getId());
			relativeLayout.addView(clickLayer, parms);
		}

		// A null base URL loads the placeholder as local data. Its finish is the first
		// onPageFinished the client below acts on.
		webview.loadDataWithBaseURL(null, LOADING_HTML, "text/html", "utf-8",
				null);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewClient(new CustomWebViewClient(context, language, adItem, onDialogCreateListener) {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try {
					Config.LogDebug("TransparentBrowser",
							"onPageFinished: " + url);
					// Runs on every finished page, before the placeholder-or-ad decision.
					TransparentBrowser.this.onContentChanged();
					// The first finish clears the flag and loads any queued URL. Clearing
					// pendingURL afterwards stops a later finish from reloading it.
					if (TransparentBrowser.this.isLoadingDefaultPage.get()) {
						TransparentBrowser.this.isLoadingDefaultPage.set(false);
						if (TransparentBrowser.this.pendingURL != null) {
							TransparentBrowser.this.loadUrl(TransparentBrowser.this.pendingURL);
							TransparentBrowser.this.pendingURL = null;
						}
					} else {
						Config.LogDebug("TransparentBrowser", "onPageFinished");
						if(TransparentBrowser.this.onAdCompletedListener != null) {
							TransparentBrowser.this.onAdCompletedListener.OnAdCompleted();
						}					
					}
				} catch (Exception ex) {
					Config.LogDebug("TransparentBrowser", "onPageFinished Error");
					ex.printStackTrace();
				}
			}
		});

		// Added last, so it is drawn above the click layer and still receives taps at the top
		// right.
		imgBtnClose = new ImageButton(context);
		if(Build.VERSION.SDK_INT >= 8) {
			imgBtnClose.setImageBitmap(Commons.getImageBitmap(Base64Images.getBase64Image(context,"closeButton")));
		} else {
			imgBtnClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		}
		imgBtnClose.setBackgroundDrawable(null);
		imgBtnClose.setPadding(0,0,0,0);
		RelativeLayout.LayoutParams buttonParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT , RelativeLayout.TRUE);
		relativeLayout.addView(imgBtnClose,buttonParms);
		imgBtnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TransparentBrowser.this.dismiss();
			}
		});

		// Every constructor calls init, so building a TransparentBrowser also shows it.
		show();
	}

	@Override
	public void setCloseButtonVisibility(int visiblity) {
		// imgBtnClose is created in init, so this works once init has run.
		imgBtnClose.setVisibility(visiblity);
	}

}

package soldelia.price.app;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.Response;

import soldelia.price.dto.TTradeRuleWrapper;

import soldelia.price.util.DisplayUtils;

/**
 * Shows the trade rule HTML in a dismissable WebView dialog.
 */
final class T2ndHandSellerBaseActivity$1 implements Response.Listener {

	T2ndHandSellerBaseActivity$1(T2ndHandSellerBaseActivity activity) {
		super();
		this.activity = activity;
	}

	
	public void onResponse(Object response) {
		TTradeRuleWrapper resp = (TTradeRuleWrapper)response;
		// A null response skips everything, including hiding the progress indicator.
		if ( resp != null ) {
			if( resp.getStatus() != null && resp.getTrade_rule() != null  ) {
				final Dialog dialog             = new Dialog(activity, R.style.TransparentDialog);
				View v                          = LayoutInflater.from(activity).inflate(R.layout.webviewdialog, null);
				WebView contentWebView          = (WebView) v.findViewById(R.id.contentwebView);
				contentWebView.getSettings().setSupportZoom(false);
 				// JavaScript stays off; the rule HTML is only displayed.
 				contentWebView.getSettings().setJavaScriptEnabled(false);
				contentWebView.getSettings().setAppCacheEnabled(true);
				contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
				// A null base URL means the HTML loads with no origin, so relative links in it do
				// not resolve.
				contentWebView.loadDataWithBaseURL(null,resp.getTrade_rule().getRule(),"text/html","utf-8",null);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				dialog.setContentView(v);
				dialog.show();
			}
			// The progress indicator is hidden even when the status or the rule is missing.
			DisplayUtils.hideProgress();
		}
	}

	private final T2ndHandSellerBaseActivity activity;
}

/*
 * Intercepts link navigations inside an ad WebView and turns ad-specific URL schemes into click
 * actions. shouldOverrideUrlLoading claims URLs starting with "pm" or with the ad's third-party
 * tracker text. It strips tracking prefixes in a fixed order, then fills a fresh ad item with a
 * content type and target and hands it to Commons.onAdClick. Every other URL returns false, so the
 * WebView loads it itself.
 */
package com.elmefen;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomWebViewClient extends WebViewClient {
	/**
	 * Replaced by the constructor argument. Its tracker is dereferenced on every navigation, so it
	 * must be non-null.
	 */
	private CommonXMLHandler.AdRoot adItem = new CommonXMLHandler.AdRoot();
	private Context context;
	private Commons.Language language;
	private AdControl.OnDialogCreateListener onDialogCreateListener;

	public CustomWebViewClient(Context context, Commons.Language language,
			CommonXMLHandler.AdRoot adItem, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super();
		this.adItem = adItem;
		this.context = context;
		this.language = language;
		this.onDialogCreateListener = onDialogCreateListener;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// With no third-party tracker URL the keyword stays "NA", so URLs beginning with that
		// literal text are also claimed.
		String mediamindKeyword = "NA";
		if (this.adItem.tracker.thirdparty_url != null
				&& !this.adItem.tracker.thirdparty_url.equals("")) {
			mediamindKeyword = this.adItem.tracker.thirdparty_url;
		}
		Config.LogDebug("CustomWebViewClient", "shouldOverrideUrlLoading: " + url);

		if (url.startsWith("pm") || url.startsWith(mediamindKeyword)) {
			// A new item is built per click, so the routing below writes nothing into the shared
			// adItem.
			CommonXMLHandler.AdRoot _adItem = new CommonXMLHandler.AdRoot();
			_adItem.tracker = new CommonXMLHandler.AdRoot.Tracker();
			_adItem.expended_content = new CommonXMLHandler.AdRoot.ExpendedContent();

			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			final String pattern = "(.*)(pmactlog)(\\d+)(:)(.*)";

			// logAdEvent: Click point log flag
			// Tracking log format: activity_tracker_url + log number + "/" + now_time
			if (url.matches(pattern)) {
				final int logNumber = Integer.parseInt(url.replaceAll(pattern,
						"$3"));
				_adItem.tracker.click_tracker_url = this.adItem.tracker.activity_tracker_url
						+ logNumber + "/" + sdf.format(new Date());
				url = url.replaceAll("(pmactlog)(\\d+)(:)", "");
			}
			// logAdEvent: Click Tracker
			if (url.indexOf("pmclicktrack:") > -1) {
				// Non-null here only when the pmactlog step built a tracker URL. In that case the
				// item's own click tracker is logged now; otherwise it is copied onto the new item
				// for onAdClick.
				if (_adItem.tracker.click_tracker_url != null) {
					Commons.logAdEvent(this.adItem.tracker.click_tracker_url,
							"Click Tracker");
				} else {
					_adItem.tracker.click_tracker_url = this.adItem.tracker.click_tracker_url;
				}
				url = url.replaceAll("pmclicktrack:", "");
			}
			url = url.replaceAll("pmappstore:", "");

			final String dspURL = url;

			// The stripped URL takes exactly one branch, tested in this order, so a third-party
			// match is treated as internal content before any scheme check.
			if (dspURL.startsWith(mediamindKeyword)) {
				_adItem.expended_content.expended_content_type = "internal";
				_adItem.expended_content.expended_content_url = dspURL;
				_adItem.tracker.click_tracker_url = "";

				Commons.onAdClick(context, _adItem, language, null,
						onDialogCreateListener);
			} else if (dspURL.startsWith("pmpopinternal:")) {
				url = url.replaceAll("pmpopinternal:", "");

				_adItem.expended_content.expended_content_type = "internal";
				_adItem.expended_content.expended_content_url = url;

				Commons.onAdClick(context, _adItem, language, null,
						onDialogCreateListener);
			} else if (dspURL.startsWith("market://")
					|| dspURL.startsWith("pmpopexternal:")) {
				url = url.replaceAll("pmpopexternal:", "");
				_adItem.expended_content.expended_content_type = "external";
				_adItem.expended_content.expended_content_url = url;

				Commons.onAdClick(context, _adItem, language, null,
						onDialogCreateListener);
			} else if (dspURL.startsWith("pmcall:")) {
				_adItem.expended_content.expended_content_type = "phonelink";
				_adItem.expended_content.expended_content_url = dspURL
						.replaceAll("pmcall:", "");
				// Example: "pmcall:0123" becomes "tel:0123", while "pmcall:tel:0123" already
				// contains tel: and stays "tel:0123".
				_adItem.expended_content.expended_content_url = _adItem.expended_content.expended_content_url
						.indexOf("tel:") > -1 ? _adItem.expended_content.expended_content_url
						: "tel:"
								+ _adItem.expended_content.expended_content_url;
				Commons.onAdClick(context, _adItem, language, null,
						onDialogCreateListener);
			} else {
				// Unrecognised targets still reach onAdClick with an empty type and URL. Only http
				// or https targets are then loaded in this same view.
				_adItem.expended_content.expended_content_type = "";
				_adItem.expended_content.expended_content_url = "";
				Commons.onAdClick(context, _adItem, language, null,
						onDialogCreateListener);
				if (dspURL.startsWith("http://")
						|| dspURL.startsWith("https://"))
					view.loadUrl(dspURL);
			}
			return true;
		} else {
			return false;
		}
	}
}

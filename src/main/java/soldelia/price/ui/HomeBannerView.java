/*
 * Shows a pager of web-page banners with one WebView per page, taking the page URLs from a list of
 * TData items. The progress callback of each page marks its index in pageLoaded, and auto-scroll
 * starts once every index is marked. A background thread also starts it after five seconds either
 * way. Links tapped inside a page open MainActivity with the URL and tracking extras, then send an
 * analytics event built from the matching item. A shared touch listener decides whether a drag
 * goes to the pager or to an outer scroller.
 */
package soldelia.price.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.TData;
import soldelia.price.util.GAHelper;
import soldelia.price.util.TUtil;

import soldelia.price.util.AppUtils;
import soldelia.price.util.CrashLogger;

public class HomeBannerView extends BannerView {
	/**
	 * Link taps use this to look up the item for their page, and only indexes below its size are
	 * used.
	 */
	ArrayList<TData> dataList;
	/**
	 * Maps each page index to whether that page has passed 80% progress; setUrls rebuilds it with
	 * every entry false.
	 */
	private HashMap<Integer, Boolean> pageLoaded;
	/**
	 * When false, link taps inside pages are consumed and do nothing.
	 */
	boolean enabled = true;

	public HomeBannerView(Context context) {
		super(context);
	}

	public HomeBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setEnable(boolean e) {
		enabled = e;
	}

	@Override
	protected final View createBannerView(final int position, final String url) {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.cell_home_banner, null);
		final WebView wv = (WebView) v.findViewById(R.id.wv);
		wv.setFocusable(false);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.getSettings().setBuiltInZoomControls(false);
		wv.getSettings().setPluginState(WebSettings.PluginState.OFF);
		wv.getSettings().setSupportZoom(false);
		wv.setOnTouchListener(touchListener);
		wv.setScrollContainer(false);
		final ViewStub progressStub = (ViewStub) v.findViewById(R.id.stub_progress);
		progressStub.setVisibility(View.VISIBLE);

		ViewCompat.setLayerType(wv, ViewCompat.LAYER_TYPE_SOFTWARE, null);

		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (ignoreProgress) {
					return;
				}

				// Progress above 80 counts as loaded, and pages are not tracked while the interval
				// is zero or less. Example: with three pages, the first report above 80 after all
				// three indexes are true calls startAutoScroll, and later reports above 80 call it
				// again.
				if (newProgress <= 80 || getViewPager().getInterval() <= 0) {
					return;
				}
				pageLoaded.put(position, true);
				boolean isAllLoaded = true;
				for (int i = 0; i < getCount(); i++) {
					if (!pageLoaded.get(i)) {
						isAllLoaded = false;
						break;
					}
				}
				if (isAllLoaded) {
					startAutoScroll();
				}
			}
		});
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every path returns true, so the WebView never loads the link itself; with
				// enabled false the tap is simply dropped.
				if (enabled) {
					Intent i = new Intent(view.getContext(), MainActivity.class);
					i.putExtra("source", "fromInternal");
					i.setData(Uri.parse(url));
					// Links containing "fortress" get the fortress_ extras and all others get the
					// the_club_ extras. The index is one-based, so page 0 is sent as 1.
					if (url.contains("fortress")) {
						i.putExtra("fortress_from", "Feature Banner");
						i.putExtra("fortress_url", url);
						i.putExtra("fortress_index", position + 1);
						i.putExtra("fortress_ga_section", getContext().getString(R.string.pr_side_menu_price));
					} else {
						i.putExtra("the_club_from", "Feature Banner");
						i.putExtra("the_club_url", url);
						i.putExtra("the_club_index", position + 1);
						i.putExtra("the_club_ga_section", getContext().getString(R.string.pr_side_menu_price));
					}

					view.getContext().startActivity(i);
					// The activity starts either way, but the analytics event fires only when
					// dataList has a non-null item for this page.
					if (position < dataList.size()) {
						TData data = dataList.get(position);
						if (data != null) {
							final int index = position + 1;
							final String gaUrl = String.format(GAHelper.featureUrl, index, data.getTargetUrl());
							final HashMap<Integer, String> variables = new HashMap<>();
							variables.put(1, getContext().getString(R.string.pr_side_menu_price));
							variables.put(2, "Feature Banner");
							variables.put(10, String.valueOf(index));
							variables.put(7, data.getTargetUrl());
							variables.put(8, data.getTitle());
							GAHelper.sendEvent4(App.getAppContext(), "user", gaUrl, variables);
						}
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressStub.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				progressStub.setVisibility(View.GONE);
			}
		});
		wv.loadUrl(url);
		return v;
	}

	@Override
	public final void destroyItem(ViewGroup container, Object object) {
		final View view = (View) object;
		List<WebView> webViewList = TUtil.findWebViews(view);

		for (WebView wv : webViewList) {
			TUtil.destroyWebView(wv);
		}

		container.removeView(view);
	}

	public void setData(ArrayList<TData> data) {
		this.dataList = data;
		final ArrayList<String> urls = new ArrayList<>();
		// A null or empty list is still stored, but setUrls is skipped, so the pager keeps the
		// pages and load flags it already had.
		if (!AppUtils.isNotEmpty(data)) {
			return;
		}
		for (TData d : data) {
			urls.add(d.getWebviewUrl());
		}
		setUrls(urls);
	}

	@Override
	public void setUrls(List<String> urls) {
		// The flags are reset before super.setUrls, so the progress callbacks of the new pages
		// find an entry for each index.
		pageLoaded = new HashMap<>();
		for (int i = 0; i < urls.size(); i++) {
			pageLoaded.put(i, false);
		}
		super.setUrls(urls);
		// Fallback start: five seconds after the URLs are set, auto-scroll begins if an interval
		// is set, even if some pages never passed 80%.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(5000);
					if (getViewPager().getInterval() > 0) {
						getViewPager().startAutoScroll();
					}
				} catch (InterruptedException e) {
					CrashLogger.logException(e);
				}
			}
		}).start();
	}

	/**
	 * One instance serves every page's WebView; downX and downY hold the point of the last
	 * ACTION_DOWN.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		float downX = 0;
		float downY = 0;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					break;

				// getParent() is the parent of this banner view. A mostly vertical drag lets the
				// parent intercept so it can scroll, and a mostly horizontal one blocks it so the
				// pager gets the swipe. Example: moving 5 right and 20 down releases the parent.
				case MotionEvent.ACTION_MOVE:
					float distanceX = Math.abs(event.getX() - downX);
					float distanceY = Math.abs(event.getY() - downY);
					if (distanceY > distanceX) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					break;

				// Returning false below lets the WebView still handle every touch itself.
				default: getParent().requestDisallowInterceptTouchEvent(true);
			}
			return false;
		}
	};
}

/*
 * Shows a product's details in a WebView, either by loading the product's own URL or by fetching
 * HTML content from the phone service and rendering it locally with an asset stylesheet.
 * newInstance fills the fields before the fragment is attached, and onActivityCreated reads them
 * to set up the WebView for the chosen mode and start the load. The WebView client records when a
 * page ends and routes tapped links: UrlInterceptor gets the first chance, then HTML mode sends
 * YouTube links, image links and other links to different activities. The chrome client's progress
 * and the error callback both feed the HorizontalProgress bar, while the footer buttons move
 * through history or reload.
 */
package soldelia.price.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import soldelia.price.dto.TProduct;
import soldelia.price.dto.TProductContentsWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.HorizontalProgress;
import soldelia.price.util.TUtil;

import soldelia.price.util.AppUtils;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.UrlInterceptor;

public class ProductDetailWebViewFragment extends Fragment {
	String tag = "PDWebView";

	/**
	 * URL loads a remote page with footer navigation, while HTML renders fetched content with the
	 * footer hidden.
	 */
	public enum Type {
		URL,
		HTML
	}

    @BindView(R.id.webView)
	WebView mWebView;
    @BindView(R.id.viewStub)
	ViewStub mViewStub;
    @BindView(R.id.loFooter)
	View mLoFooter;
    @BindView(R.id.loBackward)
	View mIoBackward;
    @BindView(R.id.loForward)
	View mIoForward;
    @BindView(R.id.progress)
	HorizontalProgress mProgress;

	TProduct product;
	String url = "";
	String htmlContent = "";
	Type type = Type.HTML;
	/**
	 * Set to true on both page end and load error, and never reset in this class.
	 */
	boolean pageFinished = false;

	/**
	 * Values live only in fields, not in an argument bundle, so a fragment re-created through the
	 * empty constructor starts with type HTML, an empty url and no product.
	 */
	public static ProductDetailWebViewFragment newInstance(Type type, TProduct product) {
		ProductDetailWebViewFragment fragment = new ProductDetailWebViewFragment();
		fragment.type = type;
		fragment.product = product;

		// The url is taken only for URL mode with a product; otherwise it stays empty and
		// onActivityCreated loads nothing in URL mode.
		if (fragment.type == Type.URL && fragment.product != null) {
			fragment.url = fragment.product.getProductUrl();
		}
		return fragment;
	}

	public ProductDetailWebViewFragment() {}

	@Override public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_detail_webview, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		AppUtils.configureWebView(mWebView);
		// Only URL mode uses a wide viewport; HTML mode hides the scrollbars and the
		// back/forward/refresh footer, since it shows a single local document.
		if (type == Type.URL) {
			mWebView.getSettings().setUseWideViewPort(true);
		} else {
			mWebView.setHorizontalScrollBarEnabled(false);
			mWebView.setVerticalScrollBarEnabled(false);
			mLoFooter.setVisibility(View.GONE);
		}
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				updateProgress(newProgress);
			}
		});

		if (type != null) {
			if (type == Type.URL) {
				if (type == Type.URL && AppUtils.isNotEmpty(url)) mWebView.loadUrl(url);
			}
			else if (type == Type.HTML) {
				// With no cached HTML, the content is fetched by product id with the "spec"
				// section; without a product the view stays blank.
				if (!AppUtils.isNotEmpty(htmlContent)) {
					if (product != null) {
						TPhoneService.getInstance(this).getProductContents(new Response.Listener() {
								@Override public void onResponse(final Object response) {
									TProductContentsWrapper twrapper = (TProductContentsWrapper)response;
									// The callback can arrive after the fragment is detached, so a
									// null activity or empty response is ignored.
									if (getActivity() != null && twrapper != null && twrapper.getProductContents() != null) {
										htmlContent = TUtil.toSafeString(twrapper.getProductContents().getContent());
										loadHtmlContent();
									}
								}
							}, new ErrorHandler(getActivity()) {
								@Override public boolean handleError(VolleyError error) {
									return super.handleError(error);
								}
							}, TUtil.toSafeString(product.getProductId()), "spec");
					}
				} else {
					loadHtmlContent();
				}
			}
		}
	}

	final void loadHtmlContent() {
		if (type == Type.HTML && AppUtils.isNotEmpty(htmlContent)) {
			String tmp = htmlContent;

			String data = "<HTML><HEAD><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD>" +
					"<body>" + tmp + "</body></HTML>";
			mWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);
		}
	}

	WebViewClient webViewClient = new WebViewClient() {

		@Override public final void onReceivedError(
				WebView view,
				WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);
			// On an error the bar is pushed to 100 so it completes even though the page failed.
			pageFinished = true;
			updateProgress(100);
		}

		@Override public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			pageFinished = true;
		}

		// In HTML mode links are routed to the app's own screens instead of loading in this view
		@Override public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// The interceptor runs in both modes; if it handles the URL, the WebView does not
			// navigate.
			if (getActivity() != null) {
				UrlInterceptor urlInterceptor = new UrlInterceptor(getActivity());
				if (urlInterceptor.handleUrl(url)) return true;
			}

			if (type == Type.HTML) {
				// A short link such as one on youtu.be matches the second test, and the URL is
				// passed under the extra key "URL".
				if (url.toLowerCase().contains("youtube") || url.toLowerCase().contains("youtu")) {
					Intent i = new Intent().setClassName(getActivity(), "soldelia.price.ui.TYouTubePlayerActivity");
					i.putExtra("url".toUpperCase(), url);
					startActivity(i);
				} else {
					if (AppUtils.isImageUrl(url)) {
						if (getActivity() != null) {
							Intent intent = new Intent();
							intent.setClassName(getActivity(), "soldelia.price.app.ImageViewerActivity");
							Bundle bundle = new Bundle();
							// A single image URL is passed as the list extra, opening at position
							// 0.
							bundle.putSerializable("INTENT_IMAGE_URLS", url);
							intent.putExtra("INTENT_LANDING_POSITION", 0);
							intent.putExtras(bundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
					} else {
						// Any other link is handed to MainActivity as intent data, tagged with
						// source "fromInternal".
						Intent mainIntent = new Intent(getActivity(), MainActivity.class);
						mainIntent.putExtra("source", "fromInternal");
						mainIntent.setData(Uri.parse(url));
						startActivity(mainIntent);
					}
				}
				// Returning true in HTML mode keeps the WebView on the local content for every
				// link.
				return true;
			}
			else
				return super.shouldOverrideUrlLoading(view, url);
		}
	};

	@OnClick
	void onBackWardClick(){
		// Back and forward act only when the WebView has history in that direction.
		if (!mWebView.canGoBack()) return;
		mWebView.goBack();
	}

	@OnClick
	void onForwardClick(){
		if (!mWebView.canGoForward()) return;
		mWebView.goForward();
	}

	@OnClick
	void onRefreshClick(){
		// The progress view is flagged for a reload before the current page restarts.
		mProgress.setReload(true);
		mWebView.reload();
	}

	final void updateProgress(int progress) {
		// The progress view takes the WebView along with the value.
		mProgress.updateProgress(mWebView, progress);
	}
}

/*
 * Dialog fragment that shows either a web address or a piece of HTML in a WebView. newInstance
 * stores the content type, title and data in fields, and onActivityCreated reads them to set up
 * the toolbar and the WebView and to start loading. The WebViewClient hides the progress stub when
 * a page finishes or fails. It also routes link taps: deep links first, then, for HTML content,
 * YouTube links, image links and all other links each go to their own activity. onDestroyView
 * detaches and destroys the WebView.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import soldelia.price.util.AppUtils;
import soldelia.price.app.BaseDialogFragment;
import soldelia.price.app.DeepLinkHandler;
import soldelia.price.ui.TYouTubePlayerActivity;

public final class TradeWebViewDialogFragment extends BaseDialogFragment{
	
	WebView webView;
	ViewStub progressStub;
	
	//It should be init after new instance during create fragment.
	Type contentType;
	public enum Type{
		URL,
		CONTENT_HTML
	}
	
	Toolbar toolbar;
	String contentData = "";
	String title = "";
	
	/**
	 * The values are set straight on fields rather than in an arguments bundle and are only read
	 * in onActivityCreated.
	 */
	public static TradeWebViewDialogFragment newInstance(Type contentType, String title ,String contentData){
		TradeWebViewDialogFragment fragment = new TradeWebViewDialogFragment();
		fragment.title = title;
		fragment.contentType = contentType;
		fragment.contentData = contentData;
		return fragment;
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override  
	public void onActivityCreated(Bundle savedInstanceState) {  
		super.onActivityCreated(savedInstanceState);  
		
		toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
    	if( toolbar != null ) {
    		toolbar.setTitle(title);
			toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
			toolbar.setNavigationOnClickListener(closeClickListener);
			// An empty title hides the toolbar, and the container's padding is then set to zero so
			// the content starts at the top edge.
			toolbar.setVisibility(AppUtils.isNotEmpty(title)? View.VISIBLE: View.GONE);
			if(!AppUtils.isNotEmpty(title)) {
				View containerView = getView().findViewById(R.id.container);
				containerView.setPadding(0, 0, 0, 0);
			}
    	}
		
		progressStub = (ViewStub) getView().findViewById(R.id.stub_progress);
		webView = (WebView) getView().findViewById(R.id.wvContnet);
		webView.setWebViewClient(webViewClient); 
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        setProgressVisible(true);
        
        if( AppUtils.isNotEmpty(contentData) ) {
        	if(contentType == Type.CONTENT_HTML) {
        		String html = this.contentData;
        		StringBuilder bodyBuffer = new StringBuilder();
        		// The fragment is wrapped in a full page whose head links styles.css.
        		bodyBuffer.append("<HTML>");
        		bodyBuffer.append("<HEAD><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD>");
        		bodyBuffer.append("<body>");
        		bodyBuffer.append(html);
        		bodyBuffer.append("</body>");
        		bodyBuffer.append("</HTML>");
        		html = bodyBuffer.toString();
        		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        	} else {
        		// Any type other than CONTENT_HTML is treated as an address to load directly.
        		webView.loadUrl(contentData);
        	}
        }
	}
	
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The progress stub is hidden on a load error as well as on a finished page, so it
			// never stays up after a failure.
			setProgressVisible(false);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			setProgressVisible(false);
			super.onPageFinished(view, url);
		};

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String regionUrl) {
			
			if( getActivity() != null ) {
				// DeepLinkHandler gets the first chance at every link; when it returns true the
				// WebView does not navigate.
				if( new DeepLinkHandler(getActivity()).handleUrl(regionUrl) ) {
					return true;
				}
			}
			
			if(contentType == Type.CONTENT_HTML) {
				// The match ignores case and looks for "youtu" anywhere in the link.
				if ((regionUrl.toLowerCase().contains("youtube") || regionUrl
						.toLowerCase().contains("youtu"))) {
					Intent youTubeVideo = new Intent(getActivity(),
							TYouTubePlayerActivity.class);
					// The player activity receives the link under the key "URL".
					youTubeVideo.putExtra("url".toUpperCase(), regionUrl);
					TradeWebViewDialogFragment.this.startActivity(youTubeVideo);
					return true;
				} else {
					if (AppUtils.isImageUrl(regionUrl)) {
						if (getActivity() != null) {
							Intent viewer = new Intent();
							viewer.setClass(getActivity(),ImageViewerActivity.class);
							Bundle bundle = new Bundle();
							// A single URL string is passed as the image list, with the viewer
							// told to land on position 0.
							bundle.putSerializable("INTENT_IMAGE_URLS", regionUrl);
							viewer.putExtra("INTENT_LANDING_POSITION", 0);
							viewer.putExtras(bundle);
							// SINGLE_TOP reuses the image viewer if it is already at the top of
							// the task instead of stacking another copy.
							viewer.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							getActivity().startActivity(viewer);
						}
					} else {
						Intent intent = new Intent(getActivity()	,SimpleContentActivity.class);
						intent.setData(Uri.parse(regionUrl));
						startActivity(intent);
					}
					// In HTML mode every link is consumed here, so the WebView never navigates
					// away from the wrapped content.
					return true;
				}
			}
			// In URL mode, links that are not deep links follow the WebView's default handling.
			return super.shouldOverrideUrlLoading(view, regionUrl);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the dialog fragment attaches the returned view itself.
		View view = inflater.inflate(R.layout.webview, container, false); 
		return view; 
	}
	
	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
    private void setProgressVisible(boolean isVisible) {
		// The first VISIBLE call inflates the stub's layout; later calls show or hide that
		// inflated view.
		progressStub.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	if (webView != null) {
    		// The WebView is removed from its parent before destroy(), which expects the view to
    		// be detached.
    		if (webView.getParent() != null) {
    			((ViewGroup)webView.getParent()).removeView(webView);
    		}
    		webView.destroy();
    		// Setting the field to null makes any later pass through this method skip the block.
    		webView = null;
    	}
    }
}

/*
 * Shows one news article in a WebView. It fetches the article's detail through TPhoneService,
 * wraps its HTML with margin CSS and loads it, then sizes the WebView to the page height that a
 * script reports back through a JavaScript bridge. When a page finishes loading it may load an ad
 * into the banner container. While the fragment is visible or standalone, it also schedules a
 * runnable one second later that sends a screen view and records a page view with the server.
 * Shared fields decide whether a fetch, an ad load or tracking happens: newsItem, newsDetail,
 * viewState, userVisible and pageTracked.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.share.widget.LikeView;

import java.util.HashMap;
import java.util.Locale;

import soldelia.price.ads.NWAdManager;
import soldelia.price.dto.TAdConfigZone;
import soldelia.price.dto.TNewsDetail;
import soldelia.price.dto.TNewsDetailWrapper;
import soldelia.price.dto.TNewsItem;
import soldelia.price.dto.TSections;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.HorizontalProgress;
import soldelia.price.ui.TYouTubePlayerActivity;
import soldelia.price.util.GAHelper;
import soldelia.price.util.PageViewManager;

import soldelia.price.dto.Ad;
import soldelia.price.ads.AdListener;
import soldelia.price.util.AppUtils;
import soldelia.price.app.ChatNavigator;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.ErrorMessageHelper;
import soldelia.price.util.FeatureGate;
import soldelia.price.app.FlurryAd;
import soldelia.price.app.ItemList;
import soldelia.price.util.LocaleHelper;
import soldelia.price.util.NumberHelper;
import soldelia.price.app.SectionsFragment;
import soldelia.price.util.SessionManager;
import soldelia.price.util.TextHelper;

@SuppressLint("DefaultLocale")
public final class NewsDetailFragment extends BaseSearchFragment {
    /**
     * Keeps the shared list and the index. If the index is past the end, newsItem stays null and
     * nothing is fetched until the refresh broadcast reads newsList.get(newsIndex) again. For
     * example, index 3 with a list of size 3 leaves newsItem null.
     */
    public static NewsDetailFragment newInstance(int index, ItemList<TNewsItem> newsList) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.newsList = newsList;
        if (newsList != null && index < newsList.size()) {
            fragment.newsItem = newsList.get(index);
        }
        fragment.newsIndex = index;
        return fragment;
    }

    /**
     * Builds a stub item that carries only the id, so showSuggestionsDelayed can fetch by it. The
     * standalone flag lets trackRunnable report without a visibility hint and without a parent
     * SectionsFragment.
     */
    public static NewsDetailFragment newInstanceForId(String newsId) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        TNewsItem newsItem = new TNewsItem();
        newsItem.setNewsId(newsId);
        fragment.newsItem = newsItem;
        fragment.newsIndex = 0;
        fragment.standalone = true;
        return fragment;
    }

    // Widgets
    HorizontalProgress progressBar;
    /**
     * Hidden until resize runs after a page load; after that it targets the like URL built in
     * showDetail.
     */
    private LikeView likeView;
    ViewGroup adContainer;
    // Data
    private ItemList<TNewsItem> newsList;
    /**
     * Only newsIndex and newsItem go into the saved state. After recreation, newsList, newsDetail
     * and standalone are back at their defaults, so the detail is fetched again in
     * onActivityCreated.
     */
    private int newsIndex = 0;
    private TNewsItem newsItem;
    /**
     * Non-null once a response with a detail has arrived. This stops the refresh receiver from
     * fetching again and lets onActivityCreated show the article without a request.
     */
    private TNewsDetail newsDetail;
    private WebView webView;
    private boolean standalone = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.NEWS;
        if (savedInstanceState != null) {
            restoreSavedState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_detail, container, false);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.pr_news_detail_title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.news_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_share:
                // The share dialog opens only when the gate allows "share_news". The item is
                // consumed either way, so the base class never sees it.
                if (FeatureGate.getInstance(getActivity()).checkFeature("share_news", null)) {
                    DlgShareFragment.newInstance("news", this.newsItem).show(getFragmentManager(), "");
                    return true;
                } else {
                    return true;
                }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example after onActivityCreated returned at the feature gate. The exception is
        // swallowed here.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(refreshReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the "news" feature is gated off, the method returns before any view is wired. The
        // listener passed to the gate asks a ChatNavigator host to prompt for login when its
        // dialog button is pressed.
        if (FeatureGate.getInstance(getActivity()).checkFeature("news", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() != null && getActivity() instanceof ChatNavigator) {
                    ((ChatNavigator) getActivity()).promptLogin();
                }
            }
        })) {
            // OK
        } else {
            return;
        }

        SessionManager.getInstance(getActivity()).section = "NEWS";

        // Registered here and unregistered in onStop.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("BROADCAST_FILTER_NEWS_REFRESHED"));

        webView = (WebView) getView().findViewById(R.id.wvContnet);
        webView.setWebViewClient(webViewClient);
        progressBar = (HorizontalProgress) getView().findViewById(R.id.progress);
        adContainer = (ViewGroup) getView().findViewById(R.id.loAdBanner);

        likeView = (LikeView) getView().findViewById(R.id.likeView);
        likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        likeView.setHorizontalAlignment(LikeView.HorizontalAlignment.RIGHT);

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this fragment to page scripts as "MyApp", so the script run in onPageFinished
        // can call resize. Only methods annotated @JavascriptInterface are reachable.
        webView.addJavascriptInterface(this, "MyApp");
        AppUtils.configureWebView(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                setProgress(newProgress);
            }
        });

        // On a first creation newsDetail is null, so the detail is fetched. If the fragment
        // instance kept its detail while its view was rebuilt, the article is shown again
        // directly.
        if (newsDetail == null) {
            showSuggestionsDelayed();
        } else {
            showDetail(newsDetail);
        }
    }

    enum WebViewState {LOADING, SUCCESS, FAIL}

    /**
     * Starts null and is set by webViewClient. getHotSearchItems schedules nothing until this is
     * SUCCESS.
     */
    WebViewState viewState;

    /**
     * Called on the WebView's JavaScript thread, so the layout change is posted to the UI thread.
     * The activity check is repeated inside the runnable because the fragment may detach in
     * between. The height arrives in CSS pixels and is multiplied by density: 1200 at density 2.0
     * gives 2400 pixels. The width is set to the full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                webView.setScrollContainer(false);
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.height = (int) (height * getResources().getDisplayMetrics().density);
                webView.setLayoutParams(params);
                likeView.setVisibility(View.VISIBLE);
            }
        });
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            setProgress(100);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            viewState = WebViewState.FAIL;
            super.onReceivedError(view, errorCode, description, failingUrl);
            setProgress(100);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Set before getHotSearchItems is called, so that tracking can be scheduled for this
            // load.
            viewState = WebViewState.SUCCESS;

            // Runs a script in the page that reports the body height back through MyApp.resize.
            webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
            getHotSearchItems();
            super.onPageFinished(view, url);

            // The ad zone is looked up for the current item's section. No zone, or an interval
            // that is not above 0, means no ad; 0 is also the fallback given to getIntOrDefault.
            TAdConfigZone adConfigZone = NWAdManager.getInstance(getActivity()).getZone(NWAdManager.ContentSection.NewsContent, newsItem.getSectionId());
            if (adConfigZone == null) return;
            int adInterval = NumberHelper.getIntOrDefault(adConfigZone.getInterval(), 0);
            if (adInterval > 0) {
                NWAdManager.getInstance(getActivity()).loadAd(new AdListener() {
                    @Override
                    public void onAdLoaded(final Ad ad) {
                        super.onAdLoaded(ad);
                        // FlurryAd results get a zero-padded container and the view from
                        // flurryAdView. Other ads add their own view only when it has no parent,
                        // because addView throws IllegalStateException for a view that already has
                        // one.
                        if (ad instanceof FlurryAd) {
                            adContainer.setPadding(0, 0, 0, 0);
                            if (BuildConfig.DEBUG) {
                                String log = ad.getClass().getName() + "flurry successfully loaded";
                            }
                            adContainer.addView(flurryAdView());
                        } else {
                            if (BuildConfig.DEBUG) {
                                String log = ad.getClass().getName() + "load ad";
                            }
                            if (ad.getView().getParent() == null) {
                                adContainer.addView(ad.getView());
                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode) {
                        super.onAdError(errorCode);
                    }
                }, NWAdManager.ContentSection.NewsContent, newsItem.getSectionId());
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.toLowerCase().contains("youtube") || url.toLowerCase().contains("youtu")) {
                Intent ytplayer = new Intent(getActivity(), TYouTubePlayerActivity.class);
                ytplayer.putExtra("url".toUpperCase(), url);
                startActivity(ytplayer);
            } else if (AppUtils.isImageUrl(url)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ImageViewerActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_IMAGE_URLS", url);

                intent.putExtra("INTENT_LANDING_POSITION", 0);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("source", "fromInternal");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
            return true;
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedState.
        outState.putInt("BUNDLE_KEY_INDEX", newsIndex);
        outState.putSerializable("BUNDLE_KEY_NEWS_ITEM", newsItem);
        if (BuildConfig.DEBUG) {
            String log = this.getTag() + "::onSaveInstanceState()::index = " + newsIndex;
        }
    }

    private void restoreSavedState(Bundle savedInstanceState) {
        newsIndex = savedInstanceState.getInt("BUNDLE_KEY_INDEX");
        newsItem = (TNewsItem) savedInstanceState.getSerializable("BUNDLE_KEY_NEWS_ITEM");
        if (BuildConfig.DEBUG) {
            String log = this.getTag() + "::restoreSavedState()::index = " + newsIndex;
        }
    }

    /**
     * Fed with 0 when a fetch starts, with the chrome client's progress while loading, and with
     * 100 to finish the bar on errors.
     */
    private void setProgress(int percent) {
        progressBar.updateProgress(webView, percent);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Fetches again only when no detail has arrived and the fragment was built from a
            // list. It rereads the item at newsIndex, which the refresh may have filled.
            if (newsDetail == null && newsList != null) {
                newsItem = newsList.get(newsIndex);
                showSuggestionsDelayed();
            }
        }
    };

    private Response.Listener<TNewsDetailWrapper> detailListener = new Response.Listener<TNewsDetailWrapper>() {
        @Override
        public void onResponse(TNewsDetailWrapper object) {
            // Responses without a detail are ignored. newsDetail stays null, so a later refresh
            // broadcast can retry.
            if (object == null || object.getNewsDetail() == null)
                return;

            newsDetail = object.getNewsDetail();

            showDetail(newsDetail);
        }
    };

    private void showDetail(TNewsDetail newsDetail) {
        if (newsDetail == null || webView == null) {
            return;
        }

        // Empty HTML loads nothing. onPageFinished then never fires for this item, and with it ad
        // loading and tracking.
        if (AppUtils.hasText(newsDetail.getContentHtml())) {
            String content = newsDetail.getContentHtml();
            // The HTML passes through LocaleHelper.convertHtml only when getLocale returns the
            // SIMPLIFIED_CHINESE constant.
            if (Locale.SIMPLIFIED_CHINESE == LocaleHelper.getLocale())
                content = LocaleHelper.convertHtml(getActivity(), content);
            content = replaceLoadingImage(content);

            // Gives the page a 15px margin and breaks long words. The two trailing breaks leave
            // space below the last line. The null base URL loads the HTML as data.
            String cssCodes = "<style type='text/css'>html { margin:15px; padding:0px; word-wrap:break-word;} body {margin:0; padding:0;} </style>\n";
            content = cssCodes + content + "<br/><br/>";
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

        // Facebook like
        if (newsItem != null && TextHelper.nullToEmpty(newsItem.getNewsId()).length() > 0) {
            String newsId = newsItem.getNewsId();
            String newsUrl = AppUtils.buildLikeUrl(newsId);
            likeView.setObjectIdAndType(newsUrl, LikeView.ObjectType.PAGE);
            if (newsItem.getMediumImageUrl().length() <= 0 || newsItem.getDesc().length() <= 0) {
                if (newsDetail.getNewsItem() != null) {
                    newsItem = newsDetail.getNewsItem();
                }
                newsItem.setTitle(newsDetail.getTitle());
                newsItem.setNewsId(newsId);
            }

        }
    }

    /**
     * Swaps every occurrence of one exact remote loading-image URL for the bundled placeholder
     * asset. Other image URLs are left alone.
     */
    private static String replaceLoadingImage(String content) {
        return content.replace("http://www.shop.example/images/api/loading.png", "file:///android_asset/img/placeholder_news.png");
    }

    // Made for each request, once the fragment has its activity: a handler made with the fragment
    // (before it is attached) would have no context and drop every error unshown.
    private Response.ErrorListener errorListener() {
        // The bar is finished first, so it stops even when ErrorHandler handles the error itself.
        // Otherwise the message is shown only while an activity is attached. Every path returns
        // true.
        return new ErrorHandler(getActivity()) {
        @Override
        public boolean handleError(VolleyError error) {
            setProgress(100);
            if (super.handleError(error)) {
                return true;
            }

            if (getActivity() == null) // May be detached from Activity
                return true;

            String errMsg = ErrorMessageHelper.getMessage(error, getActivity());
            AppUtils.showError(getActivity(), getView(), errMsg);
            return true;
        }
        };
    }

    /**
     * Resets the bar to 0, then fetches. A null item, or an id equal to "loading" in any letter
     * case, sends no request and leaves the bar at 0. A null id is sent as an empty string.
     */
    private void showSuggestionsDelayed() {
        setProgress(0);
        if (newsItem != null && !"loading".equalsIgnoreCase(newsItem.getNewsId())) {
            TPhoneService.getInstance(this).getNewsDetail(detailListener, errorListener(), TextHelper.nullToEmpty(newsItem.getNewsId()));
        }
    }

    // View added to the ad container when a Flurry ad has loaded
    static View flurryAdView() {
        return null;
    }

    /**
     * pageTracked limits trackRunnable to one report per visible stretch.
     * setUserVisibleHint(false) clears it, so the page reports again the next time it becomes
     * visible.
     */
    boolean userVisible = false;
    boolean pageTracked = false;
    final Handler handler = new Handler();
    /**
     * Rechecks visibility after the one-second delay, because the hint may have changed. Inside a
     * SectionsFragment with loaded sections, it sends a screen view that includes the section name
     * and tab index. A standalone fragment sends one without them. In other cases no screen view
     * is sent, but the page-view step below still runs.
     */
    Runnable trackRunnable = new Runnable() {
        public void run() {
            if (standalone || userVisible) {
                if (newsItem != null && !pageTracked) {
                    pageTracked = true;
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof SectionsFragment && getActivity() != null) {
                        TSections sections = ((SectionsFragment) parentFragment).sections;
                        if (sections != null) {
                            HashMap<Integer, String> GAParams = new HashMap<>();
                            GAParams.put(1, getPageId());
                            GAParams.put(4, sections.getSectionName());
                            // The tab index is turned into a string by concatenation, for example
                            // 2 becomes "2".
                            GAParams.put(10, sections.getCurrentTabIndex() + "");
                            GAParams.put(7, "News Details");
                            GAParams.put(6, AppUtils.getDeviceId(getActivity()));
                            if (newsItem != null) {
                                GAParams.put(8, newsItem.getTitle());
                            }
                            GAHelper.sendScreenView(getActivity(), GAHelper.newsDetails, GAParams);
                        }
                    } else if (standalone) {
                        HashMap<Integer, String> GAParams = new HashMap<>();
                        GAParams.put(1, getPageId());
                        GAParams.put(7, "News Details");
                        GAParams.put(6, AppUtils.getDeviceId(getActivity()));
                        if (newsItem != null) {
                            GAParams.put(8, newsItem.getTitle());
                        }
                        GAHelper.sendScreenView(getActivity(), GAHelper.newsDetails, GAParams);
                    }

                    // The view count is posted only when PageViewManager.shouldMark allows it for
                    // this id. The id is marked only when the server's status type is "success",
                    // so a failed post can be repeated on a later visit.
                    final String newsId = newsItem.getNewsId();
                    final PageViewManager pageViewManager = PageViewManager.getInstance(getActivity(), PageViewManager.Type.NEWS);
                    if (pageViewManager.shouldMark(newsId)) {
                        TPhoneService.getInstance(NewsDetailFragment.this).updateNewsView(new Response.Listener<TStatusWrapper>() {
                            @Override
                            public void onResponse(TStatusWrapper object) {
                                if (object != null && object.getStatus() != null && object.getStatus().getType().equals("success")) {
                                    pageViewManager.mark(newsId);
                                }
                            }
                        }, new ErrorHandler(getActivity()), newsId);
                    }
                }
            }
        }
    };

    /**
     * This may run before the page loads. getHotSearchItems then returns at the viewState check,
     * and tracking waits for onPageFinished. Hiding the fragment cancels any pending report and
     * re-arms pageTracked.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        getHotSearchItems();
        if (!userVisible) {
            pageTracked = false;
            handler.removeCallbacks(trackRunnable);
        }
    }

    /**
     * Schedules trackRunnable one second later, but only after a successful page load and while
     * the fragment is visible or standalone. Repeated calls can queue several runs; pageTracked
     * lets only the first one report.
     */
    private void getHotSearchItems() {
        if (viewState != WebViewState.SUCCESS) return;
        if (standalone || userVisible) {
            handler.postDelayed(trackRunnable, 1000L);
        }
    }
}

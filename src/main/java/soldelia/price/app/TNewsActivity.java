/*
 * Shows a paged news list with an advertisement header, shows an article from that list in a
 * WebView, and opens the inherited product details view from links inside an article. Network
 * calls run in three Runnables on TUtil's thread pool, and each posts a Message to _handler, which
 * applies the result on the activity's thread: what 30 merges a page of items, 31 shows an
 * article, 7 opens a product, and negative codes show an error dialog. newsItemList, newsPage and
 * totalNewsItems are shared by the handler, NewsAdapter and the click listeners. While more items
 * remain on the server, a sentinel item sits at the end of the list and is drawn as a "more" row.
 * Whether the list or the article is shown follows the visibility of newsDetailLinearLayout and
 * the inherited view stack, which is set to 2 when a product is opened from an article.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import greendroid.widget.AsyncImageView;

import java.io.Serializable;
import java.util.ArrayList;

import soldelia.price.base.TInAppBrowserActivity;
import soldelia.price.base.dto.TListNews;
import soldelia.price.base.dto.TListProduct;
import soldelia.price.base.dto.TNewsDetail;
import soldelia.price.base.dto.TNewsItem;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.IConstant;
import soldelia.price.base.util.TAdvertisementComponent;
import soldelia.price.base.util.TUtil;

/**
 * Extends the product details screen so that a product reached through an article link is shown in
 * this same activity by setProduct, shiftToProductDetails and populateProductDetails.
 */
public class TNewsActivity extends TProductDetailsActivity {

    /**
     * Created lazily by refreshNewsAdvertisement. displayNewsItemList adds it as the list's only
     * header view.
     */
    private TAdvertisementComponent newsAdvertisementHolder;

    private ListView newsListView;
    private LinearLayout newsDetailLinearLayout;
    /**
     * Attached as the ListView's empty view, so it appears when the adapter reports no rows.
     */
    private View emptyNewsTextView;
    private NewsAdapter newsAdapter;

    /**
     * Sentinel kept as the last element of newsItemList while the loaded count is below
     * totalNewsItems. NewsAdapter draws that last position as the "more" row instead of an article
     * row.
     */
    private TNewsItem dummyMoreNewsItemObject = new TNewsItem();
    /**
     * Total count reported by the server for the whole list. It is reset to 0 on refresh or when
     * the reported value does not parse as an integer.
     */
    private int totalNewsItems = 0;
    /**
     * One-based page number that newsItemListRunnable requests. It is incremented before the next
     * page is loaded and decremented again if that load fails, so a retry asks for the same page.
     */
    private int newsPage = 1;
    /**
     * Index into newsItemList of the article that was opened. Sharing, enlarging an image and
     * opening comments all read the title from it.
     */
    private int currentNewsItemPosition = 0;

    /**
     * Id passed to getNewsDetail and appended to the share link. It starts as "0", so the share
     * check finds it non-empty even before any article is opened.
     */
    protected String currentNewsId = Integer.toString(0);
    /**
     * Holds all text after the first "p=" in a clicked article link. For example,
     * ".../x?p=123&a=b" gives "123&a=b".
     */
    private String currentProductId = "";

    /**
     * Sends every link clicked in the article WebView to another screen and returns true, so the
     * WebView itself never leaves the loaded article.
     */
    private WebViewClient newsWebViewClient = new WebViewClient() {

        private String PRODUCTIDSTARTINGPATTERN = "p=";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matches the first "p=" anywhere in the URL, not only as a query parameter name, so a
            // product link takes priority over the image and browser cases.
            int beginProductIdIndex = url.indexOf(PRODUCTIDSTARTINGPATTERN);

            if (beginProductIdIndex >= 0) {
                currentProductId = url.substring(beginProductIdIndex + PRODUCTIDSTARTINGPATTERN.length());

                // Dialog 100 is the short wait dialog. _handler closes it on every message,
                // including productRunnable's what 7 or -1 reply.
                showDialog(100);
                TUtil.threadPoolExecute(productRunnable);
            } else if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png") || url.contains(".gif")) {
                ((EditText) findViewById(R.id.newsDetailDummyFocusEditText)).clearFocus();

                Intent _intent = new Intent();
                _intent.setClass(TNewsActivity.this, TInAppImageActivity.class);
                // Extra keys are upper-cased, so the image screen receives "URLENLARGED" and
                // "PRODUCTNAME". The title comes from the item at currentNewsItemPosition.
                _intent.putExtra(("urlEnlarged").toUpperCase(), url);
                _intent.putExtra(("productName").toUpperCase(), newsItemList.get(currentNewsItemPosition).getTitle());

                startActivity(_intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                ((EditText) findViewById(R.id.newsDetailDummyFocusEditText)).clearFocus();

                Intent _intent = new Intent();
                _intent.setClass(TNewsActivity.this, TInAppBrowserActivity.class);
                // The in-app browser receives the clicked URL under the key "URL".
                _intent.putExtra(("url").toUpperCase(), url);
                startActivity(_intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            return (true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Resets the scroll position so a newly loaded article starts at its top rather than
            // where the previous one was left.
            view.scrollTo(0, 0);
            super.onPageFinished(view, url);
        }
    };

    /**
     * Fetches page newsPage of the news list off the main thread and reports it as what 30, or as
     * what -10 on any exception.
     */
    private Runnable newsItemListRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                Message msg = new Message();
                msg.what = 30;
                msg.obj = new TPriceService(TNewsActivity.this).getNewsItemList(String
                        .valueOf(newsPage));

                if (newsListView != null) {
                    // Records the first visible row plus one, so the handler can scroll back near
                    // it after appending a later page. For page 1 the handler overrides this
                    // value.
                    msg.arg1 = newsListView.getFirstVisiblePosition() + 1;
                } else {
                    msg.arg1 = 1;
                }

                _handler.sendMessage(msg);
            } catch (Exception ex) {
                TUtil.printException(ex);

                Message msg = new Message();
                // -10 marks a failed list load. Besides showing the error, the handler either
                // clears the list or rolls back newsPage for this code.
                msg.what = -10;
                _handler.sendMessage(msg);
            }
        }
    };

    /**
     * Loads the article for currentNewsId, which a row click sets just before executing this
     * Runnable. A failure is reported as what -1, which only shows the error dialog.
     */
    protected Runnable newsItemDetailRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                Message msg = new Message();
                msg.what = 31;
                msg.obj = new TPriceService(TNewsActivity.this).getNewsDetail(currentNewsId);
                _handler.sendMessage(msg);
            } catch (Exception ex) {
                TUtil.printException(ex);

                Message msg = new Message();
                msg.what = -1;
                _handler.sendMessage(msg);
            }
        }
    };

    /**
     * Looks up the product whose id was cut from an article link. The result goes to what 7, a
     * failure to what -1.
     */
    private Runnable productRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                Message msg = new Message();
                msg.what = 7;
                msg.obj = new TPriceService(TNewsActivity.this).getProductList(
                        TUtil.Null2Str(currentProductId));
                _handler.sendMessage(msg);
            } catch (Exception ex) {
                TUtil.printException(ex);

                Message msg = new Message();
                msg.what = -1;
                _handler.sendMessage(msg);
            }
        }
    };

    /**
     * Created on the activity's thread, so handleMessage runs there and can update views with
     * results produced on pool threads.
     */
    private Handler _handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Closing dialog 100 first means every reply, success or failure, ends the wait
            // started by a refresh, a "more" load, an article or a product request.
            closeWaitDialog(100);
            if (msg.what < 0) {
                // None of the Runnables here sets obj on failure, so their errors always show the
                // network problem text.
                String errmsg = (String) msg.obj;
                if (errmsg == null) {
                    errmsg = getResources().getString(R.string.networkproblem);
                }
                TUtil.printMessage("handler" + errmsg + " what: " + msg.what);

                final Dialog alertDialog = new Dialog(TNewsActivity.this, R.style.TransparentDialog);
                // The dialog can only be closed with its OK button, because touching outside it
                // and pressing back are both disabled and the cancel button is hidden below.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
                View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
                TextView tv = (TextView) dialogScreenLayout.findViewById(R.id.dialogtextView);
                tv.setText(errmsg);
                Button okButton = (Button) dialogScreenLayout.findViewById(R.id.dialogOkButton);
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                Button cancelButton = (Button) dialogScreenLayout
                        .findViewById(R.id.dialogCancelButton);
                cancelButton.setVisibility(View.GONE);

                alertDialog
                        .setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil
                                .getMeasuredDialogScreenWidth(TNewsActivity.this),
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                alertDialog.show();

                if (msg.what == -10) {
                    // Dialog 101 is the wait dialog of the first list load, so it is closed here
                    // and in case 30 but not for other replies.
                    closeWaitDialog(101);
                    removeDialog(101);
                    // A failed first page leaves an empty list with the empty view attached, so
                    // the empty-news text shows. A failed later page only undoes the increment: if
                    // page 3 fails, newsPage goes back to 2 and the next trigger asks for page 3
                    // again.
                    if (newsPage <= 1) {
                        if (newsItemList != null) {
                            newsItemList.clear();
                        }
                        if (newsAdapter == null) {
                            newsAdapter = new NewsAdapter();
                        }
                        if (newsListView != null) {
                            newsListView.setAdapter(newsAdapter);

                            if (emptyNewsTextView == null) {
                                emptyNewsTextView = findViewById(R.id.emptyNewsTextView);
                            }

                            newsListView.setEmptyView(emptyNewsTextView);
                        }

                        newsAdapter.notifyDataSetChanged();
                        newsPage = 1;
                    } else {
                        newsPage--;
                    }
                }
            } else {
                switch (msg.what) {
                    case 30: {
                        // A null list is recreated holding only the sentinel, and arg1 is reset
                        // because there is no earlier position to restore.
                        if (newsItemList == null) {
                            newsItemList = new ArrayList<>();
                            newsItemList.add(dummyMoreNewsItemObject);
                            msg.arg1 = 1;
                        }
                        // Page 1 is a full reload: old items are dropped and only the sentinel
                        // remains, so a refresh or initNewsList replaces the list rather than
                        // appending to it.
                        if (newsPage == 1) {
                            newsItemList.clear();
                            newsItemList.add(dummyMoreNewsItemObject);
                            msg.arg1 = 1;
                        }
                        TListNews listNews = (TListNews) msg.obj;
                        if (listNews != null) {
                            try {
                                // A total that does not parse leaves totalNewsItems at 0. The
                                // sentinel check below then removes the sentinel, so no "more" row
                                // appears.
                                totalNewsItems = Integer.parseInt(listNews.getTotal());
                            } catch (Exception ex) {
                                TUtil.printException(ex);
                                totalNewsItems = 0;
                            }

                            if (listNews.getNewsItem() != null) {
                                // New items go just before the last element, which is the sentinel
                                // while more remain. With total 40, page 1 with 15 items gives 15
                                // items plus the sentinel, size 16; once page 3 brings the count
                                // to 40, size minus one is 40, which is >= 40, so the sentinel is
                                // removed.
                                newsItemList.addAll(newsItemList.size() - 1, listNews.getNewsItem());

                                if ((newsItemList.size() - 1) >= totalNewsItems) {
                                    newsItemList.remove(newsItemList.size() - 1);
                                }
                            }
                        } else {
                            // A null page leaves the current items in place and only shows the
                            // no-news message.
                            displayInformationMessage(getString(R.string.noNewsItems));
                        }

                        if (emptyNewsTextView == null) {
                            emptyNewsTextView = findViewById(R.id.emptyNewsTextView);
                        }

                        newsListView.setEmptyView(emptyNewsTextView);

                        if (newsAdapter == null) {
                            newsAdapter = new NewsAdapter();
                        }

                        // Reassigning the adapter rebinds the list from its start, so the
                        // selection below restores the scroll position.
                        newsListView.setAdapter(newsAdapter);
                        newsAdapter.notifyDataSetChanged();

                        closeWaitDialog(101);
                        removeDialog(101);

                        // For later pages, scrolls to the remembered row, capped at the last
                        // index: arg1 20 with 31 entries selects 20, while arg1 40 would select
                        // 30. Page 1 goes back to the top and replays the list's layout animation.
                        if (newsPage > 1) {
                            newsListView.setSelection(Math.min(msg.arg1, newsItemList.size() - 1));
                        } else {
                            newsListView.setSelection(0);
                            newsListView.startLayoutAnimation();
                        }
                    }
                    break;
                    case 7: {
                        // Each missing level of the reply (no object, no products, null first
                        // product) shows the same not-found message and leaves the article on
                        // screen.
                        if (msg.obj == null) {
                            displayInformationMessage(getString(R.string.newsDetailsProductNotFound));
                            break;
                        }

                        ArrayList<TProduct> products = ((TListProduct) msg.obj).getProduct();
                        if (products == null || products.size() <= 0) {
                            displayInformationMessage(getString(R.string.newsDetailsProductNotFound));
                            break;
                        }

                        // Only the first product of the lookup is shown.
                        TProduct currentProduct = products.get(0);
                        if (currentProduct == null) {
                            displayInformationMessage(getString(R.string.newsDetailsProductNotFound));
                            break;
                        }

                        ((EditText) findViewById(R.id.newsDetailDummyFocusEditText)).clearFocus();

                        // Turns the screen into the inherited product details view and sets the
                        // view stack to 2. onBackPressed, offsetEntryVisibility and the options
                        // menu read that value to know a product is open over the article.
                        setHeaderActionVisible(false);
                        setHeader(getString(R.string.quotation));
                        setProduct(currentProduct);
                        shiftToProductDetails();
                        populateProductDetails();
                        setViewStack(2);

                        // Records the product in the viewing history and writes the history to
                        // storage right away.
                        TUtil.addProductHistory(TNewsActivity.this, currentProduct
                                .getProductId());
                        TUtil.savedHistory2Disk(TNewsActivity.this);
                    }
                    break;
                    case 31: {
                        final TNewsDetail newsDetail = (TNewsDetail) msg.obj;
                        if (newsDetail != null) {
                            // Prepended to the article HTML to cap images at 280 by 280 CSS pixels
                            // and pad the content, with a larger padding at the bottom.
                            String CSS = "<style type='text/css'>img { max-height:280px; max-width:280px;} body {margin:0; padding:0;} "
                                    + "div {padding:20px 20px 44px 20px;}</style>";

                            // Switches the header and layouts to the article view before the HTML
                            // loads.
                            displayNewsItemDetail();

                            ((EditText) findViewById(R.id.newsDetailDummyFocusEditText))
                                    .requestFocus();
                            ((WebView) findViewById(R.id.newsDetailWebView)).loadDataWithBaseURL(
                                    null, TUtil.Null2Str(CSS + "\n" + newsDetail.getContentHtml()),
                                    "text/html", "utf-8", null);

                            ((WebView) findViewById(R.id.newsDetailWebView))
                                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                        // Whenever the WebView gains or loses focus, focus on the
                                        // dummy EditText is cleared, undoing the request made just
                                        // before the load.
                                        @Override
                                        public void onFocusChange(View view, boolean hasfocus) {
                                            ((EditText) findViewById(R.id.newsDetailDummyFocusEditText))
                                                    .clearFocus();
                                        }
                                    });
                        } else {
                            // A null article keeps the current view and only shows a message.
                            displayInformationMessage(getString(R.string.noNewsDetails));
                        }
                    }
                    break;
                }
            }
        }
    };
    /**
     * Holds the loaded items in server order, followed by the sentinel while more remain. It
     * starts empty, so the first onResume fetches from the network.
     */
    private ArrayList<TNewsItem> newsItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        setContentView(R.layout.news);

        super.onCreate(savedInstanceState);

        // Looks up the list and article views and attaches the WebView client before onResume
        // decides whether to fetch.
        displayNewsItemList();
    }

    @Override
    protected void onResume() {

        // List loading only happens while the view stack is 0; with the product view open, the
        // current screen is left alone.
        if (getViewStack() == 0) {
            if (!isNewsItemDetailDisplayed()) {
                TUtil.googleStatLogging(this, "news/index");
            }
            // If items are cached but the ListView has no child views, the cache is replayed
            // through initNewsList. With no items, the current page is fetched behind dialog 101.
            if (newsItemList != null && newsItemList.size() > 0) {
                ListView lv = (ListView) findViewById(R.id.newsListView);
                if (lv.getChildCount() <= 0) {
                    initNewsList();
                }
            } else {
                showDialog(101);
                TUtil.threadPoolExecute(newsItemListRunnable);
            }
        }

        // Marks the news tab as selected, with black text and the dark news icon, after the shared
        // tab reset.
        RadioButton newsRadioButton = (RadioButton) findViewById(R.id.newsRadioButton);
        newsRadioButton.setChecked(true);
        clearMainTabTextColor();
        clearMainTabTopDrawables();
        newsRadioButton.setTextColor(getResources().getColor(R.color.black));
        newsRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_news_dark, 0,
                0);

        // The advertisement is refreshed only while the list, which carries it as a header, is
        // showing.
        if (!isNewsItemDetailDisplayed()) {
            refreshNewsAdvertisement();
        }

        super.onResume();
    }

    /**
     * Replays the cached items through the what 30 path, without the network. The replay is
     * treated as page 1, and the sentinel is removed from the copy, because the handler adds it
     * again.
     */
    private void initNewsList() {
        if (newsItemList == null) {
            newsItemList = new ArrayList<>();
        }

        @SuppressWarnings("unchecked")
        ArrayList<TNewsItem> newsItemListClone = (ArrayList<TNewsItem>) newsItemList.clone();
        newsItemListClone.remove(dummyMoreNewsItemObject);
        newsPage = 1;

        Message msg = new Message();
        msg.what = 30;

        if (newsListView != null) {
            msg.arg1 = newsListView.getFirstVisiblePosition() + 1;
        } else {
            msg.arg1 = 1;
        }

        // The total is the cached count, so in the handler size minus one equals the total and the
        // sentinel is removed. For example, 30 cached items give total 30 and a list of 31, the
        // sentinel goes, and totalNewsItems becomes 30.
        msg.obj = new TListNews(String.valueOf(newsItemListClone.size()),
                String.valueOf(newsPage), newsItemListClone);

        _handler.sendMessage(msg);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each call. The share item appears only while an article is shown
        // and no product view is open over it.
        menu.clear();

        if (isNewsItemDetailDisplayed() && getViewStack() < 2) {
            getMenuInflater().inflate(R.menu.pricenewsmenu, menu);
        }

        return (super.onPrepareOptionsMenu(menu, false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        switch (item.getItemId()) {
            case R.id.shareNews: {
                if (currentNewsId != null && currentNewsId.length() > 0) {
                    String newsTitle = "";
                    // An out-of-range position or a null item leaves the title empty instead of
                    // failing.
                    if (newsItemList != null && currentNewsItemPosition >= 0
                            && currentNewsItemPosition < newsItemList.size()) {
                        if (newsItemList.get(currentNewsItemPosition) != null) {
                            newsTitle += newsItemList.get(currentNewsItemPosition).getTitle();
                        }
                    }

                    // The share text combines the title with the share URL prefix followed by the
                    // current article id.
                    String shareStr = getString(R.string.shareNewsContent, newsTitle,
                            (IConstant.SHARENEWSURLPREFIX + TUtil.Null2Str(currentNewsId)));

                    // Logs a share event for analytics before the system share chooser opens.
                    TUtil.googleStatEvent(this, "user", "/action/news_share/facebook");

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, newsTitle);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareStr);
                    sendIntent.setType("text/plain");
                    // Sends plain text through the system chooser with an empty title, letting the
                    // user pick any app that accepts ACTION_SEND.
                    startActivity(Intent.createChooser(sendIntent, ""));
                } else {
                    displayInformationMessage(getString(R.string.menuShareNewsUnable));
                }
            }
            break;
            default: {
                // Any other item is handled by the superclass, and its result is returned.
                returnValue = super.onOptionsItemSelected(item);
            }
            break;
        }

        return (returnValue);
    }

    @Override
    protected void triggerLoggedInCall() {
    }

    @Override
    protected void offsetEntryVisibility() {
        // Uses the same reload rule as onResume: replay the cache into an empty ListView, or fetch
        // when no items are cached.
        if (getViewStack() == 0) {
            if (newsItemList != null && newsItemList.size() > 0) {

                ListView lv = (ListView) findViewById(R.id.newsListView);
                if (lv.getChildCount() <= 0) {
                    initNewsList();
                }

            } else {
                showDialog(101);
                TUtil.threadPoolExecute(newsItemListRunnable);
            }
        }

        RadioButton button = (RadioButton) findViewById(R.id.newsRadioButton);
        // With a product open, only the article header is restored. Otherwise the list is shown
        // and scrolled back to its first row.
        if (getViewStack() == 2) {
            displayNewsItemDetail();
        } else {
            displayNewsItemList();
            if (newsItemList != null && newsItemList.size() > 0) {
                newsListView.setSelection(0);
            }
        }
    }

    @Override
    protected int offsetViewStack() {
        return 1;
    }

    private void displayNewsItemList() {
        // Turns the shared header action into the refresh button.
        setHeaderActionVisible(true);

        TextView refreshNewsListTextView = getMainHeaderActionTextView();
        refreshNewsListTextView.setText("");
        refreshNewsListTextView.setPadding(0, 0, 0, 0);
        refreshNewsListTextView.setBackgroundResource(R.drawable.list_btn_refresh);
        refreshNewsListTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(TNewsActivity.this,
                        R.anim.rotate180));
                // Resetting the page to 1 makes the what 30 handler replace the whole list rather
                // than append to it.
                totalNewsItems = 0;
                newsPage = 1;

                refreshNewsAdvertisement();

                TUtil.googleStatLogging(TNewsActivity.this, "news/index");

                // Uses the short wait dialog 100, which the handler closes on any reply, rather
                // than dialog 101 of the first load.
                showDialog(100);
                TUtil.threadPoolExecute(newsItemListRunnable);
            }
        });

        setHeader(getString(R.string.News));

        if (emptyNewsTextView == null) {
            emptyNewsTextView = findViewById(R.id.emptyNewsTextView);
        }

        emptyNewsTextView.setVisibility(View.GONE);

        // The ListView is looked up and given its layout animation only once.
        if (newsListView == null) {
            newsListView = (ListView) findViewById(R.id.newsListView);

            newsListView.setLayoutAnimation(TUtil.getListLayoutAnimation());
        }

        newsListView.setVisibility(View.VISIBLE);

        refreshNewsAdvertisement();

        // The advertisement is added only when the list has no header yet, so repeated calls keep
        // a single header.
        if (newsListView != null && newsListView.getHeaderViewsCount() <= 0) {
            newsListView.addHeaderView(newsAdvertisementHolder);
        }

        // The WebView client is attached the first time either display method looks up the article
        // layout, so both methods share this check.
        if (newsDetailLinearLayout == null) {
            newsDetailLinearLayout = (LinearLayout) findViewById(R.id.newsDetailLinearLayout);

            final WebView newsDetailWebView = (WebView) findViewById(R.id.newsDetailWebView);
            newsDetailWebView.setWebViewClient(newsWebViewClient);
        }

        // Hiding the article layout is what makes isNewsItemDetailDisplayed return false.
        newsDetailLinearLayout.setVisibility(View.GONE);
    }

    protected void displayNewsItemDetail() {
        // Turns the shared header action into the comment button for the open article.
        setHeaderActionVisible(true);

        TextView newsCommentTextView = getMainHeaderActionTextView();
        newsCommentTextView.setBackgroundResource(R.drawable.mainheaderactionbuttonselector);
        newsCommentTextView.setText(R.string.newsDetailsComment);
        newsCommentTextView.setPadding(10, 5, 10, 5);
        newsCommentTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((EditText) findViewById(R.id.newsDetailDummyFocusEditText)).clearFocus();

                Intent intent = new Intent();
                intent.setClass(TNewsActivity.this, TNewsCommentActivity.class);

                // A failed lookup or cast is logged, and the comment screen still opens without
                // the item extra.
                try {
                    intent.putExtra(("currentNewsItem").toUpperCase(),
                            (Serializable) newsItemList.get(currentNewsItemPosition));
                } catch (Exception ex) {
                    TUtil.printException(ex);
                }

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        setHeader(getString(R.string.newsDetails));

        if (newsListView == null) {
            newsListView = (ListView) findViewById(R.id.newsListView);
        }

        // The list and its empty view are hidden, so the article layout alone fills the content
        // area.
        newsListView.setVisibility(View.GONE);

        if (emptyNewsTextView == null) {
            emptyNewsTextView = findViewById(R.id.emptyNewsTextView);
        }

        emptyNewsTextView.setVisibility(View.GONE);

        if (newsDetailLinearLayout == null) {
            newsDetailLinearLayout = (LinearLayout) findViewById(R.id.newsDetailLinearLayout);

            WebView newsDetailWebView = (WebView) findViewById(R.id.newsDetailWebView);
            newsDetailWebView.setWebViewClient(newsWebViewClient);
        }

        newsDetailLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false before either display method has looked up the article layout.
     */
    private boolean isNewsItemDetailDisplayed() {
        boolean returnValue = false;

        if (newsDetailLinearLayout != null && newsDetailLinearLayout.getVisibility() == View.VISIBLE) {
            returnValue = true;
        }

        return (returnValue);
    }

    /**
     * Creates the advertisement view on first use, then refreshes its content on every call.
     */
    private void refreshNewsAdvertisement() {
        if (newsAdvertisementHolder == null) {
            newsAdvertisementHolder = new TAdvertisementComponent(TNewsActivity.this);
        }

        newsAdvertisementHolder.refreshAdvertisementComponent();
    }

    @Override
    public void onBackPressed() {
        ((EditText) findViewById(R.id.newsDetailDummyFocusEditText)).clearFocus();

        // From the product view, the article header is restored. Because this branch does not
        // return, the back press still goes on to the superclass.
        if (getViewStack() == 2) {
            displayNewsItemDetail();
        } else if (isNewsItemDetailDisplayed() && getViewStack() < 2) {

            // From an article, goes back to the list, reloading it if needed, and consumes the
            // back press.
            if (newsItemList != null && newsItemList.size() > 0) {
                ListView lv = (ListView) findViewById(R.id.newsListView);
                if (lv.getChildCount() <= 0) {
                    initNewsList();
                }

            } else {
                showDialog(101);
                TUtil.threadPoolExecute(newsItemListRunnable);
            }

            displayNewsItemList();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the managed first-load dialog so it is not kept with the destroyed activity.
        removeDialog(101);

        super.onDestroy();
    }

    /**
     * Draws newsItemList: position 0 as a large header row, the sentinel position as the "more"
     * row, and all others as reusable article rows. getView also starts loading the next page as
     * the end of the list is drawn.
     */
    private class NewsAdapter extends BaseAdapter {

        private View newsItemHeader;
        private View moreNewsItem;

        public NewsAdapter() {

            // The header row is inflated once and reused for position 0. Its image is a square one
            // third of the screen width, with the merchant logo as default.
            newsItemHeader = getLayoutInflater().inflate(R.layout.newsitemheader, null);

            NewsHeaderViewHolder newsHeaderViewHolder = new NewsHeaderViewHolder();
            newsHeaderViewHolder.newsItemHeaderTitleTextView = (TextView) newsItemHeader
                    .findViewById(R.id.newsItemHeaderTitleTextView);
            newsHeaderViewHolder.newsItemHeaderDescTextView = (TextView) newsItemHeader
                    .findViewById(R.id.newsItemHeaderDescTextView);
            newsHeaderViewHolder.newsItemHeaderAsyncImageView = (AsyncImageView) newsItemHeader
                    .findViewById(R.id.newsItemHeaderAsyncImageView);
            newsHeaderViewHolder.newsItemHeaderAsyncImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    TUtil.getMeasuredOneThirdScreenWidth(TNewsActivity.this), TUtil
                    .getMeasuredOneThirdScreenWidth(TNewsActivity.this)));
            newsHeaderViewHolder.newsItemHeaderAsyncImageView
                    .setDefaultImageResource(R.drawable.price_logo_merchant);
            newsHeaderViewHolder.newsItemHeaderAsyncImageView
                    .setImageCachePrefix("n");
            newsItemHeader.setTag(newsHeaderViewHolder);

            // The "more" row is a single shared view. Clicking it requests the next page behind
            // dialog 100.
            moreNewsItem = getLayoutInflater().inflate(R.layout.morenewsitemsinlistview, null);

            moreNewsItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The increment happens before the fetch, and the -10 handler rolls it back if
                    // the load fails.
                    newsPage++;
                    showDialog(100);
                    TUtil.threadPoolExecute(newsItemListRunnable);
                }
            });
        }

        @Override
        public int getCount() {
            // The count includes the sentinel, so the "more" row takes up a position.
            return (newsItemList == null ? 0 : newsItemList.size());
        }

        @Override
        public Object getItem(int position) {
            // An out-of-range position returns a new empty item instead of throwing.
            return (newsItemList == null || position >= newsItemList.size() || position < 0) ? new TNewsItem()
                    : newsItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // near the end of the loaded items: fetch the next page
            if (position + 2 >= newsItemList.size() && (position + 1) != totalNewsItems) {
                boolean queryMoreNewsItems;
                // When (position + 2) % 15 is 1, a further load is wanted only while position + 2
                // is below the total; otherwise it is wanted unless position + 2 equals it. For
                // example, with all 40 of 40 items loaded and the sentinel removed, position 38
                // gives 40 % 15 = 10 and 40 equals the total, so nothing is requested.
                if ((position + 2) % 15 == 1) {
                    queryMoreNewsItems = position + 2 < totalNewsItems;
                } else {
                    queryMoreNewsItems = position + 2 != totalNewsItems;
                }

                if (queryMoreNewsItems) {
                    // Requests the next page only when the list already has more than newsPage *
                    // 15 entries, so repeated getView calls do not queue the same page. With total
                    // 40 and 15 items plus the sentinel loaded, drawing position 14 passes (15 <
                    // 16) and newsPage becomes 2; drawing position 15 then finds 30 < 16 false.
                    if ((newsPage * 15) < newsItemList.size()) {
                        newsPage++;
                        showDialog(100);
                        TUtil.threadPoolExecute(newsItemListRunnable);
                    }
                }
            }

            View retval = null;

            // The last position is the "more" row only while the loaded count is below the total,
            // for example position 15 with size 16 and total 40.
            if (position == newsItemList.size() - 1 && (position + 1) < totalNewsItems) {
                // last item
                retval = moreNewsItem;
            } else {
                final TNewsItem newsItem = (TNewsItem) newsItemList.get(position);

                // Records which article was opened, so sharing, image and comment actions find its
                // title, then loads its detail.
                View.OnClickListener onClickNewsDetailListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        currentNewsItemPosition = position;
                        currentNewsId = newsItem.getNewsId();

                        TUtil.googleStatLogging(TNewsActivity.this, "news/details");

                        showDialog(100);
                        TUtil.threadPoolExecute(newsItemDetailRunnable);
                    }
                };
                View.OnClickListener onClickNewsImageDetailListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((EditText) findViewById(R.id.newsDetailDummyFocusEditText)).clearFocus();

                        Intent _intent = new Intent();
                        Bundle _bundle = new Bundle();
                        _bundle.putString(("urlThumb").toUpperCase(),
                                newsItem.getSmallImageUrl());
                        _bundle.putString(("urlEnlarged").toUpperCase(), newsItem.getMediumImageUrl());
                        _bundle.putString(("productName").toUpperCase(), newsItem.getTitle());
                        _intent.putExtras(_bundle);
                        _intent.putExtra(("centerImage").toUpperCase(), true);
                        _intent.setClass(TNewsActivity.this, TInAppImageActivity.class);
                        startActivity(_intent);
                        overridePendingTransition(R.anim.fadin, R.anim.fadout);
                    }
                };

                // Position 0 always reuses the single header view. Its title, description and
                // image all open the article.
                if (position == 0) {
                    retval = newsItemHeader;

                    NewsHeaderViewHolder newsHeaderViewHolder = (NewsHeaderViewHolder) retval
                            .getTag();
                    newsHeaderViewHolder.newsItemHeaderTitleTextView.setText(newsItem.getTitle());
                    newsHeaderViewHolder.newsItemHeaderTitleTextView
                            .setOnClickListener(onClickNewsDetailListener);
                    newsHeaderViewHolder.newsItemHeaderDescTextView.setText(newsItem.getDesc());
                    newsHeaderViewHolder.newsItemHeaderDescTextView
                            .setOnClickListener(onClickNewsDetailListener);
                    newsHeaderViewHolder.newsItemHeaderAsyncImageView.setUrl(newsItem
                            .getMediumImageUrl());
                    newsHeaderViewHolder.newsItemHeaderAsyncImageView
                            .setOnClickListener(onClickNewsDetailListener);

                    retval.setOnClickListener(onClickNewsDetailListener);
                } else {
                    retval = convertView;

                    NewsItemViewHolder newsItemViewHolder = null;

                    // The header and "more" rows are shared views returned for fixed positions, so
                    // a recycled one is not rebound as an article row; a new article row is
                    // inflated instead.
                    if (retval == null || retval.equals(newsItemHeader)
                            || retval.equals(moreNewsItem)) {
                        retval = getLayoutInflater().inflate(R.layout.newsitem, null);

                        newsItemViewHolder = new NewsItemViewHolder();
                        newsItemViewHolder.newsItemAsyncImageView = (AsyncImageView) retval
                                .findViewById(R.id.newsItemAsyncImageView);
                        newsItemViewHolder.newsItemAsyncImageView
                                .setLayoutParams(new LinearLayout.LayoutParams(TUtil
                                        .getMeasuredOneQuarterScreenWidth(TNewsActivity.this), TUtil
                                        .getMeasuredOneQuarterScreenWidth(TNewsActivity.this)));
                        newsItemViewHolder.newsItemAsyncImageView
                                .setDefaultImageResource(R.drawable.price_logo);
                        newsItemViewHolder.newsItemTitleTextView = (TextView) retval
                                .findViewById(R.id.newsItemTitleTextView);
                        retval.setTag(newsItemViewHolder);
                    } else {
                        newsItemViewHolder = (NewsItemViewHolder) retval.getTag();
                    }

                    String imageUrl = "";
                    // Rows whose quarter-screen image width is above 100 pixels get the medium
                    // image, and smaller ones the small image.
                    if (TUtil.getMeasuredOneQuarterScreenWidth(TNewsActivity.this) > 100) {
                        imageUrl = newsItem.getMediumImageUrl();
                    } else {
                        imageUrl = newsItem.getSmallImageUrl();
                    }
                    newsItemViewHolder.newsItemAsyncImageView
                            .setImageCachePrefix("n");
                    // An empty URL is passed as null, so a recycled row does not keep the previous
                    // article's image URL.
                    if (imageUrl != null && imageUrl.length() > 0) {
                        newsItemViewHolder.newsItemAsyncImageView.setUrl(imageUrl);
                    } else {
                        newsItemViewHolder.newsItemAsyncImageView.setUrl(null);
                    }

                    newsItemViewHolder.newsItemAsyncImageView
                            .setOnClickListener(onClickNewsDetailListener);
                    newsItemViewHolder.newsItemTitleTextView.setText(TUtil.Null2Str(newsItem
                            .getTitle()));
                    newsItemViewHolder.newsItemTitleTextView
                            .setOnClickListener(onClickNewsDetailListener);

                    // Even and odd positions get different backgrounds, giving alternating row
                    // shading.
                    if ((position % 2) == 0) {
                        retval.setBackgroundResource(R.drawable.listviewrowbackground);
                    } else {
                        retval.setBackgroundResource(R.drawable.listviewrowbackgroundgray);
                    }

                    retval.setOnClickListener(onClickNewsDetailListener);
                }
            }

            return (retval);
        }

        /**
         * Caches the image and title views of an inflated article row in its tag, so recycled rows
         * skip the lookups.
         */
        private class NewsItemViewHolder {

            AsyncImageView newsItemAsyncImageView;
            TextView newsItemTitleTextView;
        }

        /**
         * Caches the views of the single header row, stored in its tag by the constructor.
         */
        private class NewsHeaderViewHolder {

            TextView newsItemHeaderTitleTextView;
            TextView newsItemHeaderDescTextView;
            AsyncImageView newsItemHeaderAsyncImageView;
        }
    }
}

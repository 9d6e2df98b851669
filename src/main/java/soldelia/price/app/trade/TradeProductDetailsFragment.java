/*
 * Shows the details of one trade listing. The listing is fetched from the trade API by item id, or
 * bound at once when tradeItem was set beforehand, and bindItemDetails then fills the text rows,
 * the gallery banner and a bottom bar whose buttons depend on whether the viewer is the seller and
 * on the trade status code. tradeItem is the shared state: the fetch success listener writes it,
 * and bindItemDetails and every click handler read it. Login, logout and refresh events arriving
 * through EventBus trigger a new fetch. Bookmark add and delete requests report back through
 * listener objects that receive this fragment.
 */
package soldelia.price.app.trade;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.util.AppHelper;
import soldelia.price.app.BaseActivity;
import soldelia.price.app.LoginCallback;
import soldelia.price.app.LoginStateListener;
import soldelia.price.app.trade.MainActivityHost;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.DlgShareFragment;
import soldelia.price.app.AppFragment;
import soldelia.price.app.trade.BookmarkErrorListener;
import soldelia.price.app.trade.BookmarkResponseListener;
import soldelia.price.app.trade.ButtonPreDrawListener;
import soldelia.price.app.trade.EnquiryClickListener;
import soldelia.price.app.trade.HighlighterDelegate;
import soldelia.price.app.trade.IndicatorProgressListener;
import soldelia.price.app.trade.ManageClickListener;
import soldelia.price.app.trade.OpenOfferClickListener;
import soldelia.price.app.trade.UnselectedDelegate;
import soldelia.price.app.trade.ViewOfferClickListener;
import soldelia.price.app.trade.ZoneIndicatorPreDrawListener;
import soldelia.price.util.Analytics;
import soldelia.price.util.AnalyticsConfig;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.util.TradeManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;
import com.google.gson.Gson;

import dagger.android.DispatchingAndroidInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import soldelia.price.app.ProductDetailPagerFragment;
import soldelia.price.app.R;
import soldelia.price.dto.FAFBTrackingParam;
import soldelia.price.dto.FAFBTrackingParamNavigation;
import soldelia.price.dto.GAParam;
import soldelia.price.dto.RedDot;
import soldelia.price.dto.TGallery;
import soldelia.price.dto.TListAttachment;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeItemDetailWrapper;
import soldelia.price.dto.TradeProductRefresh;
import soldelia.price.dto.TradeZone;
import soldelia.price.dto.ViewPagerScrollPos;
import soldelia.price.messenger.core.dto.ChatUser;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.FadeInImageView;

import com.android.volley.Response;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;


import de.greenrobot.event.EventBus;

/**
 * Registered on EventBus from onCreate until onDestroy, so the onEvent methods below run whenever
 * matching events are posted. It implements HasAndroidInjector so fragments nested under it can be
 * injected through the injector field.
 */
public class TradeProductDetailsFragment extends AppFragment implements
        LoginStateListener, HasAndroidInjector {

    /**
     * Receives the FAFBTrackingParam built on each successful detail response.
     */
    @Inject
    public FirebaseAnalyticsHelper trackingService;
    /**
     * Passed to BannerPagerAdapter, which loads the gallery pages.
     */
    @Inject
    public AppNavigator imageLoader;
    /**
     * Returned by androidInjector() so fragments nested under this one can be injected.
     */
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;
    /**
     * Passed as the first argument of AppNavigator.startChat when the seller chat is opened.
     */
    @Inject
    public AppNavigator chatHelper;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    /**
     * Kept GONE while the first fetch runs and made VISIBLE on the first successful response.
     */
    @BindView(R.id.layoutWrapper)
    public ViewGroup mLayoutWrapper;
    @BindView(R.id.tvProduct)
    public TextView mTvProduct;
    @BindView(R.id.tvTradeStatus)
    public TextView mTvTradeStatus;
    @BindView(R.id.tvCurrency)
    public TextView mTvCurrency;
    @BindView(R.id.tvPrice)
    public TextView mTvPrice;
    @BindView(R.id.tvProductStatus)
    public TextView mTvProductStatus;
    @BindView(R.id.tvDescription)
    public TextView mTvDescription;
    @BindView(R.id.tvWarrenty)
    public TextView mTvWarrenty;
    @BindView(R.id.tvCategory)
    public TextView mTvCategory;
    @BindView(R.id.tvExpiryDate)
    public TextView mTvExpiryDate;
    @BindView(R.id.tvLastUpdate)
    public TextView mTvLastUpdate;
    @BindView(R.id.tvSeller)
    public TextView mTvSeller;
    @BindView(R.id.tvFirstHandPrice)
    public TextView mTvFirstHandPrice;
    @BindView(R.id.tvBrowse)
    public TextView mTvBrowse;
    @BindView(R.id.imgReport)
    public View mViewReport;
    @BindView(R.id.verticalSwipeRefreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.loDescription)
    public View mLoDescription;
    @BindView(R.id.loFirstHandPrice)
    public View mLoFirstHandPrice;
    @BindView(R.id.loProductStatus)
    public View mLoProductStatus;
    @BindView(R.id.loSeller)
    public View mLoSeller;
    @BindView(R.id.loBrowse)
    public View mLoBrowse;
    /**
     * Loaded with the first-hand price label image, falling back to the transparent placeholder.
     */
    @BindView(R.id.imgPriceLabel)
    public FadeInImageView mImgPriceLabel;
    /**
     * The background drawable shows the bookmark state, and the view is hidden when the item
     * carries a disabled-zone message.
     */
    @BindView(R.id.imgBookMark)
    public ImageView mImgBookMark;
    /**
     * Bottom bar container. bindItemDetails fills it with the disabled-zone indicator or with one
     * inflated button layout for the current viewer.
     */
    @BindView(R.id.loBottomBtns)
    public FrameLayout mLoBottomBtns;
    @BindView(R.id.layoutBanner)
    public View mLayoutBanner;
    @BindView(R.id.indicator)
    public CustomShapePagerIndicator indicator;
    @BindView(R.id.viewPager)
    public LoopingViewPager viewPager;
    /**
     * Inflated only once, by the first showLoading call.
     */
    @BindView(R.id.viewStub)
    public ViewStub mViewStub;
    /**
     * Inflated only once, by the first showTransparentLoading call, and shown while a bookmark
     * request runs.
     */
    @BindView(R.id.viewStubProgress)
    public ViewStub mViewStubTransparent;

    public static final int REQUEST_CODE = 0;
    /**
     * Sent as item_id in the detail and bookmark requests, and used as the browse-history key.
     * newInstance assigns it.
     */
    public String itemId;
    /**
     * Stays null until showLoading inflates the stub. The inflated view is kept because a ViewStub
     * can be inflated only once.
     */
    public View loadingView;
    public View transparentLoadingView;
    /**
     * Copied from tradeItem.isBookMarked() on every bind. It decides whether a tap on the bookmark
     * icon adds or deletes the bookmark.
     */
    public boolean bookmarked = false;
    /**
     * While false, each newly built bottom view or zone indicator gets a pre-draw listener. It is
     * reset to false whenever the bar switches between the seller and buyer layouts.
     */
    public boolean shouldAnimateButtons = false;
    /**
     * Records which button set was last built, so a switch between seller and buyer can be
     * detected and shouldAnimateButtons reset.
     */
    public boolean sellerButtonsShown = false;
    /**
     * Set true just before a bookmark request is sent. While it is true, a tap on the icon takes
     * the requireLogin branch instead of sending another request.
     */
    public boolean bookmarkInProgress = false;
    /**
     * When true, the seller and buyer buttons are not rebuilt. The disabled-zone indicator is
     * still added.
     */
    public boolean hideBottomButtons;
    /**
     * Ensures the detail screen view is sent only once per fragment instance, even across
     * refreshes and re-logins.
     */
    public boolean trackingSent = false;
    /**
     * Null until the first successful fetch unless it was set before onActivityCreated. The click
     * handlers dereference it, so most of them check it first.
     */
    public TradeItem tradeItem;
    /**
     * Assigned in onActivityCreated. isSellerViewer reads it, so it must be set before the first
     * bind.
     */
    public LoginManager loginManager;
    /**
     * Display height in pixels. Both loading overlays derive their height from it.
     */
    public int screenHeight;
    /**
     * Remembers the latest RedDot state so that setupToolbar, run later, picks the matching back
     * icon.
     */
    public boolean redDotOn = false;

    /**
     * Stores the id directly in fields rather than in an arguments Bundle, and leaves the bottom
     * buttons enabled.
     */
    public static TradeProductDetailsFragment newInstance(String id) {
        TradeProductDetailsFragment f = new TradeProductDetailsFragment();
        f.itemId = id;
        f.hideBottomButtons = false;
        return f;
    }

    /**
     * Static helper that opens a chat with the listing's seller. It requires tradeItem to be
     * loaded, because the seller id and the item id are read without null checks. The enquiry
     * analytics event is sent only for a plain chat (withOffer false). The chat itself starts only
     * while the fragment is attached, and withOffer is passed on to AppNavigator.startChat
     * together with the item id.
     */
    public static void openChatWithSeller(TradeProductDetailsFragment fragment, boolean withOffer) {
        if (!withOffer) {
            fragment.trackEvent(Analytics.EVENT_TRADE_ENQUIRY);
        }
        if (fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            String sellerId = fragment.tradeItem.getSellerId();
            AppNavigator.startChat(fragment.chatHelper, activity, null,
                    new ChatUser("", "MEM", sellerId, null, null, null, null, false, 128, null), "TRA",
                    fragment.tradeItem.getItemId(), withOffer, null, null, null, false, false, null, 4032);
        }
    }


    /**
     * Sets the title, a back icon that follows redDotOn, and the share menu. Share opens
     * DlgShareFragment only after the item has loaded and while the fragment is attached.
     * Otherwise the tap does nothing.
     */
    @Override
    public void setupToolbar() {
        mToolbar.setTitle(getString(R.string.pr_trade2_title));
        boolean isDotOn = redDotOn;
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(isDotOn ? R.drawable.actionbar_back_light_red : R.drawable.actionbar_back_light);
        }
        mToolbar.inflateMenu(R.menu.menu_trade_share);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (tradeItem != null && getActivity() != null) {
                    DlgShareFragment fragment = DlgShareFragment.newInstance("SHARE_TRADE_PRODUCT_DETAILS", tradeItem);
                    fragment.show(getFragmentManager(), DlgShareFragment.class.getName());
                }
                // Returns false, so the click is not reported as consumed.
                return false;
            }
        });

        // Back navigation is delegated to the activity, and is skipped once the fragment has been
        // detached.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * The order matters here. loginManager and screenHeight must be set before bindItemDetails or
     * showLoading run, because isSellerViewer and the overlay height depend on them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Marks the shared analytics config as being in the trade section while this screen is
        // active.
        AnalyticsConfig.getInstance(getActivity()).section = "TRADE";

        loginManager = LoginManager.getInstance(getActivity());

        // get the height of the screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;


        // A preset item is bound without a network call. Otherwise the spinner shows and the
        // content stays hidden until the response listener makes it visible.
        if (tradeItem != null) {
            bindItemDetails();
        } else {
            showLoading(true);
            mLayoutWrapper.setVisibility(View.GONE);
            System.out.println("fetchDetails");
            fetchDetails();
        }

        // Pull-to-refresh simply refetches. Both the success path and the error path stop the
        // refresh spinner.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                System.out.println("onRefresh");
                fetchDetails();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateOptionsMenu below fills the host's toolbar.
        setHasOptionsMenu(true);
        // Sticky registration delivers the most recent sticky event of each handled type right
        // away, for example an earlier RedDot state. The isRegistered check keeps the fragment
        // from being registered twice.
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this);
        }
    }

    /**
     * Adds a share action that is always shown and behaves like the toolbar share item: the dialog
     * opens only once tradeItem is loaded.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(0, R.id.trade_share, 0, getString(R.string.pr_news_share_to));
        item.setIcon(R.drawable.ic_action_share);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (tradeItem != null && getActivity() != null) {
                    DlgShareFragment fragment = DlgShareFragment.newInstance("SHARE_TRADE_PRODUCT_DETAILS", tradeItem);
                    fragment.show(getFragmentManager(), DlgShareFragment.class.getName());
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_product_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Ends the EventBus registration made in onCreate, so no events reach this fragment after it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.pr_trade2_title);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Accepts ResetEvent but takes no action.
     */
    public void onEvent(ResetEvent event) {
    }

    /**
     * Refetches after logout so that seller-only controls and the bookmark state are rebuilt for a
     * logged-out viewer.
     */
    public void onEvent(LoginManager.LogoutEvent event) {
        System.out.println("logoutSuccess");
        fetchDetails();
    }

    public void onEvent(LoginManager.LoginEvent event) {
        // After Login event, we will re-fetch the details again
        System.out.println("loginSuccess");
        fetchDetails();
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onPageShown() {

    }

    /**
     * Moves the banner pager to the position carried by the event, once the view is bound.
     */
    public void onEvent(ViewPagerScrollPos event) {
        if (viewPager != null) {
            viewPager.setCurrentItem(event.pos);
        }
    }

    /**
     * Delivered on the main thread because it changes the toolbar icon. A null event is ignored.
     */
    public void onEventMainThread(RedDot event) {
        if (event != null) {
            redDotOn = event.isOn;
            if (mToolbar != null) {
                mToolbar.setNavigationIcon(redDotOn ? R.drawable.actionbar_back_light_red : R.drawable.actionbar_back_light);
            }
        }
    }

    /**
     * Returns early when refresh.type is the same reference as the "DELETE" literal. Any other
     * refresh refetches the item.
     */
    public void onEvent(TradeProductRefresh refresh) {
        System.out.println("TradeProductRefresh refresh");
        if ("DELETE" == refresh.type) {
            return;
        }
        fetchDetails();
    }

    /**
     * Posts the trade_item_detail request for itemId to the shared Volley queue. The success
     * listener stores the item, sends analytics, shows and binds the content, and updates the
     * browse history. The error handler stops the spinners and shows a dialog that leaves the
     * screen.
     */
    public void fetchDetails() {

        TPhoneService request = TPhoneService.createSafely(this);
        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The request below is built with TradeItemDetailWrapper.class, so the response is
                // cast to that type.
                TradeItemDetailWrapper wrapper = (TradeItemDetailWrapper) response;
                showLoading(false);
                mRefreshLayout.setRefreshing(false);

                // A response without an item changes nothing except stopping the spinners. On the
                // first load the content then stays hidden.
                if (wrapper != null && wrapper.getTradeItem() != null) {
                    tradeItem = wrapper.getTradeItem();
                    if (!trackingSent && tradeItem != null && getActivity() != null) {
                        trackingSent = true;
                        // The integer keys are passed unchanged to Analytics.sendScreenView.
                        // trackEvent uses the same layout: source, user state, item name, and zone
                        // name when a zone is present.
                        HashMap<Integer, String> cd = new HashMap<>();
                        cd.put(1, getTrackingSource());
                        cd.put(6, AppUtils.getUserState(getActivity()));
                        String itemName = tradeItem.getItemName() != null ? tradeItem.getItemName() : "";
                        cd.put(5, itemName);

                        if (tradeItem.getZone() != null) {
                            String zone = tradeItem.getZone().getZoneName() != null ? tradeItem.getZone().getZoneName() : "";
                            cd.put(2, zone);
                        }

                        Analytics.sendScreenView(getActivity(), Analytics.SCREEN_TRADE_DETAIL, cd, null);
                    }

                    // Unlike the screen view, this tracking param is sent on every successful
                    // response, including refreshes and re-fetches after login.
                    if (tradeItem != null && getActivity() != null) {
                        FAFBTrackingParamNavigation.Builder navigationBuilder = new FAFBTrackingParamNavigation.Builder()
                                .location1(getResources().getString(R.string.pr_navigation_trade));
                        if (tradeItem.getZone() != null) {
                            navigationBuilder.location2(tradeItem.getZone().getZoneName());
                        }

                        // createDate receives the creation date string together with its pattern,
                        // and id receives the item id from the response.
                        FAFBTrackingParam param = new FAFBTrackingParam.Builder()
                                .screenName("trade_detail")
                                .section("trade")
                                .navigation(navigationBuilder.build())
                                .product(tradeItem.getItemName())
                                .createDate(tradeItem.getCreationDate(), "yyyy-MM-dd HH:mm:ss")
                                .id(tradeItem.getItemId())
                                .build();

                        trackingService.track(param);
                    }

                    mLayoutWrapper.setVisibility(View.VISIBLE);
                    bindItemDetails();

                    // keep the browse history, newest first, at most 50 entries
                    TradeManager manager = TradeManager.getInstance(getActivity());
                    // The history is keyed by the requested itemId, not by the id inside the
                    // response.
                    String id = itemId;
                    TradeItem item = tradeItem;
                    if (!TextUtils.isEmpty(id) && item != null) {
                        if (manager.isItemCacheEnabled()) {
                            // Removes only the first match, then reinserts the id at the front.
                            // For example, [A, B, C] with B opened becomes [B, A, C].
                            for (int index = 0; index < manager.itemIds.size(); index++) {
                                if (manager.itemIds.get(index).equals(id)) {
                                    manager.itemIds.remove(index);
                                    // The item list is trimmed at the same index, so items stays
                                    // aligned with itemIds.
                                    manager.items.remove(index);
                                    break;
                                }
                            }
                            manager.itemIds.add(0, id);
                            manager.items.add(0, item);
                            // Caps the history at 50 entries. When a 51st id arrives at the front,
                            // the last (oldest) entry is dropped, from both lists when the cache
                            // is enabled.
                            if (manager.itemIds.size() > 50) {
                                manager.itemIds.remove(manager.itemIds.size() - 1);
                                manager.items.remove(manager.items.size() - 1);
                            }
                            manager.saveItems();
                        } else {
                            for (int index = 0; index < manager.itemIds.size(); index++) {
                                if (manager.itemIds.get(index).equals(id)) {
                                    manager.itemIds.remove(index);
                                    break;
                                }
                            }
                            manager.itemIds.add(0, id);
                            if (manager.itemIds.size() > 50) {
                                manager.itemIds.remove(manager.itemIds.size() - 1);
                            }
                            manager.saveItemIds();
                        }
                        // In both branches the id list is also written to preferences as a JSON
                        // array under the TRADE_BROWSE_HISTORY key.
                        AppHelper.savePreference(manager.context, "TRADE_BROWSE_HISTORY", "TRADE_BROWSE_HISTORY",
                                new Gson().toJson(manager.itemIds));
                    }

                }
            }
        };

        // The dialog cannot be cancelled, so its only button, which goes back, is the way out. The
        // result of the default handler is still returned.
        ErrorHandler errorHandler = new ErrorHandler(getActivity()) {
            @Override
            public boolean handleErrorResponse(VolleyError error) {
                mRefreshLayout.setRefreshing(false);
                showLoading(false);
                if (getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    String message = AppHelper.getErrorMessage(error, getActivity());
                    builder.setMessage(message);
                    builder.setPositiveButton(getString(R.string.pr_general_back), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
                return super.handleErrorResponse(error);
            }
        };

        // The request is asynchronous, and Volley runs the listeners later on the main thread.
        // itemId is sent as given.
        Map<String, String> params = TPhoneService.getDefaultParams();
        params.put("class", "trade");
        params.put("action", "trade_item_detail");
        params.put("item_id", itemId);
        TPhoneService.ApiRequest apiRequest = request.new ApiRequest<>(request.apiUrl, TradeItemDetailWrapper.class, params,
                responseListener, errorHandler);
        TPhoneService.getRequestQueue().add(apiRequest);
    }

    /**
     * Opens the report flow for the loaded item, passing the current tracking source along.
     */
    @OnClick(R.id.imgReport)
    public void onImgReportClick() {
        if (tradeItem != null && getActivity() != null) {
            ((BaseActivity) getActivity()).openFragment(this, TradeReportPagingFragment.newInstanceWithSource(tradeItem, getTrackingSource()), true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the transparent overlay and posts trade_add_bookmark for itemId.
     * BookmarkResponseListener gets true here and false in the delete path. This method is also
     * called directly after a successful login, which skips the bookmarkInProgress check.
     */
    public void addBookmark() {
        showTransparentLoading(true);
        TPhoneService request = TPhoneService.createSafely(this);
        BookmarkResponseListener responseListener = new BookmarkResponseListener(this, true);
        BookmarkErrorListener errorListener = new BookmarkErrorListener(this, getActivity());
        Map<String, String> params = TPhoneService.getDefaultParams();
        params.put("class", "trade");
        params.put("action", "trade_add_bookmark");
        params.put("item_id", itemId);
        TPhoneService.ApiRequest apiRequest = request.new ApiRequest<>(request.apiUrl, TStatusWrapper.class, params,
                responseListener, errorListener);
        TPhoneService.getRequestQueue().add(apiRequest);
    }

    /**
     * Rebuilds the whole screen from tradeItem and does nothing while the fragment is detached or
     * the item is missing. It runs after every fetch, so the click listeners are replaced each
     * time and the seller or buyer bottom bar is cleared before new buttons are added.
     */
    public void bindItemDetails() {
        if (getActivity() != null && tradeItem != null) {
            // An item whose zone is disabled loses the toolbar menu and the bookmark icon, and
            // gets the indicator bar further below.
            if (AppUtils.isNotEmpty(tradeItem.getDisabledZoneMsg())) {
                mToolbar.getMenu().clear();
                mImgBookMark.setVisibility(View.GONE);
            }

            mTvProduct.setText(AppStrings.orEmpty(tradeItem.getItemName()));
            mTvCurrency.setText(AppUtils.getCurrencySymbol(tradeItem.getItemPrice()));
            mTvPrice.setText(AppUtils.formatPrice(tradeItem.getItemPrice()));

            // Hides the whole condition row when the value is empty, instead of showing a blank
            // label.
            setTextOrHide(mLoProductStatus, mTvProductStatus, tradeItem.getConditionDisplay());

            // Shows the warranty expiry when the item has a warranty, and a fixed placeholder
            // string otherwise.
            mTvWarrenty.setText(tradeItem.isWarranty() ? tradeItem.getWarrantyExpiry() : "沒有");

            // The category row is shown only when the zone exists and has a non-empty name.
            boolean hasValidCategory = tradeItem.getZone() != null && AppUtils.isNotEmpty(tradeItem.getZone().getZoneName());
            mTvCategory.setText(hasValidCategory ? tradeItem.getZone().getZoneName() : "");
            mTvCategory.setVisibility(hasValidCategory ? View.VISIBLE : View.GONE);

            // Reads the zone when the row is tapped and turns a null name or id into an empty
            // string before opening the product list for that zone.
            mTvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TradeZone zone = new TradeZone();
                    zone.setName(tradeItem.getZone().getZoneName() != null ? tradeItem.getZone().getZoneName() : "");
                    zone.setZid(tradeItem.getZone().getZoneId() != null ? tradeItem.getZone().getZoneId() : "");
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).openFragment(TradeProductDetailsFragment.this,
                                TradeProductListFragment.newInstanceForZone(zone), true);
                    }
                }
            });

            setTextOrHide(mLoDescription, mTvDescription, tradeItem.getItemDescription());

            // The first-hand price row appears only when a price is given. It links to the product
            // page only when productId is non-empty. Otherwise the listener is cleared to null.
            if (TextUtils.isEmpty(tradeItem.getFirsthandPrice())) {
                mLoFirstHandPrice.setVisibility(View.GONE);
            } else {
                mLoFirstHandPrice.setVisibility(View.VISIBLE);

                mTvFirstHandPrice.setText(AppStrings.orEmpty(tradeItem.getFirsthandPrice()));
                mImgPriceLabel.loadImage(tradeItem.getFirsthandPriceImageUrl() != null ? tradeItem.getFirsthandPriceImageUrl() : "", R.drawable.placeholder_transparent);
                mLoFirstHandPrice.setOnClickListener(AppUtils.isNotEmpty(tradeItem.getProductId()) ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            // GA
                            HashMap<Integer, String> cd = new HashMap<>();
                            cd.put(1, getTrackingSource());
                            cd.put(6, AppUtils.getUserState(getActivity()));
                            Analytics.sendScreenView(getActivity(), Analytics.SCREEN_TRADE_PRODUCT_LINK, cd, null);
                        }
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).openFragment(TradeProductDetailsFragment.this, ProductDetailPagerFragment.newInstanceByProductId(tradeItem.getProductId(), ""), true);

                        }
                    }
                } : null);
            }

            mTvExpiryDate.setText(AppStrings.orEmpty(tradeItem.getExpiryDate()));
            mTvLastUpdate.setText(AppStrings.orEmpty(tradeItem.getLastUpdateDate()));

            mTvTradeStatus.setText(AppStrings.orEmpty(tradeItem.getTradeStatusText()));
            // Only the status text color depends on the code: "SO" turns it green, "E" turns it
            // red, and any other code keeps the current color. The bottom bar below also treats
            // "EI" as expired.
            boolean isSold = "SO".equalsIgnoreCase(tradeItem.getItemTradeStatusCode() != null ? tradeItem.getItemTradeStatusCode() : "");
            boolean isExpired = "E".equalsIgnoreCase(tradeItem.getItemTradeStatusCode() != null ? tradeItem.getItemTradeStatusCode() : "");
            if (isSold) {
                mTvTradeStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.priceGreen2));
            } else if (isExpired) {
                mTvTradeStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ecom_price_red));
            }

            mTvSeller.setText(AppStrings.orEmpty(tradeItem.getSellerUsername()));
            FadeInImageView mImgPriceLabel = this.mImgPriceLabel;
            String firsthandPriceImageUrl = tradeItem.getFirsthandPriceImageUrl();
            if (firsthandPriceImageUrl == null) {
                firsthandPriceImageUrl = "";
            }
            mImgPriceLabel.loadImage(firsthandPriceImageUrl, R.drawable.placeholder_transparent);

            // Tapping the seller name opens the viewer's own trade page when they are the seller,
            // and the seller's page otherwise.
            mTvSeller.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null && tradeItem != null) {
                        AppFragment fragment = isSellerViewer() ? new MyTradeMainFragment() : TradeSellerMainFragment.newInstance(tradeItem.getSellerId());
                        ((BaseActivity) getActivity()).openFragment(TradeProductDetailsFragment.this, fragment, true);
                    }
                }
            });

            // The bookmark state comes from the server on every bind, so a refetch overwrites any
            // local toggle.
            bookmarked = tradeItem.isBookMarked();
            mImgBookMark.setBackgroundResource(bookmarked ? R.drawable.trade_bkmark_after : R.drawable.trade_bkmark);

            mImgBookMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-in tap with no request running toggles the bookmark. Any other tap
                    // asks for login, and a successful login always adds the bookmark without
                    // checking whether it is already set.
                    if (!bookmarkInProgress && LoginManager.getInstance(getActivity()).isLoggedIn()) {
                        bookmarkInProgress = true;
                        if (!bookmarked) {
                            trackEvent(Analytics.EVENT_TRADE_BOOKMARK);
                            addBookmark();
                        } else {
                            // Mirrors addBookmark but sends trade_delete_bookmark and builds the
                            // response listener with false.
                            showTransparentLoading(true);
                            TPhoneService request = TPhoneService.createSafely(TradeProductDetailsFragment.this);
                            BookmarkResponseListener responseListener = new BookmarkResponseListener(TradeProductDetailsFragment.this, false);
                            BookmarkErrorListener errorListener = new BookmarkErrorListener(TradeProductDetailsFragment.this, getActivity());
                            Map<String, String> params = TPhoneService.getDefaultParams();
                            params.put("class", "trade");
                            params.put("action", "trade_delete_bookmark");
                            params.put("item_id", itemId);
                            TPhoneService.ApiRequest apiRequest = request.new ApiRequest<>(request.apiUrl, TStatusWrapper.class,
                                    params, responseListener, errorListener);
                            TPhoneService.getRequestQueue().add(apiRequest);
                        }
                    } else {
                        AppUtils.requireLogin(TradeProductDetailsFragment.this, new LoginCallback() {
                            @Override
                            public void onLoginCancelled(Bundle bundle) {
                            }

                            @Override
                            public void onLoginSuccess(Bundle bundle) {
                                addBookmark();
                            }
                        }, new GAParam(Analytics.LOGIN_SOURCE_TRADE_BOOKMARK));
                    }

                }
            });

            // The view counter is shown only to the seller, and the report icon only to other
            // viewers.
            mLoBrowse.setVisibility(isSellerViewer() ? View.VISIBLE : View.GONE);
            mTvBrowse.setText(AppStrings.orEmpty(tradeItem.getViewTotal()));
            mViewReport.setVisibility(isSellerViewer() ? View.GONE : View.VISIBLE);

            // With a disabled zone, the indicator is added to the bottom bar in place of any
            // seller or buyer buttons.
            if (AppUtils.isNotEmpty(tradeItem.getDisabledZoneMsg())) {
                View indicatorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_trade_zone_disable_indicator, mLoBottomBtns, false);
                TextView tvZoneDisabledMsg = (TextView) indicatorView.findViewById(R.id.tvZoneDisabledMsg);
                tvZoneDisabledMsg.setText(tradeItem.getDisabledZoneMsg());

                if (!shouldAnimateButtons) {
                    indicatorView.getViewTreeObserver().addOnPreDrawListener(new ZoneIndicatorPreDrawListener(this, indicatorView));
                }

                mLoBottomBtns.addView(indicatorView);
            } else {
                // Clearing first keeps repeated binds from stacking more than one button layout in
                // the bar.
                if (!hideBottomButtons) {
                    // reset buttons
                    mLoBottomBtns.removeAllViews();

                    isSold = "SO".equalsIgnoreCase(tradeItem.getItemTradeStatusCode());
                    isExpired = "E".equalsIgnoreCase(tradeItem.getItemTradeStatusCode())
                            || "EI".equalsIgnoreCase(tradeItem.getItemTradeStatusCode());

                    View view = null;
                    // Seller layout: Manage and View Offers buttons. For example, totalChatRoom
                    // "3" gives the label suffix " (3)" and an enabled yellow button, while 0
                    // gives white text on the dimmed, disabled background.
                    if (isSellerViewer()) {
                        if (!sellerButtonsShown) {
                            sellerButtonsShown = true;
                            shouldAnimateButtons = false;
                        }
                        view = LayoutInflater.from(getActivity()).inflate(R.layout.btn_trade_seller, mLoBottomBtns, false);
                        TextView btnManage = (TextView) view.findViewById(R.id.btnManage);
                        btnManage.setOnClickListener(new ManageClickListener(TradeProductDetailsFragment.this));
                        TextView tvViewOffer = (TextView) view.findViewById(R.id.tvViewOffer);
                        int totalOffer = MathUtils.toInt(tradeItem.getTotalChatRoom());
                        tvViewOffer.setText(getString(R.string.pr_trade2_item_detail_view_buyer) + " (" + totalOffer + ")");
                        tvViewOffer.setTextColor(totalOffer > 0 ? ContextCompat.getColor(getActivity(), R.color.color_trade_text_enable) : Color.WHITE);
                        tvViewOffer.setEnabled(totalOffer > 0);
                        if (totalOffer > 0) {
                            tvViewOffer.setBackgroundResource(R.drawable.selector_yellow_btn);
                        } else {
                            tvViewOffer.setBackgroundResource(R.drawable.bg_dim_button);
                        }
                        tvViewOffer.setOnClickListener(new ViewOfferClickListener(TradeProductDetailsFragment.this));
                    } else {
                        // Buyer layout: a sold item gets the sold indicator, an "E" or "EI" item
                        // gets no bottom view at all, and any other item gets the Enquiry and Open
                        // Offer buttons.
                        if (sellerButtonsShown) {
                            sellerButtonsShown = false;
                            shouldAnimateButtons = false;
                        }
                        if (isSold) {
                            view = LayoutInflater.from(getActivity()).inflate(R.layout.view_trade_sold_indicator, mLoBottomBtns, false);
                        } else if (!isExpired) {
                            view = LayoutInflater.from(getActivity()).inflate(R.layout.btn_trade_buyer, mLoBottomBtns, false);
                            TextView btnEnquiry = (TextView) view.findViewById(R.id.btnEnquiry);
                            btnEnquiry.setOnClickListener(new EnquiryClickListener(TradeProductDetailsFragment.this));
                            TextView btnOpenOffer = (TextView) view.findViewById(R.id.btnOpenOffer);
                            btnOpenOffer.setOnClickListener(new OpenOfferClickListener(TradeProductDetailsFragment.this));
                        }
                    }
                    // The pre-draw listener is attached only while shouldAnimateButtons is false.
                    // The view is added whether or not the listener is attached.
                    if (view != null) {
                        if (!shouldAnimateButtons) {
                            view.getViewTreeObserver().addOnPreDrawListener(new ButtonPreDrawListener(this, view));
                        }
                        mLoBottomBtns.addView(view);
                    }
                }
            }

            // The banner appears only when there is at least one image. Videos are appended after
            // the images. For example, 2 images and 1 video give 3 pages with the indicator
            // visible, while a single image hides the indicator.
            if (tradeItem != null && tradeItem.getListAttachment() != null && AppUtils.hasItems(tradeItem.getListAttachment().getImage())) {
                TListAttachment listAttachment = tradeItem.getListAttachment();
                mLayoutBanner.setVisibility(View.VISIBLE);
                ArrayList<TGallery> galleryList = new ArrayList<>();
                galleryList.addAll(listAttachment.getImage());
                if (AppUtils.hasItems(listAttachment.getVideo())) {
                    galleryList.addAll(listAttachment.getVideo());
                }

                if (galleryList.size() == 1) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
                // A new adapter is built on every bind, so a refresh resets the gallery to the new
                // attachment list.
                soldelia.price.app.BannerPagerAdapter adapter = new soldelia.price.app.BannerPagerAdapter(imageLoader, galleryList, true);
                viewPager.setAdapter(adapter);
                indicator.setHighlighterViewDelegate(new HighlighterDelegate(this));
                indicator.setUnselectedViewDelegate(new UnselectedDelegate(this));

                viewPager.setOnIndicatorProgress(new IndicatorProgressListener(this));

                // Auto-scroll restarts with this interval, and the indicator count is read from
                // the pager only after the adapter has been set.
                viewPager.setInterval(5000);
                viewPager.resumeAutoScroll();
                indicator.updateIndicatorCounts(viewPager.getIndicatorCount());

            } else {
                mLayoutBanner.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Requires loginManager and tradeItem to be non-null. A null seller id or a null member id is
     * compared as an empty string, and a logged-out viewer is never the seller.
     */
    public boolean isSellerViewer() {
        return loginManager.isLoggedIn()
                && (tradeItem.getSellerId() != null ? tradeItem.getSellerId() : "")
                .equals(loginManager.member.getMemberId() != null ? loginManager.member.getMemberId() : "");
    }

    /**
     * Inflates the stub on the first call only. The height is the screen height minus the host
     * header height minus 100dp. For example, 1920 − 168 − 300 (100dp at 3x density) = 1452 px.
     * The host activity must be a MainActivityHost, or the cast fails.
     */
    public void showLoading(boolean show) {
        if (loadingView == null) {
            loadingView = mViewStub.inflate();
            int height = screenHeight - ((MainActivityHost) getActivity()).getHeaderView().getHeight() - AppStrings.dpToPx(getActivity(), 100);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            loadingView.setLayoutParams(params);
        }
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Same sizing as showLoading, for the see-through overlay shown while a bookmark request is in
     * flight.
     */
    public void showTransparentLoading(boolean show) {
        if (transparentLoadingView == null) {
            transparentLoadingView = mViewStubTransparent.inflate();
            int height = screenHeight - ((MainActivityHost) getActivity()).getHeaderView().getHeight() - AppStrings.dpToPx(getActivity(), 100);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            transparentLoadingView.setLayoutParams(params);
        }
        transparentLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a "user" category event with the same integer-keyed map as the detail screen view.
     * Nothing is sent before the item has loaded or while the fragment is detached.
     */
    public void trackEvent(String eventName) {

        if (tradeItem != null && getActivity() != null) {
            HashMap<Integer, String> cd = new HashMap<>();
            cd.put(1, getTrackingSource());
            cd.put(6, AppUtils.getUserState(getActivity()));
            String itemName = tradeItem.getItemName() != null ? tradeItem.getItemName() : "";
            cd.put(5, itemName);

            if (tradeItem.getZone() != null) {
                String zone = tradeItem.getZone().getZoneName() != null ? tradeItem.getZone().getZoneName() : "";
                cd.put(2, zone);
            }

            Analytics.sendEvent(getActivity(), "user", eventName, cd);
        }
    }

    /**
     * Does nothing if either view is null. A null or empty value hides the row and leaves the
     * previous text in place.
     */
    public void setTextOrHide(View layout, TextView textView, String value) {
        if (textView == null || layout == null) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            textView.setText(value);
        }


    }

    /**
     * Dagger looks for the nearest HasAndroidInjector among the parent fragments and the activity,
     * so nested fragments are injected through this injector.
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    /**
     * Marker event with no fields. The handler above accepts it without acting on it.
     */
    public static class ResetEvent {
    }
}

/*
 * Shows a paged two-column grid of trade listings and fills it from a remote service, either by
 * product (when pid is set) or by zone, sort type and keyword, with empty ad placeholder items
 * inserted at a configured interval. onActivityCreated wires the grid, paging, pull-to-refresh,
 * FAB hiding, drawer toggle and header, then starts the first load if the list is empty. Sort
 * buttons, drawer zone choices and EventBus events all go through resetAndLoad, which clears the
 * list and bumps requestGeneration before loading page 1. Each reply reaches
 * TradeListResponseListener, which drops stale generations, appends the items, advances pageNo,
 * toggles paging and logs analytics.
 */
package soldelia.price.app.trade;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.app.BaseActivity;
import soldelia.price.util.AdConfigManager;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.app.trade.ChoiceDialogFragment;
import soldelia.price.app.trade.ItemClickListener;
import soldelia.price.app.trade.AppBarOffsetListener;
import soldelia.price.app.trade.PostButtonClickListener;
import soldelia.price.app.trade.SortChoiceListener;
import soldelia.price.app.trade.TradeDrawerListener;
import soldelia.price.app.trade.TradeListDelayedTask;
import soldelia.price.app.trade.TradeListErrorListener;
import soldelia.price.util.Analytics;
import soldelia.price.util.AnalyticsConfig;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.util.MemberManager;
import soldelia.price.app.trade.TradeListChangedEvent;
import soldelia.price.widget.FooterAdapterWrapper;
import soldelia.price.app.PagingListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import soldelia.price.util.ViewUtils;

import dagger.android.DispatchingAndroidInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.app.TradeCategoryFragment;
import soldelia.price.dto.FAFBTrackingParam;
import soldelia.price.dto.FAFBTrackingParamNavigation;
import soldelia.price.dto.FirstToTradeItemListWrapper;
import soldelia.price.dto.RedDot;
import soldelia.price.dto.TAdConfigZone;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeProductListWrapper;
import soldelia.price.dto.TradeProductRefresh;
import soldelia.price.dto.TradeZone;
import soldelia.price.listview_adapter.TradeProductGridAdapter;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingRecyclerView;
import soldelia.price.ui.TradeHomeHeaderView;
import soldelia.price.ui.VerticalSwipeRefreshLayout;

import com.android.volley.Response;
import androidx.core.content.ContextCompat;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;


import de.greenrobot.event.EventBus;

@SuppressWarnings("ConstantConditions")
public class TradeProductListFragment extends BaseToolbarFragment implements HasAndroidInjector {

    @BindView(R.id.swipeRefreshLayout) public VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView) public PagingRecyclerView mRecyclerView;
    @BindView(R.id.appbar) public AppBarLayout mAppBarLayout;
    @BindView(R.id.drawerLayout) public DrawerLayout mDrawerLayout;
    @BindView(R.id.tradeDrawer) public View mTradeDrawer;
    @BindView(R.id.fab) public FloatingActionButton mFloatingActionBtn;
    @BindView(R.id.tvSorting) public TextView mTvSorting;
    @BindView(R.id.loSorting) public View mLoSorting;
    @BindView(R.id.loHeader) public View mLoHeader;
    /**
     * Used as the full-screen loading indicator through setLoadingVisible; making a ViewStub
     * visible inflates its layout on first use.
     */
    @BindView(R.id.viewStub) public ViewStub mViewStub;

    @Inject public DispatchingAndroidInjector<Object> childInjector;
    @Inject public FirebaseAnalyticsHelper trackingHelper;

    public DisplayMetrics displayMetrics;
    public View progressOverlay;
    public GridLayoutManager gridLayoutManager;
    public TradeProductGridAdapter gridAdapter;
    /**
     * zoneId, keyword and sortType start empty and are passed unchanged to listTradeProducts, so
     * an empty value goes into the request as an empty string.
     */
    public String zoneId = "";
    public String keyword = "";
    public String sortType = "";
    /**
     * A non-empty pid switches loadTradeItems to the trade_item_list request; both sort buttons
     * reset it to "" to return to the zone/sort path.
     */
    public String pid;
    /**
     * Only sent on the pid path; the sort picker also turns it into the preselected index via
     * MathUtils.toInt.
     */
    public String sortBy = "0";
    public String title;
    public TradeZone zone;
    public TProduct linkedProduct;
    public ArrayList<TradeItem> tradeItems = new ArrayList<>();
    public FooterAdapterWrapper headerFooterAdapter;
    public TradeHomeHeaderView headerView;

    public int scrollDy = 0;
    /**
     * One-based page to request next; the response listener advances it only when more pages
     * remain, and resetAndLoad puts it back to 1.
     */
    public int pageNo = 1;
    /**
     * Used as the page_size request value, in the end-of-list test and in the ad offset
     * calculation, so all three must agree.
     */
    public int pageSize = 30;
    public boolean isZoneMode = false;
    public boolean isEmbedded = false;
    /**
     * Mirrors mRecyclerView.pagingEnabled and is read back when the view is rebuilt, so a
     * recreated list resumes paging where it stopped.
     */
    public boolean hasMorePages = false;
    /**
     * Set by resetAndLoad and consumed by the next response, which scrolls the grid back to
     * position 0 once.
     */
    public boolean shouldScrollToTop = false;
    /**
     * Counter of list resets: each response listener captures its value when created and ignores
     * its reply if the counter has moved on. Loads for further pages do not bump it, so they stay
     * valid until the next reset.
     */
    private int requestGeneration = 0;
    public int gridPadding;

    @Override public AndroidInjector<Object> androidInjector() {
        return childInjector;
    }

    @Inject public MemberManager headerHelper;
    @Inject public AppNavigator headerDataSource;

    /**
     * Builds a zone-mode instance: null zone id or name become "", so zoneId and title are never
     * null. Zone mode makes drawer choices reload in place and selects the zone screen name for
     * analytics.
     */
    public static TradeProductListFragment newInstanceForZone(TradeZone zone) {
        TradeProductListFragment fragment = new TradeProductListFragment();
        fragment.zone = zone;
        String zid = zone.getZid();
        fragment.zoneId = zid == null ? "" : zid;
        String name = zone.getName();
        fragment.title = name == null ? "" : name;
        fragment.isZoneMode = true;
        return fragment;
    }

    /**
     * Opens the details screen for the tapped item's id. A null item at the position does nothing;
     * the handler returns false in both cases.
     */
    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override public boolean onItemClick(View view, int position) {
            if (gridAdapter.getItem(position) == null) {
                return false;
            }
            String tradeNo = gridAdapter.getItem(position).getItemId();
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).replaceFragment(TradeProductListFragment.this, TradeProductDetailsFragment.newInstance(tradeNo), true);
            }
            return false;
        }
    };

    /**
     * Switches to newest-first across all zones: clearing pid sends loadTradeItems down the
     * listTradeProducts path, and clearing zoneId drops the zone filter. The loading stub is shown
     * and the toolbar title updated before the reload; the response hides the stub again.
     */
    public View.OnClickListener sortNewestListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            sortType = "0";
            pid = "";
            title = getString(R.string.pr_trade2_list_newest);
            zoneId = "";
            setLoadingVisible(true);
            setupHostToolbar();
            resetAndLoad();
        }
    };

    /**
     * Same as the newest handler but with sort type "1" and the hot title.
     */
    public View.OnClickListener sortHotListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            sortType = "1";
            title = getString(R.string.pr_trade2_list_hot);
            zoneId = "";
            pid = "";
            setLoadingVisible(true);
            setupHostToolbar();
            resetAndLoad();
        }
    };

    /**
     * Opens the post screen only for a logged-in member. It returns silently without an activity
     * or member. The checks run in order banned, email verified, mobile verified, and only the
     * first failing one is shown as a message. Otherwise TradePostActivity starts with the GA
     * section and the linked product as extras.
     */
    public void openTradePost() {
        if (getActivity() == null) {
            return;
        }

        LoginManager loginManager = LoginManager.getInstance(getActivity());
        TMember member = loginManager.member;
        if (member == null) {
            return;
        }

        String msg = "";
        if (member.isTradeBanned()) {
            msg = getString(R.string.pr_trade2_my_account_banned);
        } else if (!member.isEmailVerified()) {
            msg = getString(R.string.pr_trade2_need_email_verify);
        } else if (!member.isMobileVerified()) {
            msg = getString(R.string.pr_trade2_need_mobile_verify);
        }

        if (AppUtils.hasText(msg)) {
            AppUtils.showMessage(getActivity(), msg);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("EXTRA_GA_SECTION", getGaSection());
        intent.putExtra("EXTRA_TRADE_LINKED_PRODUCT", linkedProduct);
        intent.setClass(getActivity(), TradePostActivity.class);
        startActivity(intent);
    }

    //----------------------------------------------------------------------------------------------
    // Lifecycle Callbacks
    //----------------------------------------------------------------------------------------------

    @Override public void onAttach(Context context) {
        // Injection runs before super.onAttach so injected members such as trackingHelper and
        // headerHelper are set before later lifecycle callbacks use them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateOptionsMenu below fills the host's toolbar.
        setHasOptionsMenu(true);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_trade_product_list, container, false);
        // Binds the @BindView fields to this layout's views; they refer to the current view
        // hierarchy only.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (!isEmbedded) {
            // The category button is added only outside embedded mode. Because onResume locks the
            // drawer closed, the click first unlocks it and then toggles it open or shut.
            MenuItem item = menu.add(Menu.NONE, R.id.action_zgc, Menu.NONE, R.string.pr_side_menu_category);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.icon_sort);
            item.setOnMenuItemClickListener(item1 -> {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (!mDrawerLayout.isDrawerOpen(mTradeDrawer)) mDrawerLayout.openDrawer(mTradeDrawer, true);
                else                                mDrawerLayout.closeDrawer(mTradeDrawer, true);
                return false;
            });
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cleared here on each view creation and set again in onDestroyView.
        isViewDestroyed = false;
        // onActivityCreated runs again whenever the view is rebuilt, but registration lasts until
        // onDestroy, so the check keeps EventBus from registering this fragment twice. Sticky
        // registration also delivers the last sticky event at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }

        AnalyticsConfig.getInstance(getActivity()).section = "TRADE";

        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        // Float Button
        if (getActivity() != null) {
            mFloatingActionBtn.setElevation(AppStrings.dpToPx(getActivity(), 24));
            mFloatingActionBtn.setRippleColor(ContextCompat.getColor(getActivity(), R.color.color_trade_yellow_hover));
            ((RelativeLayout.LayoutParams) mFloatingActionBtn.getLayoutParams()).setMargins(0, 0, AppStrings.dpToPx(getActivity(), 16), AppStrings.dpToPx(getActivity(), 16));
            mFloatingActionBtn.setOnClickListener(new PostButtonClickListener(this));
        }

        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // Embedded mode shows the sort bar in place of the header; the two are exclusive.
        mLoSorting.setVisibility(isEmbedded ? View.VISIBLE : View.GONE);
        mLoHeader.setVisibility(isEmbedded ? View.GONE : View.VISIBLE);

        // Opens a three-option picker (time, low price, high price) with the current sortBy index
        // preselected; SortChoiceListener gets the fragment and the labels to apply the choice.
        mLoSorting.setOnClickListener(v -> {
            if (getActivity() != null) {
                String[] labels = new String[]{getString(R.string.pr_product_list_filterByTime), getString(R.string.pr_product_list_filterByLowPrice), getString(R.string.pr_product_list_filterByHighPrice)};
                ChoiceDialogFragment picker = ChoiceDialogFragment.newInstance(labels, new SortChoiceListener(this, labels), MathUtils.toInt(sortBy));
                picker.show(getActivity().getSupportFragmentManager(), ChoiceDialogFragment.class.getName());
            }
        });

        // Setup Grid Layout
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // View type 1 takes one of the two columns; every other type spans both. For example, the
        // progress footer fills a whole row. headerFooterAdapter is assigned further down before
        // setAdapter, and the lookup only runs during layout, so it is never read before then.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                int itemCount = headerFooterAdapter.getItemCount();
                if (position >= itemCount) {
                    return 1;
                }
                // Regular items take one column, everything else spans the full row
                return headerFooterAdapter.getItemViewType(position) != 1 ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gridPadding = (int) getResources().getDimension(R.dimen.tradeGridPadding);
        // Spacing per cell comes from GridSpacingItemDecoration below, using the tradeGridPadding
        // dimension.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(gridPadding));

        // Load next page
        mRecyclerView.pagingEnabled = hasMorePages;
        // Loads the next page using the pageNo the previous response already advanced, showing the
        // footer progress until the reply.
        mRecyclerView.setPagingListener(new PagingListener() {
            @Override public void onLoadMore() {
                System.out.println("onLoadNextPage" + pageNo);
                setProgressVisible(true);
                loadTradeItems();
            }
        });

        // SCROLL LISTENER
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs when scrolling settles or stops (any state other than 1, dragging) and only if
            // the content is taller than the list. A negative last dy slides the FAB back in;
            // otherwise it moves down by its height plus 16dp, its bottom margin, to hide it.
            // Nothing starts while a FAB animation is running.
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != 1) {
                    boolean scrollable = mRecyclerView.computeVerticalScrollRange() > mRecyclerView.getHeight();
                    if (scrollable) {
                        boolean scrollingUp = scrollDy < 0;
                        if (!isAnimating) {
                            if (scrollingUp) {
                                mFloatingActionBtn.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setListener(fabAnimatorListener).start();
                            } else {
                                int txtHeight = mFloatingActionBtn.getHeight();
                                mFloatingActionBtn.animate().translationY(txtHeight + AppStrings.dpToPx(getActivity(), 16)).setInterpolator(new DecelerateInterpolator()).setListener(fabAnimatorListener).start();
                            }
                        }
                    }
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps only the most recent delta, which decides the FAB direction above.
                scrollDy = dy;
            }
        });

        // Pull-to-refresh reloads from page 1; the spinner stops in the response listener.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                resetAndLoad();
            }
        });

        // Passes the app bar offset to the list.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mRecyclerView.setAppBarOffset(verticalOffset);
            }
        });

        // Init data set at first
        if (!AppUtils.hasItems(tradeItems)) {
            setLoadingVisible(true);
            loadTradeItems();
        }

        // Prepare the adapter
        if (getActivity() != null) {
            // The adapter and its list persist across view rebuilds; a reused adapter only has its
            // viewCache cleared. The differ gets the same tradeItems instance that later responses
            // append to, followed by notifyDataSetChanged rather than a new submitList.
            if (gridAdapter == null) {
                gridAdapter = new TradeProductGridAdapter(getActivity(), itemClickListener, sortHotListener, sortNewestListener, isEmbedded);
                gridAdapter.zone = zone;
                gridAdapter.differ.submitList(tradeItems);
            } else {
                gridAdapter.viewCache.clear();
            }

            if (headerFooterAdapter == null) {
                headerFooterAdapter = new FooterAdapterWrapper(gridAdapter);
            }

            setupHeaderView();

            /**
             * Progress Overlay
             */
            if (progressOverlay == null) {
                // A reused overlay is removed from its old parent first, because a view that still
                // has a parent cannot be added to another one. It is added as a footer only once.
                progressOverlay = LayoutInflater.from(getActivity()).inflate(R.layout.progress_overlay_top, null);
            } else if (progressOverlay.getParent() != null) {
                ((ViewGroup) progressOverlay.getParent()).removeView(progressOverlay);
            }
            if (headerFooterAdapter.getFooterCount() == 0) {
                headerFooterAdapter.addFooter(progressOverlay);
            }

            if (getActivity() != null && gridAdapter != null) {
                // Posts TradeListDelayedTask on this fragment's view to run after 60 seconds.
                getView().postDelayed(new TradeListDelayedTask(this), 60000L);
            }

            mRecyclerView.setAdapter(headerFooterAdapter);
        }

        /**
         * Ask for the message count to be refreshed
         */
        if (!isEmbedded) {
            // Broadcasts the app-local request to refresh the message count, only outside embedded
            // mode.
            Intent refreshMsgCount = new Intent("soldelia.price.app.RefreshMsgCount");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(refreshMsgCount);
        }
    }

    public boolean isViewDestroyed = false;
    @Override public void onDestroy() {
        super.onDestroy();
        // Unregisters only here, so the registration spans every view rebuild in between.
        EventBus.getDefault().unregister(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Set so code running after the view is gone can tell; cleared again in onActivityCreated.
        isViewDestroyed = true;
    }


    //----------------------------------------------------------------------------------------------
    // General UI Methods
    //----------------------------------------------------------------------------------------------

    public void setupHeaderView() {
        // A new header view is built on each call and bound to mLoHeader, then its unread count is
        // refreshed; login, member change and red dot events call this.
        if (isEmbedded) {
            return;
        }

        headerView = new TradeHomeHeaderView(mLoHeader, this, headerHelper, headerDataSource);
        headerView.refreshUnreadCount();
    }

    public void setProgressVisible(boolean visible) {
        // Does nothing until onActivityCreated has created the overlay.
        if (progressOverlay == null) {
            return;
        }
        progressOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLoadingVisible(boolean visible) {
        mViewStub.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Event Receiver
     */

    public void onEvent(LoginManager.LoginEvent event) {
        // onEvent handlers run on the posting thread, while onEventMainThread below is delivered
        // on the main thread.
        setupHeaderView();
    }

    public void onEvent(LoginManager.MemberChangedEvent event) {
        setupHeaderView();
    }

    public void onEvent(TradeProductRefresh event) {
        // Both refresh events reload the list from page 1 with the current filters.
        resetAndLoad();
    }

    public void onEvent(TradeListChangedEvent event) {
        resetAndLoad();
    }

    public void onEventMainThread(RedDot redDot) {
        setupHeaderView();
    }

    //----------------------------------------------------------------------------------------------
    // Methods related to the category drawer.
    //----------------------------------------------------------------------------------------------
    public AdapterView.OnItemClickListener drawerItemClickListener = new AdapterView.OnItemClickListener() {
        // Closes the drawer first, then acts only when the item is a TradeZone. In zone mode it
        // switches zone, title and toolbar in place and reloads; pid and sortType are left as they
        // are. Otherwise it opens a new zone-mode fragment for that zone.
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDrawerLayout.closeDrawer(mTradeDrawer, true);
            if (parent.getAdapter().getItem(position) != null && parent.getAdapter().getItem(position) instanceof TradeZone) {
                TradeZone newZone = (TradeZone) parent.getAdapter().getItem(position);
                if (isZoneMode) {
                    setLoadingVisible(true);
                    zone = newZone;
                    String name = newZone.getName();
                    title = name == null ? "" : name;
                    String zid = newZone.getZid();
                    zoneId = zid == null ? "" : zid;
                    setupHostToolbar();
                    resetAndLoad();
                } else {
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).replaceFragment(TradeProductListFragment.this, TradeProductListFragment.newInstanceForZone(newZone), true);
                    }
                }
            }
        }
    };

    @Override public void onResume() {
        super.onResume();
        // Rebuilds the drawer's category fragment on each resume so it carries this fragment's
        // click listener, then locks the drawer closed so only the toolbar button opens it.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AdapterView.OnItemClickListener itemClickListener = drawerItemClickListener;
        TradeCategoryFragment fragment = new TradeCategoryFragment();
        fragment.onItemClickListener = itemClickListener;
        transaction.replace(R.id.tradeDrawer, fragment, "TradeCategoryFragment");
        transaction.commit();
        mDrawerLayout.addDrawerListener(new TradeDrawerListener(this));
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override public String getToolbarTitle() {
        // An empty or null title falls back to the trade menu label.
        return AppUtils.hasText(title) ? title : getString(R.string.pr_side_menu_trade);
    }

    //----------------------------------------------------------------------------------------------
    // Methods related to data management
    //----------------------------------------------------------------------------------------------

    public boolean isAnimating = false;
    /**
     * Tracks whether a FAB slide is running so the scroll listener does not start another over it.
     */
    public Animator.AnimatorListener fabAnimatorListener  = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animator) {
            isAnimating = true;
        }

        @Override public void onAnimationEnd(Animator animator) {
            isAnimating = false;
        }

        @Override public void onAnimationCancel(Animator animator) {}
        @Override public void onAnimationRepeat(Animator animator) {}
    };

    /**
     * Bumps requestGeneration before loadTradeItems so the new listener captures the new value and
     * any in-flight replies are dropped. For example, a generation-3 request still pending when
     * the user picks a zone gets dropped after the bump to 4. The list is cleared and both
     * adapters notified before the request, so old items disappear at once.
     */
    public void resetAndLoad() {
        shouldScrollToTop = true;
        pageNo = 1;
        requestGeneration++;
        tradeItems.clear();
        if (gridAdapter != null && headerFooterAdapter != null) {
            gridAdapter.notifyDataSetChanged();
            headerFooterAdapter.notifyDataSetChanged();
        }
        loadTradeItems();
    }

    public void loadTradeItems() {
        // With a pid, the request is built by hand (class trade, action trade_item_list, pid,
        // sort_by, page_no, page_size) and parsed as FirstToTradeItemListWrapper. Otherwise
        // listTradeProducts gets zoneId, sortType, keyword and the page values. Page 2 with size
        // 30 is sent as "2" and "30". Each call creates a new response listener that captures the
        // current generation.
        if (AppUtils.hasText(pid)) {
            TPhoneService service = TPhoneService.createSafely(this);
            TradeListResponseListener<FirstToTradeItemListWrapper> listener = new TradeListResponseListener<>();
            TradeListErrorListener errListener = new TradeListErrorListener(this, getActivity());
            Map<String, String> params = TPhoneService.getBaseParams();
            params.put("class", "trade");
            params.put("action", "trade_item_list");
            params.put("pid", pid);
            params.put("sort_by", sortBy);
            params.put("page_no", pageNo + "");
            params.put("page_size", "" + pageSize);
            TPhoneService.ApiRequest request = service.new ApiRequest<>(service.baseUrl, FirstToTradeItemListWrapper.class, params, listener, errListener);
            TPhoneService.getRequestQueue().add(request);
        } else {
            TPhoneService service = TPhoneService.createSafely(this);
            service.listTradeProducts(new TradeListResponseListener<>(), new TradeListErrorListener(this, getActivity()), zoneId, sortType, keyword, pageNo + "", pageSize + "");
        }
    }

    /**
     * Offsets each cell by adapter position, using the column count from trade_grid_number.
     * Column-0 cells get full spacing on the left and half on the right, others the reverse. With
     * spacing 10 and two columns, position 4 gets left 10 and right 5 and position 5 gets left 5
     * and right 10, so adjacent cells are 10 apart. Half values round, so spacing 7 gives 4.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            outRect.set(0, 0, 0, 0);

            // Get the position of this child
            int position = parent.getChildAdapterPosition(view);

            // Detached from an activity, the cell keeps zero offsets.
            if (getActivity() == null) {
                return;
            }

            int numColumns = getResources().getInteger(R.integer.trade_grid_number);
            // Set margins

            // Top margin for the first two items
            outRect.top = (position == 0 || position == 1) ? spacing : 0;

            // Left margin: full spacing for the first column, half otherwise
            outRect.left = position % numColumns != 0 ? Math.round(spacing / 2f) : spacing;

            // Right margin: half spacing for the first column, full otherwise
            outRect.right = position % numColumns == 0 ? Math.round(spacing / 2f) : spacing;

            // Bottom margin for all cells
            outRect.bottom = spacing;
        }
    }

    public class TradeListResponseListener<T extends TradeProductListWrapper> implements Response.Listener {
        /**
         * Field initialisers run at construction, so this holds the generation current when
         * loadTradeItems created the listener.
         */
        private final int generation = requestGeneration;

        /** Called when a response is received. */
        @Override
        public void onResponse(Object response) {
            // A stale reply returns before anything else, leaving spinners and paging to the
            // current request.
            if (generation != requestGeneration) {
                return;
            }
            TradeProductListWrapper tradeProductListResponse = (TradeProductListWrapper) response;
            // Loading indicators and the loading-more flag are cleared for every current reply,
            // even one without a list.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            setLoadingVisible(false);
            setProgressVisible(false);
            mRecyclerView.loadingMore = false;

            // A null response or list leaves pageNo and paging flags unchanged.
            if (tradeProductListResponse == null || tradeProductListResponse.getTradeProductList() == null) {
                return;
            }

            if (gridAdapter != null) {
                gridAdapter.dfpTarget = tradeProductListResponse.getTradeProductList().getDfpTarget();
            }

            ArrayList<TradeItem> newList = tradeProductListResponse.getTradeProductList().getTradeItems();
            boolean hasItems = AppUtils.hasItems(newList);
            int total = MathUtils.toInt(tradeProductListResponse.getTradeProductList().getTotal());

            if (hasItems) {
                // Reads the ad interval for the trade list section and the current zone; a missing
                // config or a non-numeric interval gives 0, which inserts no placeholders.
                TAdConfigZone zone = AdConfigManager.getInstance(App.appContext).getZoneConfig(AdConfigManager.AdSection.TradeList, zoneId);
                int adInterval = 0;
                if (zone != null) {
                    try {
                        adInterval = Integer.parseInt(zone.getInterval());
                    } catch (Exception e) {
                        adInterval = 0;
                    }
                }
                // Insert ad placeholders so they keep the same spacing across pages
                if (adInterval > 0) {
                    // offset is the number of items this page still needs before the next ad. With
                    // interval 8 and size 30: page 1 inserts at 8, 17 and 26, and page 2 has
                    // offset 8 - 30 % 8 = 2, inserting at 2, 11, 20 and 29. The + i makes up for
                    // placeholders already inserted earlier in this page, and an index equal to
                    // the size appends at the end.
                    int offset = adInterval - ((pageNo - 1) * pageSize) % adInterval;
                    for (int i = 0; ; i++) {
                        int insertIndex = i * adInterval + offset + i;
                        if (insertIndex > newList.size()) {
                            break;
                        }
                        newList.add(insertIndex, new TradeItem());
                    }
                }
                // Appends to the same list the differ holds, so the notify calls below are what
                // refresh the grid.
                tradeItems.addAll(newList);
            }

            if (getActivity() != null) {
                gridAdapter.notifyDataSetChanged();
                headerFooterAdapter.notifyDataSetChanged();
            }

            // Next page settings
            if (pageNo * pageSize >= total || (hasItems && pageSize > newList.size())) {
                hasMorePages = false;
                mRecyclerView.pagingEnabled = false;
            } else {
                hasMorePages = true;
                pageNo ++;
                mRecyclerView.pagingEnabled = true;
            }

            // Only the first page after a reset scrolls to the top; later pages keep the scroll
            // position.
            if (shouldScrollToTop) {
                gridLayoutManager.scrollToPosition(0);
            }
            shouldScrollToTop = false;

            // Log screen view
            if (getActivity() != null) {
                // Custom dimensions keyed by index: 1 section and 6 locale always, 2 zone name in
                // zone mode, 5 brand and model for a linked product, and 8 title only in the plain
                // home list. The screen name chooses zone first, then embedded, then home.
                HashMap<Integer, String> params = new HashMap<>();
                params.put(1, getGaSection());
                params.put(6, AppUtils.getLocaleName(getActivity()));
                if (isZoneMode && TradeProductListFragment.this.zone != null) {
                    params.put(2, TradeProductListFragment.this.zone.getName());
                }

                if (linkedProduct != null && linkedProduct.getBrand() != null && linkedProduct.getBrand() != null) {
                    params.put(5, linkedProduct.getBrand() + " " + linkedProduct.getModel());
                }


                if (!isZoneMode && !isEmbedded) {
                    params.put(8, title == null ? "" : title);
                }
                String screenName = isZoneMode ? Analytics.SCREEN_TRADE_ZONE : (isEmbedded) ? Analytics.SCREEN_TRADE_EMBEDDED : Analytics.SCREEN_TRADE_HOME;
                Analytics.logScreen(getActivity(), screenName, params, null);
            }
            if(getActivity() != null) {
                // Logs a trade_list event with the navigation labels and zoneId as the id. It runs
                // for every current reply with a list, page loads included.
                FAFBTrackingParam param = ViewUtils.trackingParamBuilder("trade_list", "trade",
                        new FAFBTrackingParamNavigation.Builder().location1(
                                getResources().getString(R.string.pr_navigation_trade)
                        ).location2(title)
                                .build()).id(zoneId).build();
                trackingHelper.logEvent(param);
            }

        }
    }

}

/*
 * Runs the trade home screen: a header, a two-column paging grid, a drawer of zones and a floating
 * post button. loadHomeList and loadNextPage send API requests whose listeners are given this
 * fragment, and onActivityCreated either reattaches an existing adapter or shows the stub and
 * loads. EventBus events drive reloads, header refreshes and navigation to other fragments;
 * registration happens in onActivityCreated and removal in onDestroy. Nested list scroll states
 * are saved into scrollStates, keyed by adapter position, when holders detach and in onStop, and
 * are restored on bind. A handler loop started in onActivityCreated and stopped in onStop rebinds
 * the recent rows every minute.
 */
package soldelia.price.app.trade;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.SparseArray;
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

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.BaseSearchFragment;
import soldelia.price.app.trade.TradeHomeDrawerListener;
import soldelia.price.app.trade.TradeHomeListErrorListener;
import soldelia.price.app.trade.TradeHomeListListener;
import soldelia.price.app.trade.TradeHomeListTitleClickListener;
import soldelia.price.app.trade.TradePostClickListener;
import soldelia.price.app.trade.TradeProductPageListener;
import soldelia.price.app.trade.TradeRecentListTitleClickListener;
import soldelia.price.util.Analytics;
import soldelia.price.util.AnalyticsConfig;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.event.InitEvent;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.util.MemberManager;
import soldelia.price.util.TradeDataChangedEvent;
import soldelia.price.app.trade.TradeHomeItemClickEvent;
import soldelia.price.util.TradeManager;
import soldelia.price.util.TradeProductSelectedEvent;
import soldelia.price.app.trade.TradeRepository;
import soldelia.price.app.trade.TradeViewHistoryEvent;
import soldelia.price.app.BaseActivity;
import soldelia.price.app.trade.MainActivityHost;
import soldelia.price.navigation.NavigationHost;
import soldelia.price.app.ErrorHandler;
import soldelia.price.widget.FooterAdapterWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dagger.android.DispatchingAndroidInjector;
import androidx.core.content.ContextCompat;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import soldelia.price.app.R;
import soldelia.price.app.TradeCategoryFragment;
import soldelia.price.dto.RedDot;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeProductHomeList;
import soldelia.price.dto.TradeProductHomeListWrapper;
import soldelia.price.dto.TradeProductList;
import soldelia.price.dto.TradeProductRefresh;
import soldelia.price.dto.TradeZone;
import soldelia.price.listview_adapter.TradeProductHomeGridAdapter;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingRecyclerView;
import soldelia.price.ui.TradeHomeHeaderView;

import de.greenrobot.event.EventBus;

/**
 * Implementing HasAndroidInjector lets Dagger's support injection find the injector held in the
 * injector field on this fragment.
 */
public class TradeProductHomeFragment extends BaseSearchFragment implements HasAndroidInjector {

    /**
     * Passed with headerListener into each TradeHomeHeaderView that refreshHeader builds.
     */
    @Inject
    public MemberManager headerPresenter;
    @Inject
    public AppNavigator headerListener;
    @Inject
    public TradeRepository tradeRepository;
    /**
     * Returned by androidInjector().
     */
    @Inject
    public DispatchingAndroidInjector<Object> injector;
    @BindView(R.id.recyclerView)
    public PagingRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loHeader)
    public View mLoHeader;
    @BindView(R.id.drawerLayout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.tradeDrawer)
    public View mTradeDrawer;
    @BindView(R.id.fab)
    public FloatingActionButton mFloatingActionBtn;
    /**
     * Made visible by setStubVisible(true) when no data is ready on view creation.
     */
    @BindView(R.id.viewStub)
    public ViewStub mViewStub;
    /**
     * Replaced with a new instance on every refreshHeader call.
     */
    public TradeHomeHeaderView headerView;
    public View footerView;
    /**
     * Looked up again on each getFooterView call; until then setFooterVisible does nothing.
     */
    public View footerProgressView;
    public GridLayoutManager gridLayoutManager;
    public TradeProductList productList;
    /**
     * onActivityCreated reattaches the existing adapter only when homeAdapter and adapter are both
     * non-null and homeLists is not empty.
     */
    public TradeProductHomeAdapter homeAdapter;
    public FooterAdapterWrapper adapter;
    /**
     * Its size marks where full-width rows end in the span lookup and where the refresh runnable
     * starts notifying.
     */
    public ArrayList<TradeProductHomeList> homeLists = new ArrayList<>();
    /**
     * Nested horizontal list states keyed by outer adapter position; a later save for the same
     * position overwrites the earlier one.
     */
    public SparseArray<Parcelable> scrollStates = new SparseArray<>();
    public ArrayList<TradeItem> recentItems = new ArrayList<>();
    /**
     * Sent as a string with pageSize in loadNextPage; nothing in this class changes it.
     */
    public int pageNumber = 1;
    public int pageSize = 30;
    /**
     * Copied onto mRecyclerView in onActivityCreated.
     */
    public boolean pagingEnabled = true;
    /**
     * Reset to a new empty list at the start of every loadHomeList call; the span lookup compares
     * positions against its size.
     */
    public ArrayList<Object> listItems;
    /**
     * Captured in onStop and restored into the grid when the view is recreated with data already
     * loaded.
     */
    public Parcelable savedLayoutState;
    /**
     * A no-argument Handler posts to the Looper of the thread that constructs the fragment.
     */
    public Handler refreshHandler = new Handler();
    // Rebinds the recent items once a minute while the fragment is started
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop once the fragment is detached.
            if (getActivity() == null) return;

            if (adapter != null && homeLists != null && recentItems != null) {
                // Rebinds recentItems.size() rows starting at homeLists.size(); with 4 home lists
                // and 10 recent items, positions 4 to 13 are rebound.
                adapter.notifyItemRangeChanged(homeLists.size(), recentItems.size());
            }
            // Reschedules itself; onStop removes the pending callback.
            refreshHandler.postDelayed(this, 60_000);
        }
    };
    /**
     * Hides the floating button after a downward scroll and shows it again after an upward one.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Last vertical delta from onScrolled; a negative value means the user scrolled toward the
        // top.
        public int lastScrollDy = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The decision waits until the finger lifts, when the state becomes settling or idle.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) return;
            // The button only moves when the list is taller than the view
            if (mRecyclerView.computeVerticalScrollRange() > mRecyclerView.getHeight()) {
                // A delta of zero counts as a downward scroll, so the button is hidden.
                boolean show = lastScrollDy < 0;
                // A new animation is not started while one is running; the flag comes from
                // fabAnimatorListener.
                if (!isFabAnimating) {
                    if (show) {
                        mFloatingActionBtn.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setListener(fabAnimatorListener).start();
                    } else {
                        // The hidden offset is the button height plus a 16dp margin: a 168px
                        // button with 48px of margin moves down 216px, clear of its bottom margin.
                        int btnHeight = mFloatingActionBtn.getHeight();
                        int fabMargin = AppStrings.dpToPx(getActivity(), 16);
                        mFloatingActionBtn.animate().translationY(btnHeight + fabMargin).setInterpolator(new DecelerateInterpolator()).setListener(fabAnimatorListener).start();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            lastScrollDy = dy;
        }
    };
    public boolean isFabAnimating = false;
    /**
     * Sets isFabAnimating when an animation starts and clears it when one ends.
     */
    public Animator.AnimatorListener fabAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
            isFabAnimating = false;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            isFabAnimating = true;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * The drawer closes on every click, but a zone opens only when the clicked adapter item is a
     * TradeZone.
     */
    public AdapterView.OnItemClickListener drawerItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            closeDrawer();
            if (parent.getAdapter().getItem(position) != null && parent.getAdapter().getItem(position) instanceof TradeZone) {
                TradeZone zone = (TradeZone) parent.getAdapter().getItem(position);
                openZone(zone);
            }
        }
    };

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mTradeDrawer, true);
    }

    /**
     * Opens the post screen only for a logged-in member who passes the account checks.
     */
    public void openTradePost() {
        if (getActivity() == null || getView() == null)
            return;

        LoginManager memberController = LoginManager.getInstance(getActivity());
        TMember member = memberController.member;
        // Without a member, the method returns silently and no message is shown.
        if (member == null) return;

        String errorMsg;
        // The checks run in this order: a ban wins over everything else, then an unverified email,
        // then mobile verification. A member who is not banned and has a verified email but no
        // verified mobile gets the mobile message.
        if (member.isTradeBanned()) {
            errorMsg = getString(R.string.pr_trade2_my_account_banned);
        } else if (!member.isEmailVerified()) {
            errorMsg = getString(R.string.pr_trade2_need_email_verify);
        } else if (member.isMobileVerified()) {
            errorMsg = "";
        } else {
            errorMsg = getString(R.string.pr_trade2_need_mobile_verify);
        }
        // When there is a message, it is shown and the post screen is not opened.
        if (AppUtils.hasText(errorMsg)) {
            AppUtils.showMessage(getActivity(), errorMsg);
            return;
        }

        Intent intent = new Intent();
        // The analytics section goes to TradePostActivity as an intent extra.
        intent.putExtra("EXTRA_GA_SECTION", getGaSection());
        intent.setClass(getActivity(), TradePostActivity.class);
        startActivity(intent);
    }

    /**
     * Pushes a product list fragment filtered to the zone; this does nothing while detached or
     * before a view exists.
     */
    public void openZone(TradeZone zone) {
        if (getActivity() == null || getView() == null) {
            return;
        }

        ((BaseActivity) getActivity()).openFragment(this, TradeProductListFragment.newInstanceForZone(zone), true);
    }

    @Override
    public String getTitle() {
        return getString(R.string.pr_side_menu_trade);
    }

    /**
     * Requests page pageNumber of size pageSize; results go to TradeProductPageListener with this
     * fragment, and the error override only delegates to its super.
     */
    public void loadNextPage() {
        TPhoneService.createSafely(this).listTradeProducts(new TradeProductPageListener(this),
                new ErrorHandler(getActivity()) {
                    @Override
                    public boolean handleErrorResponse(VolleyError error) {
                        return super.handleErrorResponse(error);
                    }
                }, "", "0", "", pageNumber + "", pageSize + "");
    }

    /**
     * Inflates the footer once and reuses it; a reused view is first removed from its old parent
     * so it can be attached again.
     */
    public final View getFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_progress, mRecyclerView, false);
        } else if (footerView.getParent() != null) {
            ((ViewGroup) footerView.getParent()).removeView(footerView);
        }

        footerProgressView = footerView.findViewById(R.id.footerProgressView);

        return footerView;
    }

    public void loadHomeList() {
        // Cleared before the request, so the span lookup uses an empty list until the listener
        // fills it.
        listItems = new ArrayList<>();
        TPhoneService service = TPhoneService.createSafely(this);
        TradeHomeListListener listener = new TradeHomeListListener(this);
        TradeHomeListErrorListener errorListener = new TradeHomeListErrorListener(this, getActivity());
        Map<String, String> params = TPhoneService.getDefaultParams();
        // The class and action parameters are added to the service defaults to select the trade
        // index listing.
        params.put("class", "trade");
        params.put("action", "trade_index_item_listing");
        TPhoneService.ApiRequest<TradeProductHomeListWrapper> request = service.new ApiRequest<>(service.baseUrl,
                TradeProductHomeListWrapper.class, params, listener, errorListener);
        // The request goes on the shared request manager's queue; results reach
        // TradeHomeListListener or TradeHomeListErrorListener, both of which hold this fragment.
        TPhoneService.getRequestManager().add(request);
    }


    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the @Inject fields are set before any code that
        // follows.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * Stores the scroll state of a nested list holder's LinearLayoutManager under its adapter
     * position; product holders and empty holders are ignored.
     */
    public final void saveViewHolderState(RecyclerView.ViewHolder viewHolder) {
        Parcelable listState = null;

        if (viewHolder instanceof TradeProductListViewHolder) {
            if (((TradeProductListViewHolder) viewHolder).layoutManager != null)
                listState = ((TradeProductListViewHolder) viewHolder).layoutManager.onSaveInstanceState();
            // A null state is not stored, so an earlier entry for that position remains.
            if (listState != null)
                scrollStates.put(viewHolder.getAdapterPosition(), listState);
        } else if (viewHolder instanceof TradeRecentProductListViewHolder) {
            if (((TradeRecentProductListViewHolder) viewHolder).layoutManager != null)
                listState = ((TradeRecentProductListViewHolder) viewHolder).layoutManager.onSaveInstanceState();
            if (listState != null)
                scrollStates.put(viewHolder.getAdapterPosition(), listState);
        }
    }

    @Override
    public String getPageTitle() {
        return AppConfigHolder.getSectionTitle(getActivity(), Section.TRADE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The guard matters because registering the same subscriber twice with this EventBus
        // throws; sticky registration also delivers the latest sticky events right away.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);

        // Elevation and both margins are given in dp and converted to pixels for the current
        // screen density.
        mFloatingActionBtn.setElevation(AppStrings.dpToPx(getActivity(), 24));
        mFloatingActionBtn.setRippleColor(ContextCompat.getColor(getActivity(), R.color.color_trade_yellow_hover));
        ((RelativeLayout.LayoutParams) mFloatingActionBtn.getLayoutParams()).setMargins(0
                ,0
                ,AppStrings.dpToPx(getActivity(), 16)
                ,AppStrings.dpToPx(getActivity(), 16));

        mFloatingActionBtn.setOnClickListener(new TradePostClickListener(this));

        refreshHeader();

        AnalyticsConfig.getInstance(getActivity()).currentSection = "TRADE";

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Rows below homeLists.size() take both columns, and so does the row at exactly
            // listItems.size(). With 3 home lists and 20 items, positions 0 to 2 span 2, positions
            // 3 to 19 span 1 and position 20 spans 2.
            @Override
            public int getSpanSize(int i) {
                return (i >= homeLists.size() && i != listItems.size()) ?
                        1 : 2;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Removing the listener first keeps a single registration if this method runs again on the
        // same view.
        mRecyclerView.removeOnScrollListener(scrollListener);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.pagingEnabled = pagingEnabled;
        // The paging callback fetches the next product page; a swipe refresh reloads the whole
        // home list.
        mRecyclerView.setPagingListener(this::loadNextPage);

        mSwipeRefreshLayout.setOnRefreshListener(this::loadHomeList);

        // When data is already loaded, the old adapter and grid position are reused instead of
        // making a new request.
        if (AppUtils.isNotEmpty(homeLists) && homeAdapter != null && adapter != null) {
            mRecyclerView.setAdapter(adapter);

            if (savedLayoutState != null) {
                gridLayoutManager.onRestoreInstanceState(savedLayoutState);
            }
        } else {
            setStubVisible(true);
            loadHomeList();
        }

        // Tells listeners in this process to refresh the message count; this only happens for a
        // logged-in user.
        if (getActivity() != null && AppUtils.isLoggedIn(getActivity()))
            LocalBroadcastManager.getInstance(getActivity())
                    .sendBroadcast(new Intent("soldelia.price.app.RefreshMsgCount"));

        // Starts the one-minute rebind loop that onStop cancels.
        refreshHandler.postDelayed(refreshRunnable, 60_000);

        // The host is cast to MainActivityHost for its toolbar, and navigation clicks are
        // forwarded only if the host is also a NavigationHost.
        if (getActivity() != null)
            ((MainActivityHost) getActivity()).getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null && getActivity() instanceof NavigationHost)
                        ((NavigationHost) getActivity()).onNavigationIconClick();
                }
            });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateOptionsMenu below fills the host's toolbar.
        setHasOptionsMenu(true);

        // Sets the section before the screen is tracked with custom dimensions 1 (analytics
        // section) and 6 (analytics label).
        section = Section.TRADE;
        if (getActivity() != null) {
            HashMap<Integer, String> customDimensions = new HashMap<>();
            customDimensions.put(1, getGaSection());
            customDimensions.put(6, AppUtils.getAnalyticsLabel(getActivity()));
            Analytics.trackScreen(getActivity(), Analytics.TRADE_HOME, customDimensions, null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search menu from the base class is added only when the trade search tab setting
        // equals "1". Any exception in the settings chain, such as a null link, leaves it off.
        boolean tabEnabled = false;

        try {
            tabEnabled = "1".equals(AppConfigHolder.getAppSetting(getActivity()).getSearch().getTabTrades().getEnabled());
        } catch (Exception ignore) {
        }

        if (tabEnabled)
            super.onCreateOptionsMenu(menu, inflater);

        // The trade_home menu, with its drawer toggle, is inflated in every case.
        inflater.inflate(R.menu.trade_home, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trade_product_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription lives from onActivityCreated until the fragment is destroyed, so events
        // can still arrive while it is stopped.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(TradeProductRefresh refresh) {
        loadHomeList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search view is collapsed, then the drawer is unlocked and toggled. onResume locks it
        // closed again, so only this menu item opens it.
        if (item.getItemId() == R.id.action_zgc) {
            searchMenuItem.collapseActionView();
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (!mDrawerLayout.isDrawerOpen(mTradeDrawer))
                mDrawerLayout.openDrawer(mTradeDrawer, true);
            else
                closeDrawer();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The category fragment in the drawer is replaced on every resume, each time wired to
        // drawerItemClickListener.
        if (getView().findViewById(R.id.tradeDrawer) != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            TradeCategoryFragment categoryFragment = new TradeCategoryFragment();
            categoryFragment.onItemClickListener = drawerItemClickListener;
            transaction.replace(R.id.tradeDrawer, categoryFragment, "TradeCategoryFragment");
            transaction.commit();
        }
        mDrawerLayout.addDrawerListener(new TradeHomeDrawerListener(this));
        // Locked closed, the drawer can't be swiped open, but openDrawer from the menu still
        // works.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Saves the outer grid position and then each visible nested list, because views still on
        // screen never got a detach callback.
        savedLayoutState = gridLayoutManager.onSaveInstanceState();
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child != null)
                saveViewHolderState(mRecyclerView.getChildViewHolder(child));
        }

        // Stops the minute loop; it is posted again only when onActivityCreated runs again.
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public boolean onBackPressed() {
        // An open drawer consumes back and closes; otherwise the base class decides.
        if (mDrawerLayout.isDrawerOpen(mTradeDrawer)) {
            closeDrawer();
            return true;
        }
        return super.onBackPressed();
    }


    /**
     * Login, logout and red-dot events all rebuild the header so member state and unread counts
     * are current.
     */
    public void onEventMainThread(LoginManager.LoginEvent e) {
        refreshHeader();
    }

    public void onEventMainThread(LoginManager.LogoutEvent e) {
        refreshHeader();
    }

    /**
     * An init event triggers a full home list reload, the same as a TradeProductRefresh.
     */
    public void onEventMainThread(InitEvent e) {
        loadHomeList();
    }

    public void onEventMainThread(RedDot redDot) {
        refreshHeader();
    }

    /**
     * Opens the details fragment for the selected product id, but only while attached and with a
     * view.
     */
    public void onEventMainThread(TradeProductSelectedEvent event) {
        String childFragmentId = event.productId;
        if (getActivity() == null || getView() == null) {
            return;
        }
        ((BaseActivity) getActivity()).openFragment(this, TradeProductDetailsFragment.newInstance(childFragmentId), true);
    }

    public void onEventMainThread(TradeHomeItemClickEvent event) {
        Object item = event.item;

        // A section list opens a product list using its title, its sort key and its type as
        // keyword, with null values replaced by empty strings. A zone opens the zone list.
        if (item instanceof TradeProductHomeList) {
            TradeProductHomeList homeList = (TradeProductHomeList) item;

            if (getActivity() == null || getView() == null) {
                return;
            }
            BaseActivity activity = (BaseActivity) getActivity();
            TradeProductListFragment fragment = new TradeProductListFragment();
            fragment.title = homeList.getTitle();
            String sortBy = homeList.getSortBy();
            fragment.sortType = sortBy == null ? "" : sortBy;
            String type = homeList.getType();
            fragment.keyword = type != null ? type : "";
            activity.openFragment(this, fragment, true);
        } else if (item instanceof TradeZone) {
            openZone((TradeZone) item);
        }
    }

    public void onEventMainThread(TradeViewHistoryEvent event) {
        TradeProductHomeList homeList = event.homeList;
        if (getActivity() == null || getView() == null) {
            return;
        }

        BaseActivity activity = ((BaseActivity) getActivity());

        TradeViewHistoryFragment fragment = new TradeViewHistoryFragment();
        // The copied items become page 1 of the history, so the fragment continues from page 2.
        // Fewer than 50 items, for example 30, mark that there is nothing more to load; with 50 or
        // more, hasMore keeps the fragment's own default.
        if (homeList != null && AppUtils.isNotEmpty(homeList.getItems())) {
            List<TradeItem> items = homeList.getItems();
            fragment.tradeItems = new ArrayList<>(items);
            fragment.page = 2;

            if (items.size() < 50)
                fragment.hasMore = false;
        } else {
            fragment.hasMore = false;
        }

        activity.openFragment(this, fragment, true);
    }

    public void onEventMainThread(TradeDataChangedEvent event) {
        if (adapter != null) {
            // A full rebind, because the changed data isn't tied to known positions.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new header on the existing mLoHeader view, then refreshes its unread count.
     */
    public void refreshHeader() {
        headerView = new TradeHomeHeaderView(mLoHeader, this, headerPresenter, headerListener);
        headerView.refreshUnreadCount();
    }

    public void setStubVisible(boolean visible) {
        mViewStub.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setFooterVisible(boolean visible) {
        if (footerProgressView != null) {
            // INVISIBLE keeps the footer's space, so the list does not jump when the spinner
            // hides; the row at recentItems.size() is then rebound.
            footerProgressView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (adapter != null)
                adapter.notifyItemChanged(recentItems.size());
        }
    }

    /**
     * Serves rows from the differ's current list: type 0 is a section list, 1 a recent list, 2 a
     * product cell and 3 an empty recent section.
     */
    public class TradeProductHomeAdapter extends RecyclerView.Adapter {

        public int viewTypeRecentList = 1;
        public int viewTypeProduct = 2;
        public int viewTypeRecentEmpty = 3;

        // Contents are compared with equals, items by identity
        public DiffUtil.ItemCallback<Object> diffCallback = new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return oldItem == newItem;
            }
        };
        /**
         * AsyncListDiffer computes diffs off the main thread and sends the resulting updates to
         * this adapter.
         */
        public final AsyncListDiffer<Object> differ = new AsyncListDiffer<>(this, diffCallback);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Types 0 and 1 share one layout but use different holders; type 3 and any unknown
            // type get a blank View.
            if (i == 0)
                return new TradeProductListViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.cell_trade_product_list, viewGroup, false));
            else if (i == viewTypeRecentList)
                return new TradeRecentProductListViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.cell_trade_product_list, viewGroup, false));
            else if (i == viewTypeProduct) {
                return new TradeProductViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.cell_trade_product_grid_home_2, viewGroup, false));
            }
            return new EmptyViewHolder(new View(viewGroup.getContext()));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof TradeProductListViewHolder) {
                TradeProductListViewHolder holder = (TradeProductListViewHolder) viewHolder;
                // The cast holds because getItemViewType returns 0 only for TradeProductHomeList
                // items.
                TradeProductHomeList productHomeList = (TradeProductHomeList) differ.getCurrentList().get(i);
                if (productHomeList != null) {
                    holder.tvTitle.setText(productHomeList.getTitle());
                    // Only "1" shows the more button and makes the title row clickable.
                    boolean enabled = "1".equals(productHomeList.getMoreBtn());
                    holder.tvMore.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    holder.layoutTitle.setEnabled(enabled);
                    holder.layoutTitle.setOnClickListener(new TradeHomeListTitleClickListener(productHomeList));

                    if (AppUtils.isNotEmpty(productHomeList.getItems())) {
                        holder.recyclerView.setAdapter(new TradeProductHomeGridAdapter(productHomeList.getItems()));
                    } else {
                        holder.recyclerView.setAdapter(null);
                    }
                }

                // Restores the nested scroll position saved for this same adapter position, if
                // there is one.
                Parcelable layoutState = scrollStates.get(i);
                LinearLayoutManager layoutManager = holder.layoutManager;
                if (layoutManager != null && layoutState != null) {
                    layoutManager.onRestoreInstanceState(layoutState);
                }
            } else if (viewHolder instanceof TradeRecentProductListViewHolder) {
                TradeRecentProductListViewHolder holder = (TradeRecentProductListViewHolder) viewHolder;
                TradeProductHomeList productHomeList = (TradeProductHomeList) differ.getCurrentList().get(i);
                if (productHomeList != null) {
                    holder.productHomeList = productHomeList;

                    holder.tvTitle.setText(productHomeList.getTitle());
                    boolean enabled = "1".equals(holder.productHomeList.getMoreBtn());
                    holder.tvMore.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    holder.layoutTitle.setEnabled(enabled);
                    holder.layoutTitle.setOnClickListener(new TradeRecentListTitleClickListener(holder));

                    // The rows come from TradeManager's recent items, not from the list item. When
                    // the min count is missing or unparsable, the default here is 1 but the
                    // default in getItemViewType is 0. So an empty, non-null recent list is typed
                    // as a recent list and then hidden here.
                    List<TradeItem> items = TradeManager.getInstance(holder.contentLayout.getContext()).getRecentItems();
                    int minCount = MathUtils.parseInt(holder.productHomeList.getMinCount(), 1);

                    if (!AppUtils.isNotEmpty(items) || items.size() < minCount) {
                        holder.contentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        // Caps the list at 50 items; subList gives a view backed by the manager's
                        // list, which is then stored on the home list.
                        items = items.subList(0, Math.min(items.size(), 50));
                        holder.contentLayout.setVisibility(View.VISIBLE);

                        if (AppUtils.isNotEmpty(items)) {
                            holder.productHomeList.setItems(items);
                            holder.recyclerView.setAdapter(new TradeProductHomeGridAdapter(items));
                        } else {
                            holder.recyclerView.setAdapter(null);
                        }
                    }
                }

                Parcelable layoutState = scrollStates.get(i);
                LinearLayoutManager layoutManager = holder.layoutManager;
                if (layoutManager != null && layoutState != null) {
                    layoutManager.onRestoreInstanceState(layoutState);
                }
            } else if (viewHolder instanceof TradeProductViewHolder) {
                ((TradeProductViewHolder) viewHolder).bind((TradeItem) differ.getCurrentList().get(i));
            }
        }

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Non-list items are product cells. A recent_product section is the empty type when
            // the recent list is null or shorter than its min count: min count "3" with 2 recent
            // items gives type 3.
            if (differ.getCurrentList().get(position) instanceof TradeProductHomeList) {
                TradeProductHomeList homeList = (TradeProductHomeList) differ.getCurrentList().get(position);
                if ("recent_product".equals(homeList.getType())) {
                    List<TradeItem> items = TradeManager.getInstance(getContext()).getRecentItems();
                    if (items == null || items.size() < MathUtils.parseInt(homeList.getMinCount(), 0))
                        return viewTypeRecentEmpty;
                    else
                        return viewTypeRecentList;
                } else
                    return 0;
            } else {
                return viewTypeProduct;
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            // Saves nested scroll state before the holder leaves the window, so a later bind at
            // the same position can restore it.
            saveViewHolderState(holder);
            super.onViewDetachedFromWindow(holder);
        }
    }

    /**
     * Holder for a zero-size blank View, used for empty recent sections and unknown view types.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }
}

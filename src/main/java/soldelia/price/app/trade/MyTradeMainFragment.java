/*
 * Shows the signed-in member's trade page: a header with avatar, name, rating counts, join date,
 * transaction total and a banned notice, above four tabs for selling, bought and bookmarked items
 * and ratings. onActivityCreated asks for login if needed; otherwise it builds the tabbed pager
 * and either fetches the profile with loadProfile or reuses the cached member through bindProfile.
 * EventBus events from the tab pages update the per-tab counts in the tab titles, or set the
 * refreshPending and rateTabPending flags. loadProfile acts on those flags after the next
 * successful fetch to refresh the pages. The fragment registers on the bus in onStart and
 * unregisters in onDestroy.
 */
package soldelia.price.app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import soldelia.price.app.BaseActivity;
import soldelia.price.app.trade.Refreshable;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.AppFragment;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;
import soldelia.price.app.trade.CircleTransform;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.AppBarLayoutChange;
import soldelia.price.dto.RedDot;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TMemberWrapper;
import soldelia.price.dto.TradeProductRefresh;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PriceViewPager;

import android.graphics.drawable.Drawable;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import soldelia.price.dto.TabCallbacks;

import de.greenrobot.event.EventBus;

/**
 * 刊登主頁
 */
public class MyTradeMainFragment extends AppFragment implements TabCallbacks
{
    @BindView(R.id.coordinatorLayout) public CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.appbar) public AppBarLayout mAppBar;
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.tabLayout) public TabLayout mTabLayout;
    @BindView(R.id.viewPager) public PriceViewPager mViewPager;
    @BindView(R.id.imgUser) public ImageView mImgUser;
    @BindView(R.id.tvGood) public TextView mTvGood;
    @BindView(R.id.tvNeutral) public TextView mTvNeutral;
    @BindView(R.id.tvBad) public TextView mTvBad;
    @BindView(R.id.tvRateTotal) public TextView mTvRateTotal;
    @BindView(R.id.tvRegisterDate) public TextView mTvRegisterDate;
    @BindView(R.id.layoutRate) public View mLayoutRate;
    @BindView(R.id.viewStub) public ViewStub mViewStub;
    @BindView(R.id.tvUser) public TextView mTvUser;
    @BindView(R.id.tvBanned) public TextView mTvBanned;

    /**
     * Created only when null, so a rebuilt view reuses the same adapter.
     */
    public TradePagerAdapter pagerAdapter;
    /**
     * Last profile fetched. While it is null the header stays empty and onActivityCreated fetches
     * it again.
     */
    public TMember member;
    /**
     * Counts shown in the tab titles. loadProfile fills them from the profile, and CountEvent
     * overwrites them one at a time.
     */
    public int sellingCount, boughtCount, bookmarkCount, commentCount;

    /** 首先显示主板item数... 调用tab中的刷新方法...*/
    public boolean refreshPending = false;
    /** 成交評分按钮触发 */
    public boolean rateTabPending = false;

    /**
     * Loading overlay that setLoadingVisible inflates from mViewStub on first use; null until
     * then.
     */
    public View stubView;
    /**
     * Display height in pixels, read in onActivityCreated and used to size the loading overlay.
     */
    public int screenHeight;
    /**
     * Whether the back icon uses its red-dot variant; RedDot events set it and setupToolbar reads
     * it.
     */
    public boolean redDot = false;

    /**
     * Four pages. Positions 0 to 2 are MyTradeProductFragment lists of type 1, 2 and 3. Position
     * 3, past the end of tabTypes, is MyTradeRateFragment.
     */
    public class TradePagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Starting titles with a zero count; updateTabTitles later overwrites the tab texts with
         * the real counts.
         */
        public String[] tabTitles = {getString(R.string.pr_trade2_member_selling_item) + " (0)",
                                      getString(R.string.pr_trade2_member_bought_item) + " (0)",
                                      getString(R.string.pr_trade2_member_bookmark_item) + " (0)",
                                      getString(R.string.pr_trade2_member_all_rating) + " (0)" };

        public int[] tabTypes = {1, 2, 3};

        public TradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos)
        {
            if (pos < tabTypes.length) {
                MyTradeProductFragment fragment = new MyTradeProductFragment();
                fragment.listType = tabTypes[pos];
                return fragment;
            }
            else                       return new MyTradeRateFragment();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * notifyDataSetChanged calls this for each existing page. Refreshable pages reload here,
         * and returning -1, PagerAdapter.POSITION_UNCHANGED, keeps every page in place instead of
         * recreating it.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof Refreshable)
            {
                Refreshable fragment = (Refreshable) object;
                fragment.refresh();
            }
            return -1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_my_trade_main,container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Without a login nothing else is set up. The login request is posted 150 ms later, and
        // the method returns before the pager or listeners exist.
        if (!LoginManager.getInstance(getActivity()).isLoggedIn()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    ((BaseActivity)getActivity()).requestLogin(MyTradeMainFragment.this);
                }
            }, 150L);
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        mLayoutRate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping the rating summary jumps to the fourth tab, the ratings page.
                mViewPager.setCurrentItem(3);
            }
        });
        if (pagerAdapter == null) pagerAdapter = new TradePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive; from the first tab, the
        // ratings page is the only one not kept.
        mViewPager.setOffscreenPageLimit(2);
        // Tab labels are copied from getPageTitle here, which is why updateTabTitles edits the
        // tabs rather than tabTitles.
        mTabLayout.setupWithViewPager(mViewPager);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // Every scroll offset of the app bar is posted as an AppBarLayoutChange event for
                // other subscribers on the bus.
                EventBus.getDefault().post(new AppBarLayoutChange(appBarLayout, verticalOffset));
            }
        });
        // A member kept from an earlier view is rebound without a network call.
        if (member == null) {
            setLoadingVisible(true);
            loadProfile();
        }else{
            bindProfile();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            HashMap<Integer, String> customDimens = new HashMap<>();
            // Tracks a screen view once per fragment creation, with the screen name in custom
            // dimension 1 and the locale code in 6.
            customDimens.put(1, getScreenName());
            customDimens.put(6, AppUtils.getLocaleCode(getActivity()));
            Analytics.trackScreen(getActivity(), Analytics.MY_TRADE_SCREEN, customDimens, null);
        }
    }

    @Override
    public void setupToolbar()
    {
        mToolbar.setTitle(getString(R.string.pr_my_second_hand_trade));
        // The back icon uses the red-dot drawable according to the last RedDot event seen.
        boolean hasRedDot = redDot;
        if (mToolbar != null) mToolbar.setNavigationIcon(hasRedDot ? R.drawable.actionbar_back_light_red : R.drawable.actionbar_back_light);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onStart; between onStop and onDestroy the fragment still
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setSelectedState(boolean selected) {
    }

    @Override
    public String getTrackingTag() {
        return null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Sticky registration delivers the latest sticky event of each subscribed type at once.
        // The isRegistered check prevents a second registration when onStart runs again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);
    }

    public void loadProfile()
    {
        // The request carries the tag trade_profile, and both callbacks hide the loading overlay
        // before anything else.
        TPhoneService.createSafely(this).getMemberProfile(
                new Response.Listener()
                {
                    @Override
                    public void onResponse(Object response)
                    {
                        TMemberWrapper wrapper = (TMemberWrapper) response;
                        setLoadingVisible(false);
                        // An empty response or a missing member only hides the overlay. Counts and
                        // both pending flags stay as they were for the next load.
                        if (wrapper != null && wrapper.getMember() != null) {
                            member = wrapper.getMember();
                            sellingCount = MathUtils.toInt(member.getTradeTotalSellingItem());
                            boughtCount = MathUtils.toInt(member.getTradeTotalAcceptItem());
                            bookmarkCount = MathUtils.toInt(member.getTradeTotalBookmarkItem());
                            commentCount = MathUtils.toInt(member.getTradeTotalComment());
                            // Counts are stored before bindProfile, so the tab titles it writes
                            // already show them.
                            bindProfile();

                            // Pending work runs only after a successful fetch. A rating request
                            // posts a RefreshEvent for MyTradeRateFragment. Any other refresh
                            // calls notifyDataSetChanged, which through getItemPosition makes each
                            // refreshable page reload.
                            if (rateTabPending)
                            {
                                EventBus.getDefault().post(new MyTradeRateFragment.RefreshEvent());
                                rateTabPending = false;
                            }

                            if (refreshPending)
                            {
                                if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
                                refreshPending = false;
                            }
                        }
                    }
                },
                new ErrorHandler(getActivity()) {
                    @Override
                    public boolean handleErrorResponse(VolleyError error)
                    {
                        setLoadingVisible(false);
                        // If the base handler does not handle the error and the activity is still
                        // attached, a message built from the error is shown. The base result is
                        // returned either way.
                        boolean b = super.handleErrorResponse(error);
                        if (getActivity() == null) return b;
                        if (!b) AppUtils.showMessage(getActivity(), AppHelper.getErrorMessage(error, getActivity()));
                        return b;
                    }
                }, "trade_profile"
        );
    }

    public void bindProfile()
    {
        // Runs before the null check. updateTabTitles has its own guard, so the tabs keep their
        // zero titles while member is null.
        updateTabTitles();
        if (member != null && getActivity() != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            String avatar = member.getAvatar();
            RequestBuilder<Drawable> request = requestManager.asDrawable();
            // A null avatar is loaded as an empty string; the picture is drawn through
            // CircleTransform.
            request = request.load(avatar == null ? "" : avatar);
            request.apply(new RequestOptions().transform(new CircleTransform())).into(mImgUser);
            String username = member.getUsername();
            // Null profile strings are shown as empty text.
            mTvUser.setText(username == null ? "" : username);
            String rating = member.getRating();
            mTvGood.setText(rating == null ? "" : rating);
            String ratingNeutral = member.getRatingNeutral();
            mTvNeutral.setText(ratingNeutral == null ? "" : ratingNeutral);
            String ratingNeg = member.getRatingNeg();
            mTvBad.setText(ratingNeg == null ? "" : ratingNeg);
            // The join date line appears only when the date is non-empty, formatted into
            // pr_trade2_member_join_date.
            mTvRegisterDate.setText(AppUtils.isNotEmpty(member.getRegisterDate()) ?
                    getString(R.string.pr_trade2_member_join_date, member.getRegisterDate()) : "");

            int bought = MathUtils.toInt(member.getNumBought());
            int sold = MathUtils.toInt(member.getNumSold());
            // The transaction total is bought plus sold; for example, 3 bought and 5 sold put 8
            // into the count string.
            int total = bought + sold;

            mTvRateTotal.setText(getString(R.string.pr_trade2_member_transaction_count, total));
            mTvBanned.setText(getString(R.string.pr_trade2_my_account_banned_hints));
            // The banned hint text is always set, but it is visible only for a trade-banned
            // member.
            mTvBanned.setVisibility(member.isTradeBanned() ? View.VISIBLE : View.GONE);
        }
    }

    public void updateTabTitles()
    {
        // Needs a member and an attached activity. Each title is the label plus the count in
        // brackets; for example, a selling count of 5 gives the selling label followed by (5).
        if (member != null && getActivity() != null && mTabLayout.getTabCount() >= 3)
        {
            String sellingTitle = new StringBuilder().append(getString(R.string.pr_trade2_member_selling_item)).append(" (").append(sellingCount).append(")").toString();
            String boughtTitle = new StringBuilder().append(getString(R.string.pr_trade2_member_bought_item)).append(" (").append(boughtCount).append(")").toString();
            String bookmarkTitle = new StringBuilder().append(getString(R.string.pr_trade2_member_bookmark_item)).append(" (").append(bookmarkCount).append(")").toString();
            String ratingTitle = new StringBuilder().append(getString(R.string.pr_trade2_member_all_rating)).append(" (").append(commentCount).append(")").toString();
            // Tab indices 0 to 3 follow the adapter order: selling, bought, bookmark, rating.
            mTabLayout.getTabAt(0).setText(sellingTitle);
            mTabLayout.getTabAt(1).setText(boughtTitle);
            mTabLayout.getTabAt(2).setText(bookmarkTitle);
            mTabLayout.getTabAt(3).setText(ratingTitle);
        }
    }

    public void setLoadingVisible(boolean visible)
    {
        // A ViewStub can be inflated only once, so the inflated view is kept and later calls just
        // toggle its visibility.
        if (stubView == null)
        {
            stubView = mViewStub.inflate();
            // The overlay height is the screen height minus MainActivity's bottom bar, so the host
            // must be MainActivity. For example, a 1920 px screen and a 168 px bar give 1752 px.
            stubView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - ((MainActivity)getActivity()).bottomBar.getHeight()));
        }
        stubView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the posting thread. Any product change marks the pages for refresh and fetches the
     * profile again, whose counts then replace the tab titles.
     */
    public void onEvent(TradeProductRefresh event)
    {
        refreshPending = true;
        loadProfile();
    }

    /**
     * Runs on the main thread because it touches the toolbar. A null event is ignored, and the
     * icon changes only once the toolbar is bound.
     */
    public void onEventMainThread(RedDot event)
    {
        if (event != null) {
            redDot = event.isOn;
            if (mToolbar != null) mToolbar.setNavigationIcon(redDot ? R.drawable.actionbar_back_light_red : R.drawable.actionbar_back_light);
        }
    }

    /**
     * A RATE type sets only rateTabPending, and any other type, including the default empty one,
     * sets only refreshPending. Both flags are overwritten, so an earlier unprocessed request of
     * the other kind is cleared.
     */
    public void onEvent(TabRefreshEvent event)
    {
        String type = event.type;
        refreshPending = !"RATE".equals(type);
        rateTabPending = "RATE".equals(type);
        loadProfile();
    }

    /** A tab page asks for the profile to be reloaded (with its counts) on the next load. */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshPending = enabled;
    }

    /** A tab page locks the tabs while it opens a page of its own. */
    @Override
    public void setTabsLocked(boolean locked) {
        // swipeEnabled on PriceViewPager is the inverse of locked; nothing happens before the view
        // is bound.
        if (mViewPager != null) mViewPager.swipeEnabled = !locked;
    }

    public static class TabRefreshEvent
    {
        /**
         * Defaults to empty, which onEvent treats like any non-RATE type.
         */
        public String type = "";

        public TabRefreshEvent() {}

        public TabRefreshEvent(String type)
        {
            this.type = type;
        }
    }

    public static class CountEvent
    {
        /**
         * Only count has a default of -1, and the constructor sets both fields; -1 is the value
         * onEvent ignores.
         */
        public int type, count = -1;

        public CountEvent(int type, int count)
        {
            this.type = type;
            this.count = count;
        }
    }

    /**
     * Types 1 to 4 select the selling, bought, bookmark and comment counts. A count of -1 or an
     * unknown type changes nothing, but the titles are rebuilt in every case.
     */
    public void onEvent(CountEvent event)
    {
        int count = event.count;
        if (count != -1)
        {
            int type = event.type;
            if (1 == type) sellingCount = count;
            if (2 == type) boughtCount = count;
            if (3 == type) bookmarkCount = count;
            if (4 == type) commentCount = count;
        }
        updateTabTitles();
    }
}

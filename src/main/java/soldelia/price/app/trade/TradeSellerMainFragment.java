/*
 * Shows a seller's profile page: a header with avatar, username, rating counts, join date,
 * transaction total and a banned notice, above a two-tab pager of the seller's listings and the
 * ratings they received. The member id comes in through newInstance or the fragment arguments and
 * is passed to each tab's child fragment and to the profile request. In onActivityCreated the tabs
 * and pager are wired up. If no member is held yet, a stub overlay is shown and a member_profile
 * request is queued whose listeners receive this fragment; otherwise updateMemberInfo fills the
 * header at once. The fragment is registered with EventBus from onStart to onStop: RedDot events
 * switch the back icon, and app bar scroll offsets are posted out as AppBarLayoutChange.
 */
package soldelia.price.app.trade;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import soldelia.price.app.BaseActivity;
import soldelia.price.app.AppFragment;
import soldelia.price.app.trade.MemberErrorListener;
import soldelia.price.app.trade.MemberSuccessListener;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;
import soldelia.price.app.trade.CircleTransform;
import soldelia.price.util.MathUtils;
import soldelia.price.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.LoReAppleEmailConfirmFragment;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.AppBarLayoutChange;
import soldelia.price.dto.RedDot;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TMemberWrapper;
import soldelia.price.dto.TradeItem;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PriceViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 賣家主頁
 */

public class TradeSellerMainFragment extends AppFragment {
    /**
     * These views are assigned when onCreateView binds the inflated layout, so they can only be
     * used after that call.
     */
    @BindView(R.id.tabLayout)                public TabLayout mTabLayout;
    @BindView(R.id.viewPager)                public PriceViewPager mViewPager;
    @BindView(R.id.tradeToolbar)             public Toolbar mToolbar;
    @BindView(R.id.viewStub)                 public ViewStub mViewStub;
    @BindView(R.id.imgUser)                  public ImageView mImgUser;
    @BindView(R.id.tvUser)                   public TextView mTvUser;
    @BindView(R.id.tvGood)                   public TextView mTvGood;
    @BindView(R.id.tvNeutral)                public TextView mTvNeutral;
    @BindView(R.id.tvBad)                    public TextView mTvBad;
    @BindView(R.id.tvRateTotal)              public TextView mTvRateTotal;
    @BindView(R.id.tvRegisterDate)           public TextView mTvRegisterDate;
    @BindView(R.id.loSellerInfo)             public View mloSellerInfo;
    @BindView(R.id.appbar)                   public AppBarLayout mAppBarLayout;
    @BindView(R.id.coordinatorLayout)        public CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.layoutRate)               public View mLayoutRate;
    @BindView(R.id.tvBanned)                 public TextView mTvBanned;

    /**
     * A null member means the profile has not been loaded, and onActivityCreated then requests it;
     * when it is set, the header is filled without any request.
     */
    public TMember member;
    public TradeItem tradeItem;
    /**
     * Set from the display metrics in onActivityCreated before the overlay can be inflated, which
     * sizes the overlay from it.
     */
    public int screenHeight;
    /**
     * Stays null until the first setSellerInfoVisible call inflates the stub. A ViewStub can be
     * inflated only once, so the result is kept here and reused.
     */
    public View inflatedView;
    /**
     * Read once in onDestroyView and then reset, so a single setKeepView(true) skips
     * setPageShown(false) for just the next view destruction.
     */
    public boolean keepView = false;
    /**
     * Holds the two tab labels; its size is the pager's page count.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    public String memberId = "";
    /**
     * Last RedDot state; setupToolbar reads it so a rebuilt toolbar shows the current back icon.
     */
    public boolean redDotOn = false;

    /**
     * The member id is set on the field and also kept in arguments, so a fragment rebuilt by the
     * system after process death restores it in onCreate.
     */
    public static TradeSellerMainFragment newInstance(String memberId) {
        TradeSellerMainFragment fragment = new TradeSellerMainFragment();
        fragment.memberId = memberId;
        Bundle args = new Bundle();
        args.putString("member_id", memberId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The report menu needs either tradeItem or member. With both null the click returns without
     * navigating; otherwise a missing TradeItem is built from the member's id and username and
     * kept for later clicks. Every path returns false.
     */
    @Override
    public void setupToolbar() {
        mToolbar.setTitle(getString(R.string.pr_trade2_member_info));
        mToolbar.inflateMenu(R.menu.menu_trade_report);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (getActivity() != null) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (tradeItem == null) {
                        if (member == null) {
                            return false;
                        }
                        tradeItem = new TradeItem();
                        tradeItem.setSellerId(member.getMemberId());
                        tradeItem.setSellerUsername(member.getUsername());
                    }
                    activity.showFragment(TradeSellerMainFragment.this, TradeReportPagingFragment.newInstance(tradeItem, 2, getPageId()), true);
                }
                return false;
            }
        });

        // The icon here reflects redDotOn at setup time; later changes arrive through
        // onEventMainThread.
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(redDotOn ? R.drawable.actionbar_back_light_red : R.drawable.actionbar_back_light);
        }
        // Back is routed through MainActivity, so the host activity has to be that class.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * Position 0 gives the seller's product list and any other position gives the rating list;
     * with two titles that means pages 0 and 1. Each child gets memberId set directly on its
     * field, not through arguments.
     */
    public class SellerPagerAdapter extends FragmentPagerAdapter {
        public SellerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {  //帖子
                TradeSellerProductFragment fragment = new TradeSellerProductFragment();
                fragment.memberId = memberId;
                return fragment;
            }
            else { //交易記錄
                TradeSellerRateListFragment fragment = new TradeSellerRateListFragment();
                fragment.memberId = memberId;
                return fragment;
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    /**
     * Needs both a member and an attached activity. Null strings are shown as empty. The
     * transaction total is the sum of bought and sold after MathUtils.toInt; for example, "3" and
     * "5" show 8.
     */
    public void updateMemberInfo() {
        if (member != null && getActivity() != null) {
            Glide.with(getActivity())
                    .load(StringUtils.nullToEmpty(member.getAvatar()))
                    .apply(new RequestOptions().transform(new CircleTransform()))
                    .into(mImgUser);
            mTvUser.setText(StringUtils.nullToEmpty(member.getUsername()));
            mTvGood.setText(StringUtils.nullToEmpty(member.getRating()));
            mTvNeutral.setText(StringUtils.nullToEmpty(member.getRatingNeutral()));
            mTvBad.setText(StringUtils.nullToEmpty(member.getRatingNeg()));
            mTvRegisterDate.setText(AppUtils.isNotEmpty(member.getRegisterDate()) ? getString(R.string.pr_trade2_member_join_date, member.getRegisterDate()) : "");
            int boughtCount = MathUtils.toInt(member.getNumBought());
            int soldCount = MathUtils.toInt(member.getNumSold());
            mTvRateTotal.setText(getString(R.string.pr_trade2_member_transaction_count, boughtCount + soldCount));
            // The banned text is set every time, and only its visibility follows isTradeBanned.
            mTvBanned.setText(getString(R.string.pr_trade2_member_account_banned));
            mTvBanned.setVisibility(member.isTradeBanned() ? View.VISIBLE : View.GONE);
        }

        // Tab labels get live counts, for example "(12)" in place of the "(0)" placeholders, but
        // only once both tabs exist.
        if (member != null && getActivity() != null && mTabLayout.getTabCount() >= 2) {
            String tabSell = getString(R.string.pr_trade2_member_selling_item) + " (" + MathUtils.toInt(member.getTradeTotalSellingItem()) + ")";
            String tabRating = getString(R.string.pr_trade2_member_all_rating) + " (" + MathUtils.toInt(member.getTradeTotalcommentToMe()) + ")";

            mTabLayout.getTabAt(0).setText(tabSell);
            mTabLayout.getTabAt(1).setText(tabRating);
        }

    }

    /**
     * On the first call the overlay's height becomes the screen height minus MainActivity's
     * navigation bar; for example, 1920 minus 150 gives 1770. screenHeight must already be set,
     * and the activity must be a MainActivity.
     */
    public void setSellerInfoVisible(boolean visible) {
        if (inflatedView == null) {
            inflatedView = mViewStub.inflate();
            inflatedView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - ((MainActivity) getActivity()).navigationBar.getHeight()));
        }
        inflatedView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setKeepView(boolean keep) {
        keepView = keep;
    }

    /**
     * Order matters here: screenHeight is read before setSellerInfoVisible can use it, and the
     * adapter is set before setupWithViewPager links the tabs to the pager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        // When the view is rebuilt while the fragment instance survives, the list already holds
        // two labels, so the placeholders are not added twice.
        if (tabTitles.isEmpty()) {
            String tabSell = getString(R.string.pr_trade2_member_selling_item) + " (0)";
            String tabRating = getString(R.string.pr_trade2_member_all_rating) + " (0)";

            tabTitles.add(tabSell);
            tabTitles.add(tabRating);
        }
        mViewPager.setAdapter(new SellerPagerAdapter(getChildFragmentManager()));
        // getTabCount() is 0 only for the first add, so only the first tab is selected.
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)), mTabLayout.getTabCount() == 0);
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)), mTabLayout.getTabCount() == 0);
        mTabLayout.setupWithViewPager(mViewPager);
        // Tapping the rating summary jumps to the ratings page at index 1.
        mLayoutRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });

        // Every scroll offset change of the app bar is broadcast so other subscribers can react to
        // the header collapsing.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                EventBus.getDefault().post(new AppBarLayoutChange(appBarLayout, verticalOffset));
            }
        });

        // The overlay covers the page while the profile loads. The request sends class member,
        // action member_profile, this member id and extra_data trade_profile, and both listeners
        // receive this fragment.
        if (member == null) {
            setSellerInfoVisible(true);
            // 呼叫 API
            TPhoneService service = TPhoneService.forFragment(this);
            MemberSuccessListener successListener = new MemberSuccessListener(this);
            MemberErrorListener errorListener = new MemberErrorListener(this, getActivity());
            Map<String, String> params = TPhoneService.createParams();
            params.put("class", "member");
            params.put("action", "member_profile");
            params.put("member_id", memberId);
            params.put("extra_data", "trade_profile");
            TPhoneService.ApiRequest<TMemberWrapper> request = service.new ApiRequest<>(service.apiUrl, TMemberWrapper.class, params, successListener, errorListener);
            TPhoneService.getRequestQueue().add(request);
        }
        else {
            updateMemberInfo();
        }
    }

    /**
     * The argument overrides the field, and if the key is missing the field's current value is
     * kept. A page-view event is tracked with the page id and entry source under numbered keys.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            memberId = getArguments().getString("member_id", memberId);
        }
        if (getActivity() != null) {
            HashMap<Integer, String> map = new HashMap<>();
            map.put(1, getPageId());
            map.put(6, AppUtils.getEntrySource(getActivity()));
            Analytics.track(getActivity(), Analytics.TRADE_SELLER_PAGE, map, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View rootView = inflater.inflate(R.layout.fragment_trade_seller_main, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * setPageShown(false) is skipped only when setKeepView(true) was called since the last
     * destruction.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!keepView) {
            setPageShown(false);
        }
        keepView = false;
    }

    /**
     * A null event is ignored. Because registration is sticky, the last posted RedDot is delivered
     * again on each onStart.
     */
    public void onEventMainThread(RedDot redDot) {
        if (redDot != null) {
            redDotOn = redDot.isOn;
            if (mToolbar != null) mToolbar.setNavigationIcon(redDotOn ? R.drawable.actionbar_back_light_red : R.drawable.actionbar_back_light);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    /**
     * From here until the next onStart no events arrive, except the sticky RedDot that is replayed
     * on registration.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No page name is reported for this page.
     */
    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public boolean isAppleEmailConfirm() {
        return (Object) this instanceof LoReAppleEmailConfirmFragment;
    }
}

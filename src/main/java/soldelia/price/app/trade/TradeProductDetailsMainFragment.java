/*
 * Shows a product-details screen built from a toolbar, a tabbed ViewPager and a bottom button bar.
 * onCreateView inflates and binds the views. onActivityCreated then shows the main activity
 * chrome, sets up the toolbar and pager, and forwards app-bar offsets onto the EventBus. Page
 * changes slide the bottom bar in or out, menu taps post a share MenuEvent, and RedDot events swap
 * the navigation icon. The restoringState flag is set on back press when a MainChromeAware child
 * exists, and it tells onDestroyView to leave the activity chrome as it is instead of switching it
 * off.
 */
package soldelia.price.app.trade;

import android.animation.Animator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.AppBarLayoutChange;
import soldelia.price.dto.RedDot;
import soldelia.price.ui.PriceViewPager;

import de.greenrobot.event.EventBus;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.trade.MainChromeAware;
import soldelia.price.app.trade.TrackedPage;

@Deprecated
public class TradeProductDetailsMainFragment extends BaseFragment implements MainChromeAware, TrackedPage {

    /**
     * The generated binding fills these during onCreateView and sets them back to null on unbind,
     * so they can only be used between those two points.
     */
    @BindView(R.id.appbar) AppBarLayout mAppBarLayout;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.tradeToolbar) Toolbar mToolbar;
    @BindView(R.id.viewPager) PriceViewPager mViewPager;
    @BindView(R.id.loBottomBtns) FrameLayout mLoBottomBtns;

    /**
     * Holds the last red-dot state received, so setupToolbar can apply the right icon again when
     * the view is rebuilt.
     */
    boolean redDotOn;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trade_product_details_main, container, false);
        // Binding has to happen here, because onActivityCreated uses every bound view.
        ButterKnife.bind(this, v);
        return v;
    }

    String productId;
    /**
     * Only hasChildFragment reads this; while it is null, a back press leaves restoringState
     * untouched.
     */
    Fragment childFragment;
    boolean bottomBtnsVisible;
    /**
     * Passed to each bottom-bar animation; if it is null, no listener is attached.
     */
    Animator.AnimatorListener animatorListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing true shows the activity's toolbar shadow and hides its action bar view (see
        // setMainChromeVisible).
        setMainChromeVisible(true);

        setupToolbar();
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), getTabs()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 shows the bottom bar; position 1 and any other index end with false
                // and hide it.
                boolean showSendMsg = false;
                switch (position) {
                    case 0:
                        showSendMsg = true;
                        break;
                    case 1:
                        showSendMsg = false;
                        break;
                }
                animateBottomBtns(showSendMsg);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Each offset change is posted again as an event so subscribers can follow the app
                // bar; for example, a verticalOffset of -40 arrives as the bar starts to collapse.
                EventBus.getDefault().post(new AppBarLayoutChange(appBarLayout, verticalOffset));
            }
        });
    }

    private void animateBottomBtns(boolean visible) {
        // The requested state is recorded before the animation starts, so it already holds the
        // target value while the bar is still moving.
        bottomBtnsVisible = visible;

        if (visible) {
            mLoBottomBtns.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(animatorListener)
                    .start();
        } else {
            // Moving the bar down by its own height pushes it below where it was laid out; a 120
            // px bar moves 120 px. Before layout the height is 0, so the bar does not move.
            final int translationY = mLoBottomBtns.getHeight();

            mLoBottomBtns.animate()
                    .translationY(translationY)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(animatorListener)
                    .start();
        }
    }

    /**
     * The adapter takes its page count and titles from this list, so each entry added here adds a
     * page.
     */
    public ArrayList<TabInfo> getTabs() {
        ArrayList<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(getString(R.string.pr_trade2_title)));
        return tabs;
    }

    class TabInfo {
        public String title;

        public TabInfo(String title) {
            this.title = title;
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the adapter's own list; the constructor empties it with clear2 and then fills it
         * from the caller's list with addTabs.
         */
        ArrayList<TabInfo> tabs = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<TabInfo> tabs) {
            super(fragmentManager);
            clear2();
            addTabs(tabs);
        }

        public void clear2() {
            this.tabs.clear();
        }

        public void addTabs(ArrayList<TabInfo> tabs) {
            this.tabs.addAll(tabs);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position, 0 included, gets a new details fragment for the current productId.
            // FragmentPagerAdapter only calls this when it has no cached fragment for that
            // position.
            switch (position) {
                case 0:
                default:
                    return TradeProductDetailsFragment.newInstance(productId);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager only asks for positions below getCount, so the index stays inside the tab
            // list.
            return tabs.get(position).title;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }

    public void setupShareMenu() {
        // Clearing first stops repeated calls from stacking duplicate share items.
        if (mToolbar.getMenu() != null)
            mToolbar.getMenu().clear();

        mToolbar.inflateMenu(R.menu.menu_trade_share);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                                @Override
                                                public boolean onMenuItemClick(MenuItem item) {
                                                    // Every menu item triggers the share action
                                                    EventBus.getDefault().post(new MenuEvent(MenuAction.SHARE));
                                                    return false;
                                                }
                                            }
        );
    }

    @Override
    public boolean onBackPressed() {
        // When a MainChromeAware child exists, setting restoringState stops the next onDestroyView
        // from hiding the chrome that is shown again here.
        if (hasChildFragment()) {
            setRestoringState(true);
            setMainChromeVisible(true);
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The chrome is only hidden when the fragment is really leaving; the flag is then reset so
        // the next teardown behaves normally.
        if (!restoringState)
            setMainChromeVisible(false);
        restoringState = false;
    }

    boolean restoringState;

    @Override
    public void setRestoringState(boolean updated) {
        this.restoringState = updated;
    }

    @Override
    public void setMainChromeVisible(boolean shouldShowShadow) {
        // If the host is not a MainActivity, or there is no host, nothing happens. The flag works
        // in opposite directions: true shows the shadow but sets the action bar view to GONE, and
        // false does the reverse.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setToolbarShadowVisible(shouldShowShadow);
            ((MainActivity) getActivity()).getActionBarView().setVisibility(shouldShowShadow ? View.GONE : View.VISIBLE);
        }
    }

    public static enum MenuAction {
        REPORT, SHARE
    }

    public static class MenuEvent {
        public MenuAction action;

        public MenuEvent(MenuAction action) {
            this.action = action;
        }
    }

    @Override
    public String getTrackingName() {
        return null;
    }

    public void setupToolbar() {
        mToolbar.setTitle(getString(R.string.pr_trade2_title));
        setupShareMenu();
        updateNavIcon(redDotOn);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is expected to be a MainActivity; a click that arrives while the
                // fragment is detached is ignored.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).openDrawer();
                }
            }
        });
    }

    /**
     * instanceof is false for null, so this is true only for a non-null child that implements
     * MainChromeAware.
     */
    public boolean hasChildFragment() {
        return (childFragment != null && childFragment instanceof MainChromeAware);
    }

    @Override
    public void onPageVisible() {
    }

    @Override
    public void onPageInvisible() {
    }

    /***
     * Red Dot
     */
    public void onEventMainThread(final RedDot event) {
        // The flag is stored before the icon is updated, so a toolbar created later still picks it
        // up through setupToolbar.
        if (event != null) {
            System.out.println("onEventMainThread");
            redDotOn = event.isOn;
            updateNavIcon(event.isOn);
        }
    }

    public void updateNavIcon(boolean isOn) {
        // mToolbar is null before binding and after unbind; a RedDot event that arrives then is
        // only kept in redDotOn.
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(isOn ? R.drawable.actionbar_menu_red : R.drawable.actionbar_menu);
        }
    }
}

/*
 * Hosts the house section: a toolbar with back and search actions, a ViewPager with one list
 * fragment per tab, a progress view and a floating create button. onCreate obtains
 * HouseMainViewModel from the injected factory, observes its tabs, loading, errors, creationEvent
 * and creationAllowed streams, and forwards throttled create clicks to onCreationClicked. Views
 * are looked up through findViewCached.
 */
package soldelia.price.app.house.list;

import androidx.lifecycle.ViewModelProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.R;
import soldelia.price.app.house.dto.HouseTab;
import soldelia.price.dto.GAParam;
import soldelia.price.util.GAHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import soldelia.price.app.house.list.ActivityCallback;
import soldelia.price.util.AppUtils;
import com.jakewharton.rxbinding2.view.RxView;
import soldelia.price.util.ErrorMessageHelper;
import soldelia.price.dto.HouseListFragment;
import soldelia.price.util.MemberManager;
import soldelia.price.util.Navigator;

public final class HouseMainActivity extends DaggerAppCompatActivity implements MemberManager.Callback {

    /**
     * Injected under the name fragment_manager; it serves both the tab pager adapter and the login
     * dialog transaction.
     */
    @Inject
    @Named("fragment_manager")
    @NotNull
    public FragmentManager fragmentManager;

    @Inject
    @NotNull
    public Navigator navigator;

    @Inject
    @NotNull
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Assigned in onCreate; before that it is null, and getViewModel returns null too.
     */
    private HouseMainViewModel viewModel;

    @Override
    public final void onError(@Nullable VolleyError error) {

    }

    @Override
    public final void onLoginSuccess() {
        // Broadcasts action INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS with a LOGIN_SUCCESS extra
        // of "1" to any receivers registered for it.
        Intent intent = new Intent("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS");
        intent.putExtra("LOGIN_SUCCESS", "1");
        sendBroadcast(intent);
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_main);

        // The provider is scoped to this activity, so the same HouseMainViewModel comes back after
        // a configuration change.
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(HouseMainViewModel.class);

        // Each non-null tab list replaces the pager adapter, rebinds the tab strip and reports a
        // screen view, so a second emission repeats all three.
        viewModel.tabs.observe(this, it -> {
            if (it != null) {
                ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);
                viewPager.setAdapter(new HouseTabPagerAdapter(fragmentManager(), it));
                ViewPager viewPager2 = (ViewPager) findViewCached(R.id.viewPager);
                // Keeps up to three pages on each side of the current one alive when they go off
                // screen.
                viewPager2.setOffscreenPageLimit(3);
                TabLayout tabLayout = (TabLayout) findViewCached(R.id.tabLayout);
                tabLayout.setupWithViewPager((ViewPager) findViewCached(R.id.viewPager));
                // Dimension 1 carries a fixed section label and dimension 6 the value AppUtils
                // builds for this activity.
                HashMap<Integer, String> dimensions = new HashMap<>();
                dimensions.put(1, "樓盤");
                dimensions.put(6, AppUtils.getCustomDimension(this));
                GAHelper.sendScreenView(this, GAHelper.propertyIndex, dimensions);
            }
        });
        viewModel.loading.observe(this, it -> {
            if (it != null) {
                View progressView = findViewCached(R.id.progressView);
                progressView.setVisibility(it ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.errors.observe(this, throwable -> {
            if (throwable != null) {
                ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);
                // The dialog text comes from ErrorMessageHelper, and its click listener closes the
                // activity, so any error here ends the screen.
                AppUtils.showErrorDialog(this, viewPager, ErrorMessageHelper.getMessage(throwable, this), (DialogInterface.OnClickListener) (dialog, which) -> HouseMainActivity.this.supportFinishAfterTransition());
            }
        });
        // The emitted value is a callback that runs only when the login dialog reports success;
        // cancelling drops it.
        viewModel.creationEvent.observe(this, it -> {
            if (it != null) {
                AppUtils.showLoginDialog(fragmentManager().beginTransaction(), new ActivityCallback() {
                    @Override
                    public void onSuccess(@Nullable Bundle bundle) {
                        it.invoke();
                    }

                    @Override
                    public void onCancel(@Nullable Bundle bundle) {
                    }
                }, new GAParam(this, GAHelper.postPropertyItemLabel));
            }
        });
        // Any non-null value opens the create-property screen and logs a user event labelled with
        // GA_LOG_PROPERTY_CREATE_BUTTON formatted with the home label.
        viewModel.creationAllowed.observe(this, it -> {
            if (it != null) {
                // 14 leaves the three optional arguments at their defaults
                Navigator.openCreateProperty(this, null, null, null, 14);
                GAHelper.sendEvent(this, "user", String.format(GAHelper.GA_LOG_PROPERTY_CREATE_BUTTON, GAHelper.homeLabel));
            }
        });
        // Only the first click in each 250 ms window passes: taps at 0, 100 and 300 ms reach
        // onCreationClicked at 0 and 300 ms.
        RxView.clicks((FloatingActionButton) findViewCached(R.id.btnCreate)).throttleFirst(250L, TimeUnit.MILLISECONDS).subscribe(o -> viewModel.onCreationClicked());

        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back_light);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.addView(LayoutInflater.from(this).inflate(R.layout.view_property_logo, toolbar, false));
        toolbar.inflateMenu(R.menu.house_main);
        // Returns true only for the search item; other items return false and are not handled
        // here.
        toolbar.setOnMenuItemClickListener(it -> {
            if (it.getItemId() == R.id.action_search) {
                Navigator.openSearch(this);
                return true;
            }
            return false;
        });
        AppBarLayout appBarLayout = (AppBarLayout) findViewCached(R.id.appBarLayout);
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        // The scroll behaviour is attached only when the app bar's parent is a CoordinatorLayout.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams2 = (CoordinatorLayout.LayoutParams) layoutParams;
            // Shows the create button when scrolling up and hides it when scrolling down
            layoutParams2.setBehavior(new AppBarLayout.Behavior() {
                @Override
                public void onNestedScroll(@NotNull CoordinatorLayout coordinatorLayout, @NotNull AppBarLayout child, @NotNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
                    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                    // A consumed scroll of zero changes nothing, so the button keeps its last
                    // state.
                    if (dyConsumed < 0) {
                        ((FloatingActionButton) findViewCached(R.id.btnCreate)).show();
                    } else if (dyConsumed > 0) {
                        ((FloatingActionButton) findViewCached(R.id.btnCreate)).hide();
                    }
                }
            });
        }
    }

    @NotNull
    public static final HouseMainViewModel getViewModel(HouseMainActivity activity) {
        return activity.viewModel;
    }

    @NotNull
    public final FragmentManager fragmentManager() {
        return fragmentManager;
    }

    @NotNull
    public final Navigator navigator() {
        return navigator;
    }

    /**
     * Builds one list fragment per tab, indexed directly by position, so valid positions run from
     * 0 to items.size() - 1.
     */
    final class HouseTabPagerAdapter extends FragmentPagerAdapter {
        @NotNull
        private final List<HouseTab> items;

        public HouseTabPagerAdapter(@NotNull FragmentManager fm, @NotNull List<HouseTab> items) {
            super(fm);
            this.items = items;
        }

        @Override
        @NotNull
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager has no fragment for that
            // position yet, so each position's fragment is built once and reused after that.
            HouseListFragment houseListFragment = new HouseListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extra_index_id", items.get(position).getId());
            houseListFragment.setArguments(bundle);
            return houseListFragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return items.get(position).getSectionName();
        }
    }

    private HashMap viewCache;

    /**
     * Calls findViewById only on a cache miss. In the tabs observer, the first viewPager lookup
     * searches the hierarchy and stores the result, and the two later lookups read it from the
     * map. A null result is stored too, but get then returns null, so the next call searches
     * again.
     */
    public final View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

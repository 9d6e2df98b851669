package soldelia.price.app.car.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import soldelia.price.util.AppHelper;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.car.home.CarActionDialog;
import soldelia.price.app.car.home.CarHomeFragment;
import soldelia.price.app.car.home.CarMainViewModel;
import soldelia.price.app.car.home.CarMenuItemClickListener;
import soldelia.price.app.car.home.CarSectionFragment;
import soldelia.price.util.AppUtils;
import soldelia.price.dto.UpdateUnreadCountMsg;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.util.GAHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;
import soldelia.price.app.car.dto.CarSection;
import soldelia.price.dto.FAFBTrackingParam;
import soldelia.price.dto.FAFBTrackingParamNavigation;
import soldelia.price.dto.GAParam;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jakewharton.rxbinding2.view.RxView;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import soldelia.price.util.ViewUtils;

/**
 * Car channel home. Pager page 0 is CarHomeFragment and page n shows section n - 1. The screen
 * also sets up tabs, a toolbar menu and analytics.
 */
public final class CarMainActivity extends BaseDaggerActivity {
    public HashMap _$_findViewCache;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    @Inject
    @Named("fragment_manager")
    public FragmentManager fm;

    /**
     * sections must be the list the adapter uses, since page i reads sections[i - 1].
     */
    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        public List<CarSection> sections = new ArrayList();

        public PageChangeListener() {
        }

        /**
         * i is a pager position: 0 is home, and i > 0 is sections[i - 1].
         */
        @Override
        public void onPageSelected(int i) {
            TabLayout.Tab homeTab = CarMainActivity.this.homeTab;
            if (homeTab != null) {
                // Only the home tab carries an icon, and it is yellow while home is shown.
                homeTab.setIcon(i != 0 ? R.drawable.ic_ec_home : R.drawable.ic_ec_home_yellow);
            }
            // The title is set first because the page view below reads it back through getTitle.
            CarMainActivity.this.setTitle(i == 0 ? GAHelper.CAR_HOME_TITLE : this.sections.get(i - 1).getSectionName());
            CarMainActivity carMainActivity = CarMainActivity.this;
            String pageViewAction = GAHelper.GA_PAGE_VIEW;
            // Same integer keys as the first page view sent in onCreate.
            HashMap<Integer, String> hashMap = new HashMap<>();
            hashMap.put(1, GAHelper.GA_CAR_CHANNEL);
            hashMap.put(8, CarMainActivity.this.getTitle().toString());
            hashMap.put(6, AppUtils.getMemberId(CarMainActivity.this));
            GAHelper.sendPageView(carMainActivity, pageViewAction, hashMap, null);
            if (i == 0) {
                CarMainActivity.trackCarIndex(CarMainActivity.this);
                return;
            }
            // When this gives null, no Firebase event is sent for the page.
            CarSection carSection = CollectionsKt.getOrNull(this.sections, i - 1);
            CarMainActivity carMainActivity2 = CarMainActivity.this;
            Objects.requireNonNull(carMainActivity2);
            if (carSection != null) {
                FAFBTrackingParamNavigation fafbTrackingParamNavigation = new FAFBTrackingParamNavigation.Builder()
                        .location1(carMainActivity2.getResources().getString(R.string.pr_navigation_car))
                        .location2(carSection.getSectionName()).build();
                FAFBTrackingParam fbTrackingParam = new FAFBTrackingParam.Builder().screenName("car_list")
                        .section("car").id(carSection.getSectionId()).navigation(fafbTrackingParamNavigation)
                        .build();
                FirebaseAnalyticsHelper firebaseAnalyticsHelper = carMainActivity2.firebaseAnalyticsHelper;
                if (firebaseAnalyticsHelper != null) {
                    firebaseAnalyticsHelper.track(fbTrackingParam);
                } else {
                    // An uninjected helper ends in an exception rather than a silently dropped
                    // event.
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalyticsHelper");
                    throw null;
                }
            }
        }
    }

    /**
     * Page 0 is home, so the count is one more than the section list and every other position is
     * shifted by one. With 3 sections there are 4 pages, and page 2 shows sections[1].
     */
    public final class SectionPagerAdapter extends FragmentPagerAdapter {
        public final List<CarSection> sections;

        public SectionPagerAdapter(FragmentManager fragmentManager, List<CarSection> list) {
            super(fragmentManager);
            this.sections = list;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // The home tab has an empty title and shows the icon set in onCreate instead.
            return i != 0 ? this.sections.get(i - 1).getSectionName() : "";
        }

        public int getCount() {
            return this.sections.size() + 1;
        }

        /**
         * Each section page is a new CarSectionFragment with that section's id, category id and
         * ptype as arguments.
         */
        @Override
        public Fragment getItem(int i) {
            if (i != 0) {
                Fragment section = new CarSectionFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_section_id", this.sections.get(i - 1).getSectionId());
                arguments.putString("extra_category_id", this.sections.get(i - 1).getCategoryId());
                arguments.putString("extra_ptype", this.sections.get(i - 1).getPtype());
                section.setArguments(arguments);
                return section;
            }
            return new CarHomeFragment();
        }
    }

    @Inject
    public AppNavigator navigator;
    public TabLayout.Tab homeTab;
    public final PageChangeListener pageListener = new PageChangeListener();
    public List<CarSection> sections;
    public CarMainViewModel viewModel;
    @Inject
    public FirebaseAnalyticsHelper firebaseAnalyticsHelper;

    /**
     * Firebase event for the car index (home) page. It is sent on first display and again whenever
     * the pager returns to page 0.
     */
    public static final void trackCarIndex(CarMainActivity carMainActivity) {
        Objects.requireNonNull(carMainActivity);
        FAFBTrackingParam fbTrackingParam = ViewUtils.newTrackingParamBuilder("car_index", "car", new FAFBTrackingParamNavigation.
                Builder().location1(carMainActivity.getResources().getString(R.string.pr_navigation_car)).build()).build();
        FirebaseAnalyticsHelper firebaseAnalyticsHelper = carMainActivity.firebaseAnalyticsHelper;
        if (firebaseAnalyticsHelper != null) {
            firebaseAnalyticsHelper.track(fbTrackingParam);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalyticsHelper");
            throw null;
        }
    }

    /**
     * Used by CarMainObserver. It throws if navigator was never injected.
     */
    public final AppNavigator getNavigator$app_release() {
        AppNavigator appNavigator = this.navigator;
        if (appNavigator != null) {
            return appNavigator;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigator");
        throw null;
    }

    /**
     * Every injected or created dependency is checked. A null one ends onCreate with an exception,
     * so the observers and toolbar setup after it never run.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_main);
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            ViewModel viewModel2 = new ViewModelProvider(this, factory).get(CarMainViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel2, "ViewModelProviders.of(th…ainViewModel::class.java)");
            CarMainViewModel carMainViewModel = (CarMainViewModel) viewModel2;
            this.viewModel = carMainViewModel;
            if (carMainViewModel != null) {
                // Runs for each non-null section list and rebuilds the pager from scratch with a
                // new adapter.
                carMainViewModel.sectionList.observe(this, new Observer<Object>() {
                    public final void onChanged(Object t) {
                        List<CarSection> it = (List) t;
                        if (it != null) {
                            sections = it;
                            ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
                            Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                            FragmentManager fragmentManager = CarMainActivity.this.fm;
                            if (fragmentManager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fm");
                                throw null;
                            }
                            viewPager.setAdapter(new SectionPagerAdapter(
                                    fragmentManager, it));
                            ViewPager viewPager2 = (ViewPager) _$_findCachedViewById(
                                    R.id.viewPager);
                            Intrinsics.checkExpressionValueIsNotNull(viewPager2, "viewPager");
                            // Keeps every page alive: home plus all sections. With 3 sections the
                            // limit is 4, which covers the 3 other pages.
                            viewPager2.setOffscreenPageLimit(it.size() + 1);
                            ((TabLayout) _$_findCachedViewById(R.id.tabLayout)).setupWithViewPager(
                                    (ViewPager) _$_findCachedViewById(R.id.viewPager));
                            CarMainActivity carMainActivity = CarMainActivity.this;
                            // Tab 0 is the home tab and the pager starts on it, so it gets the
                            // yellow icon.
                            carMainActivity.homeTab = ((TabLayout) carMainActivity._$_findCachedViewById(
                                    R.id.tabLayout)).getTabAt(0);
                            TabLayout.Tab tab = homeTab;
                            if (tab != null) {
                                tab.setIcon(R.drawable.ic_ec_home_yellow);
                            }
                            // Must be set before the listener is attached, because it indexes this
                            // list by pager position.
                            pageListener.sections = it;
                            ((ViewPager) _$_findCachedViewById(R.id.viewPager)).removeOnPageChangeListener(pageListener);
                            ((ViewPager) _$_findCachedViewById(R.id.viewPager)).addOnPageChangeListener(pageListener);
                            // The first page shown is home, so its page view and car_index event
                            // are sent here directly.
                            CarMainActivity carMainActivity2 = CarMainActivity.this;
                            String pageViewAction = GAHelper.GA_PAGE_VIEW;
                            HashMap<Integer, String> hashMap = new HashMap<>();
                            hashMap.put(1, GAHelper.GA_CAR_CHANNEL);
                            hashMap.put(8, GAHelper.CAR_HOME_TITLE);
                            hashMap.put(6, AppUtils.getMemberId(CarMainActivity.this));
                            GAHelper.sendPageView(carMainActivity2, pageViewAction, hashMap, null);
                            CarMainActivity.trackCarIndex(CarMainActivity.this);
                        }
                    }
                });
                CarMainViewModel carMainViewModel2 = this.viewModel;
                if (carMainViewModel2 != null) {
                    // Kind 0 shows or hides progressView; see CarMainObserver.
                    carMainViewModel2.loading.observe(this, new CarMainObserver(0, this));
                    CarMainViewModel carMainViewModel3 = this.viewModel;
                    if (carMainViewModel3 != null) {
                        // Moves both the tab strip and the pager to the index exactly as given.
                        carMainViewModel3.selectedTab.observe(this, new Observer<Integer>() {
                            @Override
                            public void onChanged(Integer num) {
                                Integer it = num;
                                if (it != null) {
                                    int index = it;
                                    ((TabLayout) CarMainActivity.this
                                            ._$_findCachedViewById(R.id.tabLayout)).setScrollPosition(index,
                                            0.0f, true, true);
                                    ViewPager viewPager = (ViewPager)
                                            CarMainActivity.this._$_findCachedViewById(
                                                    R.id.viewPager);
                                    Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                                    viewPager.setCurrentItem(index);
                                }
                            }
                        });
                        CarMainViewModel carMainViewModel4 = this.viewModel;
                        if (carMainViewModel4 != null) {
                            // Any non-null error shows a dialog whose button closes this screen.
                            carMainViewModel4.error.observe(this, new Observer<Object>() {
                                public final void onChanged(Object t) {
                                    Object it = t;
                                    if (it != null) {
                                        AppUtils.showErrorDialog(CarMainActivity.this, (ViewPager)
                                                        _$_findCachedViewById(R.id.viewPager),
                                                AppHelper.getErrorMessage(it, CarMainActivity.this),
                                                new DialogInterface.OnClickListener() {
                                                    public final void onClick(
                                                            DialogInterface dialogInterface,
                                                            int i) {
                                                        supportFinishAfterTransition();
                                                    }
                                                });
                                    }
                                }
                            });
                            CarMainViewModel carMainViewModel5 = this.viewModel;
                            if (carMainViewModel5 != null) {
                                // Each non-null value opens a new CarActionDialog built from it.
                                carMainViewModel5.actionDialog.observe(this, new Observer<Object>() {
                                    @Override
                                    public void onChanged(Object t) {
                                        Function0 it = (Function0) t;
                                        if (it != null) {
                                            FragmentManager fragmentManager = CarMainActivity.this.fm;
                                            if (fragmentManager != null) {
                                                AppUtils.showDialogFragment(fragmentManager.beginTransaction(),
                                                        new CarActionDialog(it), new GAParam(CarMainActivity.this,
                                                                GAHelper.GA_CAR_ACTION_DIALOG));
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("fm");
                                            throw null;
                                        }
                                    }
                                });
                                CarMainViewModel carMainViewModel6 = this.viewModel;
                                if (carMainViewModel6 != null) {
                                    // Kind 1 opens login and kind 2 the create form.
                                    carMainViewModel6.showLogin.observe(this, new CarMainObserver(1, this));
                                    CarMainViewModel carMainViewModel7 = this.viewModel;
                                    if (carMainViewModel7 != null) {
                                        carMainViewModel7.showCreateForm.observe(this, new CarMainObserver(2, this));
                                        // A click only calls onCreateClicked. This screen
                                        // navigates only from the showLogin and showCreateForm
                                        // observers above.
                                        RxView.clicks((FloatingActionButton)
                                                _$_findCachedViewById(R.id.btnCreate))
                                                .throttleFirst(250, TimeUnit.MILLISECONDS)
                                                .subscribe(new Consumer<Object>() {
                                                    @Override
                                                    public final void accept(Object obj) {
                                                        CarMainViewModel carMainViewModel = CarMainActivity.this.viewModel;
                                                        if (carMainViewModel != null) {
                                                            carMainViewModel.onCreateClicked();
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                            throw null;
                                                        }
                                                    }
                                                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationIcon(
                                                R.drawable.actionbar_back_light);
                                        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(
                                                new soldelia.price.app.car.home.IndexedClickListener(1, this));
                                        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).addView(
                                                LayoutInflater.from(this).inflate(
                                                        R.layout.view_car_logo,
                                                        (Toolbar) _$_findCachedViewById(R.id.toolbar),
                                                        false));
                                        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).inflateMenu(
                                                R.menu.menu_car_main);
                                        // The menu and the messenger item are null-checked, and
                                        // nothing is wired if either is absent. The item's action
                                        // view takes its own clicks, so it gets a separate
                                        // listener besides the menu item listener.
                                        Toolbar toolbar = (Toolbar) _$_findCachedViewById(
                                                R.id.toolbar);
                                        Menu menu = toolbar != null ? toolbar.getMenu() : null;
                                        MenuItem item = menu != null ? menu.findItem(
                                                R.id.action_messenger) : null;
                                        if (item != null) {
                                            View actionView = item.getActionView();
                                            if (actionView != null) {
                                                actionView.setOnClickListener(new soldelia.price.app.car.home.IndexedClickListener(
                                                        0, this));
                                            }
                                        }
                                        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new CarMenuItemClickListener(this));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    /**
     * Updates the unread chat badge and does nothing when the view is not found.
     */
    public final void onEventMainThread(UpdateUnreadCountMsg chatUnread) {
        Intrinsics.checkParameterIsNotNull(chatUnread, "chatUnread");
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvChatUnreadCount);
        // The unread-count events name their count's kind: this badge shows the car chats' count.
        if (textView != null && "CAR".equals(chatUnread.type)) {
            AppHelper.setUnreadCount(textView, chatUnread.count);
        }
    }

    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("soldelia.price.app.RefreshMsgCount"));
    }

    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lazy cache: a miss stores the findViewById result, and a stored null is looked up again on
     * the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

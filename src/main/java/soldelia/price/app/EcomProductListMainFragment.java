/*
 * Hosts the e-commerce tab screen: a ViewPager whose first page is a home page and whose other
 * pages are built from a menu list fetched over the network, plus the host toolbar's logo, cart
 * badge and drawer button. onActivityCreated either reuses menuItems or calls loadMenuList, whose
 * response fills menuItems and calls setupPager; setupPager picks the tab named by menuListId and
 * builds the adapter. Each page is handed pageScrollDelegate, so any RecyclerView it reports gets
 * the one scrollListener that re-expands the app bar. EventBus events, registered in onStart and
 * released in onDestroy, reset the toolbar, flag a reload, or update the drawer icon's red dot.
 */
package soldelia.price.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import soldelia.price.service.EcomApiService;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppHelper;
import soldelia.price.app.DrawerHost;
import soldelia.price.app.trade.MainActivityHost;
import soldelia.price.app.AppBarScrollBehavior;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.BasePageFragment;
import soldelia.price.app.CartCountConsumer;
import soldelia.price.app.EcMenuFragment;
import soldelia.price.app.OutletCheckCallback;
import soldelia.price.app.EcHomeFragment;
import soldelia.price.app.EcMenuDetailFragment;
import soldelia.price.util.AnalyticsConfig;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ExperimentManager;
import soldelia.price.event.InitEvent;
import soldelia.price.app.ResetToolbarEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import dagger.android.DispatchingAndroidInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import soldelia.price.app.ecommerce.cart.EcCartActivity;
import soldelia.price.dto.ApiResult;
import soldelia.price.dto.EcomMenuListWrapper;
import soldelia.price.dto.RedDot;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TEcomListProduct;
import soldelia.price.service.TPhoneService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import de.greenrobot.event.EventBus;

public class EcomProductListMainFragment extends BaseFragment implements HasAndroidInjector {
    /**
     * Created in onCreate; holds the cart-count subscription started in onStart and is disposed in
     * onDestroy.
     */
    public CompositeDisposable disposables;
    @BindView(R.id.btnNavigateTop)
    public View btnNavigateTop;

    public MenuItem cartMenuItem;
    public TextView cartCountView;
    public MenuPagerAdapter pagerAdapter;
    /**
     * Toolbar elevation recorded in onStart before the toolbar is flattened to zero, and put back
     * in onStop.
     */
    public float savedElevation = 0.0f;
    /**
     * Sum of consecutive dy values in one direction; reset to zero on a direction change or when
     * scrolling goes idle.
     */
    public int scrollDelta = 0;
    /**
     * Upward distance in pixels (800dp, converted in onActivityCreated) that triggers re-expanding
     * the app bar.
     */
    public int scrollRange = 0;
    public boolean isScrolledFar = false;
    /**
     * Armed flag so the app bar expands once per upward run; cleared when it expands, set again on
     * a direction change or idle.
     */
    public boolean autoExpand = true;
    @Inject
    public DispatchingAndroidInjector<Object> dispatchingAndroidInjector;
    @Inject
    public TAppConfig appConfig;
    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @Inject
    public EcomApiService productService;
    /**
     * Menu entry matching menuListId, found in setupPager; getItem consumes it when it builds the
     * matching page with a sub-menu, then clears it.
     */
    public MenuSelection selectedItem = null;
    /**
     * Set by InitEvent so the next setupPager tears down the old adapter and child pages before
     * rebuilding.
     */
    public boolean needsReload = false;
    /**
     * Last page the pager reported; -1 until the first onPageSelected, which makes setupPager jump
     * to the menuListId tab instead of reloading the current page.
     */
    public int selectedTabIndex = -1;
    public View logoView;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    /**
     * When set and no menu is cached, onActivityCreated waits 300 ms before loading; the flag is
     * cleared so only one load is delayed.
     */
    public boolean shouldDelayLoad;
    public int cartCount = 0;
    public int savedOffset = 0;
    public TabLayout.Tab homeTab;
    public String menuListId;
    public boolean hasRedDot = false;

    /**
     * Top-level menu entries; pager page n (n >= 1) shows menuItems[n - 1].
     */
    public ArrayList<TEcomListProduct> menuItems;

    /**
     * Page 0 is always the home page and menu entries are offset by one: with 3 entries getCount
     * is 4, and with a null list only the home page exists.
     */
    public class MenuPagerAdapter extends FragmentPagerAdapter {
        public List<TEcomListProduct> menuItems;

        public MenuPagerAdapter(FragmentManager fragmentManager, List<TEcomListProduct> items, int selectedIndex) {
            super(fragmentManager);
            this.menuItems = items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The home tab gets an empty title; setupPager gives it an icon instead.
            return position == 0 ? "" : this.menuItems.get(position - 1).getShortName();
        }

        @Override
        public int getCount() {
            List<TEcomListProduct> list = this.menuItems;
            return list != null ? list.size() + 1 : 1;
        }

        @Override
        public long getItemId(int i) {
            // Using the position as id makes FragmentPagerAdapter tag each page as
            // android:switcher:<pager id>:<position>, the tag setupPager looks up to reload the
            // current page.
            return i;
        }

        @Override
        public Fragment getItem(int pos) {
            if (pos == 0) {
                EcHomeFragment homeFragment = new EcHomeFragment();
                homeFragment.scrollDelegate = EcomProductListMainFragment.this.pageScrollDelegate;
                return homeFragment;
            }
            TEcomListProduct menuProduct = this.menuItems.get(pos - 1);
            // Entries with children get a detail or product-list page, chosen by the marketplace
            // enhance flag; entries without children get an EcMenuFragment.
            if (AppUtils.isNotEmpty(menuProduct.getChildren())) {
                BasePageFragment fragment;
                boolean enhanced = EcomProductListMainFragment.this.appConfig.getMarketplaceConfig().isEnhanceEnabled();
                // Unless the selection points at a sub-entry of this same entry, the page opens
                // with no landing sub-menu.
                if (EcomProductListMainFragment.this.selectedItem == null || EcomProductListMainFragment.this.selectedItem.product == null || EcomProductListMainFragment.this.selectedItem.subProduct == null || !menuProduct.getListId().equals(EcomProductListMainFragment.this.selectedItem.product.getListId())) {
                    if (enhanced) {
                        EcMenuDetailFragment detailFragment = new EcMenuDetailFragment();
                        fragment = detailFragment;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ec_menu_item", menuProduct);
                        bundle.putSerializable("landing_sub_menu", null);
                        detailFragment.menuItem = menuProduct;
                        fragment.setArguments(bundle);
                    } else {
                        EcProductListFragment listFragment = new EcProductListFragment();
                        fragment = listFragment;
                        listFragment.parentProduct = menuProduct;
                        listFragment.currentProduct = null;
                    }
                } else {
                    if (enhanced) {
                        TEcomListProduct subProduct = EcomProductListMainFragment.this.selectedItem.subProduct;
                        EcMenuDetailFragment detailFragment = new EcMenuDetailFragment();
                        fragment = detailFragment;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ec_menu_item", menuProduct);
                        bundle.putSerializable("landing_sub_menu", subProduct);
                        detailFragment.menuItem = menuProduct;
                        fragment.setArguments(bundle);
                    } else {
                        TEcomListProduct subProduct2 = EcomProductListMainFragment.this.selectedItem.subProduct;
                        EcProductListFragment listFragment = new EcProductListFragment();
                        fragment = listFragment;
                        listFragment.parentProduct = menuProduct;
                        listFragment.currentProduct = subProduct2;
                    }
                    // The selection is cleared once used, so a page the adapter rebuilds later
                    // opens at its default instead of the landing sub-menu again.
                    EcomProductListMainFragment.this.selectedItem = null;
                }
                // Each page type takes the shared delegate through its own field, so every page
                // feeds the same scrollListener.
                if (fragment instanceof EcMenuDetailFragment) {
                    EcMenuDetailFragment detailFragment = (EcMenuDetailFragment) fragment;
                    RecyclerScrollDelegate delegate = EcomProductListMainFragment.this.pageScrollDelegate;
                    detailFragment.delegate = delegate;
                } else {
                    EcProductListFragment ecProductListFragment = (EcProductListFragment) fragment;
                    ecProductListFragment.parentListener = EcomProductListMainFragment.this.pageScrollDelegate;
                }
                return fragment;
            } else {
                EcMenuFragment localMenuFragment = new EcMenuFragment();
                localMenuFragment.menuProduct = menuProduct;
                localMenuFragment.listId = menuProduct.getListId();
                localMenuFragment.scrollDelegate = EcomProductListMainFragment.this.pageScrollDelegate;
                return localMenuFragment;
            }
        }
    }

    /**
     * Removing before adding keeps a RecyclerView that is reported twice from holding two copies
     * of scrollListener, which would count each dy twice.
     */
    public RecyclerScrollDelegate pageScrollDelegate = new RecyclerScrollDelegate() {
        public void onRecyclerReady(RecyclerView recyclerView) {
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(EcomProductListMainFragment.this.scrollListener);
                recyclerView.addOnScrollListener(EcomProductListMainFragment.this.scrollListener);
            } else
                return;
        }
    };

    public class MenuSelection {
        public TEcomListProduct product;
        public TEcomListProduct subProduct;

        public MenuSelection(TEcomListProduct p, TEcomListProduct sub) {
            this.product = p;
            this.subProduct = sub;
        }
    }


    /**
     * menuListId may be a top-level or a sub-menu list id; setupPager uses it to choose the
     * opening tab.
     */
    public static EcomProductListMainFragment newInstance(String menuListId) {
        EcomProductListMainFragment fragment = new EcomProductListMainFragment();
        fragment.menuListId = menuListId;
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return AppConfigHolder.getPageName(getActivity(), BaseFragment.ScreenType.EC);
    }

    /**
     * Does nothing until onResume has created logoView; after removal the toolbar gets a solid
     * color in place of the gradient.
     */
    public final void removeToolbarLogo() {
        if (toolbar != null && logoView != null && getActivity() != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.priceGreen2));
            toolbar.removeView(logoView);
        }
    }

    /**
     * Shows cartCount on the toolbar badge when it is positive; at zero or below the badge becomes
     * INVISIBLE, so it keeps its space.
     */
    public final void updateCartBadge() {
        if (cartCountView != null) {
            if (cartCount > 0) {
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(cartCount));
            } else {
                cartCountView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Requests the menu lists with the base parameters plus class and action; on a response with
     * items, while still attached, copies them into menuItems and builds the pager. An empty
     * response or a detached fragment leaves the screen unchanged, and failures go to
     * ErrorHandler.
     */
    public void loadMenuList() {
        TPhoneService service = TPhoneService.createByType(this, 4);
        Response.Listener listener = new Response.Listener() {
            public void onResponse(Object ecomMenuListWrapper) {
                EcomMenuListWrapper response = (EcomMenuListWrapper) ecomMenuListWrapper;
                if (EcomProductListMainFragment.this.getActivity() != null && response != null
                        && AppUtils.isNotEmpty(response.getItems())) {
                    EcomProductListMainFragment.this.menuItems = new ArrayList<>(response.getItems());
                    EcomProductListMainFragment.this.setupPager();
                }
            }
        };
        ErrorHandler errorHandler = new ErrorHandler(getActivity());
        HashMap<String, String> params = (HashMap<String, String>) TPhoneService.getBaseParams();
        params.put("class", "config");
        params.put("action", "ec_list_menu_lists");
        TPhoneService.ServiceRequest<EcomMenuListWrapper> request = service.new ServiceRequest<>(service.apiUrl,
                EcomMenuListWrapper.class, params, listener, errorHandler);
        TPhoneService.getRequestQueue().add(request);
    }

    public final void hideNavigateTop() {
        if (btnNavigateTop == null) {
            return;
        }
        // Slides the button down by twice its height; before layout its height is 0, so it does
        // not move.
        btnNavigateTop.animate()
                .translationY(btnNavigateTop.getHeight() * 2)
                .start();
    }

    // Expands the app bar again once the list has been scrolled back up by at least scrollRange pixels.
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A product below zero means dy's sign differs from the running total, so the run
            // restarts and expansion is re-armed; otherwise dy is added, e.g. starting at 0 with
            // dy -500 repeated, scrollDelta goes -500, -1000, -1500.
            if (scrollDelta * dy < 0) {
                scrollDelta = 0;
                autoExpand = true;
            } else {
                scrollDelta += dy;
            }
            // With scrollRange 1600 px (800dp at density 2), the fourth -500 step gives -2000 <=
            // -1600, so the app bar expands once, animated.
            isScrolledFar = scrollDelta <= -scrollRange;
            if (isScrolledFar && autoExpand) {
                autoExpand = false;
                appBarLayout.setExpanded(true, true);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Stopping resets the run, so the upward distance must build up within one continuous
            // scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScrolledFar = false;
                scrollDelta = 0;
                autoExpand = true;
            }
        }
    };

    public void setupPager() {
        String targetId;
        // After an InitEvent the old pages are removed synchronously and the adapter dropped, so
        // the rebuilt adapter does not reattach fragments made from the previous menu.
        if (needsReload) {
            needsReload = false;
            mViewPager.setAdapter(null);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment page : getChildFragmentManager().getFragments()) {
                transaction.remove(page);
            }
            transaction.commitNowAllowingStateLoss();
            pagerAdapter = null;
        }


        // Searches top-level entries first, then each entry's children in order, stopping at the
        // first list id equal to menuListId; a sub-menu match records its parent as product.
        selectedItem = null;
        targetId = menuListId;
        if (!TextUtils.isEmpty(targetId) && AppUtils.isNotEmpty(menuItems)) {
            Loop:
            for (TEcomListProduct product : menuItems) {
                if (targetId.equals(product.getListId())) {
                    selectedItem = new MenuSelection(product, null);
                    break Loop;
                } else if (AppUtils.isNotEmpty(product.getChildren())) {
                    for (TEcomListProduct subProduct : product.getChildren()) {
                        if (targetId.equals(subProduct.getListId())) {
                            selectedItem = new MenuSelection(product, subProduct);
                            break Loop;
                        }
                    }
                }
            }
        }

        TEcomListProduct product1;
        int i = 0;
        // Turns the selection into a tab index by finding its top-level entry and adding one for
        // the home page: a match at menuItems[2] gives tab 3, and no match gives -1 + 1, the home
        // tab.
        if (selectedItem != null && (product1 = selectedItem.product) != null) {
            String targetId2 = product1.getListId();
            if (!TextUtils.isEmpty(targetId2) && AppUtils.isNotEmpty(menuItems)) {
                int tempIndex = -1;
                for (int j = 0; j < menuItems.size(); j++) {
                    if (targetId2.equals(menuItems.get(j).getListId())) {
                        tempIndex = j;
                        break;
                    }
                }
                i = tempIndex + 1;
            }
            i = Math.max(0, i);
        }


        // An adapter kept from an earlier call is reused as is, with the list it was built with.
        if (pagerAdapter == null) {
            pagerAdapter = new MenuPagerAdapter(getChildFragmentManager(), menuItems, i);
        }

        // ViewPager raises a limit below 1 to 1, so the neighbouring page on each side is still
        // created.
        mViewPager.setOffscreenPageLimit(0);
        // Records the visible page and swaps the home icon between its selected and plain
        // drawables.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                selectedTabIndex = i;
                if (homeTab != null) {
                    homeTab.setIcon(i == 0 ? R.drawable.ic_ec_home_yellow : R.drawable.ic_ec_home);
                }
            }
        });
        mViewPager.setAdapter(pagerAdapter);

        // Removing first keeps repeated setupPager calls from stacking the same tab listener.
        mTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // setupWithViewPager rebuilds the tabs from the adapter, so the home tab must be fetched
        // again afterwards.
        mTabLayout.setupWithViewPager(mViewPager);

        homeTab = mTabLayout.getTabAt(0);
        if (homeTab != null) {
            homeTab.setIcon(R.drawable.ic_ec_home_yellow);
        }

        // On the first build, opens the tab chosen from menuListId and shows the home icon as
        // unselected when that tab is not home; on later builds the page at the remembered index
        // is found by its pager tag and reloaded if it is a menu or product-list page.
        if (selectedTabIndex < 0) {
            if (i > 0) {
                if (homeTab != null) {
                    homeTab.setIcon(R.drawable.ic_ec_home);
                }
                mViewPager.setCurrentItem(i);
            }
        } else {
            Fragment menuFragment = getChildFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.viewPager + ":" + selectedTabIndex);

            if (menuFragment != null) {
                if (menuFragment instanceof EcMenuFragment) {
                    EcMenuFragment menuFragment2 = (EcMenuFragment) menuFragment;
                    menuFragment2.reload();
                } else if (menuFragment instanceof EcProductListFragment) {
                    EcProductListFragment localListFragment = (EcProductListFragment) menuFragment;
                    localListFragment.reload();

                }
            }
        }
    }

    /**
     * Snaps the app bar open without animation and slides the scroll-to-top button away.
     */
    public void onEventMainThread(ResetToolbarEvent event) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, false);
        }
        hideNavigateTop();
    }

    /**
     * Marks the pager for teardown and drops the cached menu, so the next onActivityCreated
     * fetches it again and setupPager rebuilds from scratch.
     */
    public void onEventMainThread(InitEvent event) {
        needsReload = true;
        menuItems = null;
    }


    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Each tab selection triggers btnNavigateTop's click, as if the user had tapped it.
            btnNavigateTop.performClick();
        }
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    public View.OnClickListener navigateUpListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Toggles the drawer only when the host activity implements DrawerHost; otherwise the
            // tap does nothing.
            if (getActivity() != null && getActivity() instanceof DrawerHost) {
                ((DrawerHost) getActivity()).toggleDrawer();
            }
        }
    };

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Converts 800dp to pixels for scrollListener's threshold before any page can scroll.
        scrollRange = (int) AppHelper.dpToPx(getActivity(), 800);

        // If the outlet feature check returns false, the rest of the setup, including the menu
        // load, is skipped.
        boolean shouldShow = ExperimentManager
                .getInstance(getActivity())
                .checkFeature("outlet", true, new OutletCheckCallback(this));
        if (shouldShow == false) {
            return;
        }

        AnalyticsConfig.getInstance(getActivity()).section = "EC";

        if (toolbar != null) {
            toolbar.getMenu().clear();
        }

        // The custom behavior is installed only when the app bar's parent is a CoordinatorLayout;
        // other parents keep their layout params.
        final ViewGroup.LayoutParams appLayoutParams = appBarLayout.getLayoutParams();
        if (appLayoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appLayoutParams;
            params.setBehavior(new AppBarScrollBehavior(this, getActivity()));
            appBarLayout.setLayoutParams(params);
        }


        if (AppConfigHolder.getAppConfig(getActivity()) != null &&
                AppConfigHolder.getAppConfig(getActivity()).getEcConfig() != null) {
            AppConfigHolder.getAppConfig(getActivity()).getEcConfig().getHomeTabName();
        }


        // Cached menu entries rebuild the pager without a request; otherwise the menu is fetched,
        // after a one-time 300 ms delay if shouldDelayLoad is set.
        if (AppUtils.isNotEmpty(menuItems)) {
            setupPager();
        } else if (shouldDelayLoad) {
            shouldDelayLoad = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMenuList();
                }
            }, 300);
        } else {
            loadMenuList();
        }
    }

    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so appConfig, productService and the injector are
        // set before any later lifecycle step reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.screenType = BaseFragment.ScreenType.EC;
        // The toolbar's cart button (onCreateOptionsMenu) is this fragment's menu.
        setHasOptionsMenu(true);
        // Created before the activity check, so onDestroy always has a container to dispose.
        disposables = new CompositeDisposable();
        if (getActivity() == null) {
            return;
        }

        // The cast assumes the host is a MainActivityHost; any other host throws
        // ClassCastException here.
        toolbar = ((MainActivityHost) getActivity()).getToolbar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the base menu, the cart menu, both, or neither, depending on the two flags.
        if (AppHelper.hasDefaultMenu(getActivity()) && AppHelper.isCartEnabled(getActivity())) {
            super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.menu_ec_product_list_cart, menu);
        } else if (AppHelper.hasDefaultMenu(getActivity())) {
            super.onCreateOptionsMenu(menu, inflater);
        } else if (AppHelper.isCartEnabled(getActivity())) {
            inflater.inflate(R.menu.menu_ec_product_list_cart, menu);
        }

        if (AppHelper.isCartEnabled(getActivity())) {
            cartMenuItem = menu.findItem(R.id.action_go_shopping_cart);
            if (cartMenuItem != null && cartMenuItem.getActionView() != null) {
                // The badge lives inside the cart item's action view, and the click listener goes
                // on that view because a custom action view takes the taps itself.
                cartCountView = (TextView) cartMenuItem.getActionView().findViewById(R.id.toolbarTvCount);
                updateCartBadge();
                cartMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), EcCartActivity.class));
                    }
                });
            }
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_ecom_product_list_main, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        // Registration made in onStart lasts through onStop, so events keep arriving while stopped
        // until this point.
        EventBus.getDefault().unregister(this);

        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    public void onResume() {
        super.onResume();
        if (toolbar != null) {
            // Removing any earlier logo first stops repeated resumes from adding a second logo
            // view.
            removeToolbarLogo();
            toolbar.setBackgroundResource(R.drawable.gradient_price_green);
            logoView = LayoutInflater.from(getActivity()).inflate(R.layout.view_ec_logo, toolbar, false);
            ((ImageView) logoView.findViewById(R.id.ivLogo)).setImageResource(R.drawable.logo_ec_new);
            // Uses hasRedDot, which a RedDot event may have set while the fragment was not
            // resumed.
            toolbar.setNavigationIcon(hasRedDot ? R.drawable.actionbar_menu_red : R.drawable.actionbar_menu);
            toolbar.setNavigationOnClickListener(navigateUpListener);
            toolbar.addView(logoView);
        }
    }

    public void onStart() {
        Disposable disposable;
        super.onStart();
        // EventBus rejects registering a subscriber twice and registration outlives onStop, so
        // later onStart calls skip it; sticky registration delivers the latest posted event of
        // each handled type at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }

        if (AppHelper.isCartEnabled(getActivity())) {
            // Fetches the cart on an I/O thread and hands the result to CartCountConsumer on the
            // main thread; errors are only printed, and adding it to disposables lets onDestroy
            // cancel it.
            disposable = productService.getCart(1, 1, "Y").map(ApiResult::getResult).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new CartCountConsumer(this), Throwable::printStackTrace);
            disposables.add(disposable);
        }
        if (getActivity() != null && getActivity() instanceof MainActivityHost) {
            // The current elevation is saved before the toolbar is flattened so onStop can restore
            // it.
            savedElevation = ((MainActivityHost) getActivity()).getToolbar().getElevation();
            ((MainActivityHost) getActivity()).getToolbar().setElevation(0);
        }
    }


    public void onStop() {
        super.onStop();
        // The host's toolbar loses this screen's logo and gets back its saved elevation when the
        // fragment stops.
        removeToolbarLogo();
        if (getActivity() != null && getActivity() instanceof MainActivityHost) {
            ((MainActivityHost) getActivity()).getToolbar().setElevation(savedElevation);
        }
    }


    /** Told by each page when its list is ready, so the shared scrollListener follows it. */
    public interface RecyclerScrollDelegate {
        void onRecyclerReady(RecyclerView recyclerView);
    }

    public void onEventMainThread(RedDot redDot) {
        if (redDot != null) {
            // The flag is kept for onResume, which sets the navigation icon again.
            hasRedDot = redDot.isOn;
            if (toolbar != null) {
                toolbar.setNavigationIcon(hasRedDot ? R.drawable.actionbar_menu_red : R.drawable.actionbar_menu);
            }
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}

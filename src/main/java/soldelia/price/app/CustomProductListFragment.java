/*
 * Shows one custom product list as a paged list under a header with a banner and a description,
 * loading 30 products per request and logging list, impression and click events. newInstance
 * stores the list id, and onAttach injects dependencies and restores that id. onCreateView binds
 * the views, and onActivityCreated wires the adapter, the header, pull-to-refresh and the scroll
 * listener. Each page response from the adapter's loadPage fills customListProduct and listName,
 * which the header, the toolbar title and click tracking then read. Taps open a URL or a product
 * detail screen, long presses offer bookmark actions, and onDestroyView saves the scroll position
 * that onActivityCreated restores.
 */
package soldelia.price.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import soldelia.price.app.BannerImageLoader;
import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.app.BookmarkAddErrorListener;
import soldelia.price.app.BookmarkAddListener;
import soldelia.price.app.BookmarkRemoveListener;
import soldelia.price.app.ProductDetailListener;
import soldelia.price.app.ReportPriceAfterLogin;
import soldelia.price.app.BannerPagerAdapter;
import soldelia.price.util.AnalyticsTracker;
import soldelia.price.util.AppUtils;
import soldelia.price.util.Analytics;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.ProductTracker;
import soldelia.price.util.TrackingPlacement;
import soldelia.price.util.EventParams;
import soldelia.price.util.EventTracker;
import soldelia.price.app.BaseActivity;
import soldelia.price.app.ItemLongClickListener;
import soldelia.price.app.BaseListAdapter;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import dagger.android.DispatchingAndroidInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import soldelia.price.dto.CustomListProduct;
import soldelia.price.dto.CustomListProductWrapper;
import soldelia.price.dto.CustomProduct;
import soldelia.price.dto.FAFBTrackingParam;
import soldelia.price.dto.FAFBTrackingParamNavigation;
import soldelia.price.dto.GAParam;
import soldelia.price.dto.TProduct;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.CustomProductBanner;
import soldelia.price.ui.PagingListView;
import soldelia.price.ui.PriceSwipeRefreshLayout;

import soldelia.price.util.EventLogger;
import dagger.android.support.AndroidSupportInjection;
import soldelia.price.util.ViewUtils;
import com.android.volley.Response;

import dagger.android.HasAndroidInjector;
import dagger.android.AndroidInjector;

public class CustomProductListFragment extends BaseToolbarFragment implements HasAndroidInjector {

    /**
     * Sent as list_id in every page request and also chooses the cell layout; set by newInstance
     * or restored from the arguments in onAttach.
     */
    public String listId;
    /**
     * Returned by getPageTitle; stays empty until a successful response supplies the list name.
     */
    public String listName = "";
    /**
     * Created only when null, so a view rebuilt from the back stack reuses the same adapter and
     * its loaded items.
     */
    public ProductListAdapter adapter;
    @Inject
    public AnalyticsTracker analyticsTracker;
    /**
     * Inflated once and kept across view recreation, so updateHeader always writes into the same
     * header instance.
     */
    public View headerView;
    /**
     * Cached screen width in pixels; 0 means it has not been measured yet, and updateHeader
     * measures it on first use.
     */
    public int displayWidth = 0;
    /**
     * Latest list data from a response; null until the first page arrives, and updateHeader does
     * nothing while it is null.
     */
    public CustomListProduct customListProduct;
    /**
     * Recreated on every onActivityCreated and flushed in onStop.
     */
    public ProductTracker productTracker;

    @BindView(R.id.pagingListView)
    public PagingListView mPagingListView;
    @BindView(R.id.viewStub)
    public ViewStub mViewStub;
    @BindView(R.id.swipeRefreshLayout)
    public PriceSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Returned by androidInjector so that child components can be injected through this fragment.
     */
    @Inject public DispatchingAndroidInjector<Object> injector;
    @Inject public FirebaseAnalyticsHelper trackingApi;

    @Override public AndroidInjector<Object> androidInjector() { return injector; }

    public CustomProductListFragment() { /* Required empty public constructor */ }

    /**
     * Sets listId directly and also stores it in the arguments, so a fragment recreated by the
     * system through the empty constructor restores it in onAttach.
     */
    public static CustomProductListFragment newInstance(String listId) {
        CustomProductListFragment fragment = new CustomProductListFragment();
        fragment.listId = listId;
        Bundle args = new Bundle();
        args.putString("listId", listId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Fills the @Inject fields before super.onAttach and before anything else reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // The field is only null here when the fragment was built through the empty constructor,
        // for example on system recreation, so the value comes from the arguments.
        if (listId == null && getArguments() != null) {
            listId = getArguments().getString("listId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; ButterKnife.bind then fills the three
        // @BindView fields through the generated binding class.
        View view = inflater.inflate(R.layout.fragment_custom_product_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        productTracker = new ProductTracker(App.instance);

        if (adapter == null) {
            adapter = new ProductListAdapter();
        }

        // Assigned again on each view creation, so a reused adapter always points at this
        // fragment's long-click handler.
        adapter.itemLongClickListener = onItemLongClickListener;

        // Shows the loading stub until the first response hides it; the stub is skipped when data
        // from an earlier view is already held.
        if (customListProduct == null) {
            setStubVisible(true);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the stub, then reloads and restarts from page 1; because page 1 is
                // requested, the header and toolbar are rebuilt when the response arrives.
                setStubVisible(true);
                mPagingListView.reload();
                mPagingListView.refreshFromStart();
            }
        });

        //if header view is null, inflate once and add to listview
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.header_custom_list_product, null, false);
        }

        // Does nothing on a first creation, since customListProduct is still null; the header is
        // filled once page 1 arrives.
        updateHeader();

        //Add header view if only no header view currently.
        if (mPagingListView.getHeaderViewsCount() == 0) {
            mPagingListView.addHeaderView2(headerView);
        }

        mPagingListView.setDividerHeight(0);
        // No list empty view is set; the end of the list is signalled through the paging view's
        // showEmptyView from loadPage.
        mPagingListView.setEmptyView(null);
        mPagingListView.setAdapter(adapter);
        mPagingListView.setOnItemClickListener(onItemClickListener);
        mPagingListView.setExtendedOnScrollListener(new PagingListView.EmptyExtendedScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Offset of the first visible child from the list's top edge, or 0 when the list
                // has no children yet.
                int top = (mPagingListView.getListView() == null ||
                        mPagingListView.getListView().getChildCount() == 0) ?
                        0 : mPagingListView.getListView().getChildAt(0).getTop();
                // Pull-to-refresh is enabled only at the very top: first item visible and not
                // scrolled past the edge. For example, firstVisibleItem 0 with top -12 disables
                // it.
                mSwipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
        // Restores the position saved in onDestroyView; both values are 0 on a first creation.
        mPagingListView.listView.setSelectionFromTop(savedFirstPosition, savedTop);
    }

    public AdapterView.OnItemClickListener onItemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
                AdapterView<?> parent,
                View view,
                int position,
                long id) {

            TrackingPlacement.Placement placement = TrackingPlacement.Placement.CUSTOM_LIST_SPECIAL_ICON_SM;
            // List positions count the header rows, so they are subtracted to get the adapter
            // index; with one header, a tap at position 3 reads item 2.
            position = position - mPagingListView.getHeaderViewsCount();
            CustomProduct product = (CustomProduct) adapter.getItem(position);

            if (product == null) { return; }

            // The destination is picked in order: the custom product URL, then the other affiliate
            // URL, then the in-app product detail screen.
            if (AppUtils.hasText(product.getCustomProductUrl())) {
                trackProductClick(placement, product);
                openUrl(product.getCustomProductUrl());
            } else if (AppUtils.hasText(product.getOtherAffUrl())) {
                //Analytics tracker
                if ("the_club".equals(product.getListType())) {
                    if ("TheClub".equals(product.getListType())) {
                        AppUtils.trackTheClubClick(App.instance,
                                Analytics.THE_CLUB_LANDING,
                                getTrackingName(),
                                "Landing Page",
                                product.getOtherAffUrl(),
                                product.getParentPosition(),
                                product);
                    }
                } else if ("fortress".equals(product.getListType())) {
                    if ("fortress".equals(product.getListType())) {
                        AppUtils.trackFortressClick(App.instance,
                                Analytics.FORTRESS_LANDING,
                                getTrackingName(),
                                "Landing Page",
                                product.getOtherAffUrl(),
                                product.getParentPosition(),
                                product);
                    }
                } else {
                    trackProductClick(placement, product);
                }
                // The affiliate URL opens whatever the list type is.
                openUrl(product.getOtherAffUrl());
            } else {
                // With no URL, the click is tracked under the button placement and the detail
                // pager opens through the host BaseActivity; nothing opens when the fragment is
                // detached.
                trackProductClick(TrackingPlacement.Placement.CUSTOM_LIST_BUTTON, product);
                BaseActivity mBaseActivity = (BaseActivity) CustomProductListFragment.this.getActivity();
                Fragment fragment = CustomProductListFragment.this;
                if (mBaseActivity != null) {
                    product.setLandingFrom("Custom Product List");
                    mBaseActivity.showFragment(
                            fragment,
                            ProductDetailPagerFragment.newInstanceByProduct(product),
                            true);
                }
            }
        }
    };

    public ItemLongClickListener onItemLongClickListener = new ItemLongClickListener() {
        @Override
        public void onItemLongClick(View view, int position, long productId) {
            if (adapter != null &&
                    mPagingListView != null &&
                    adapter.getItem(position) != null) {

                String productId2 = adapter.getItem(position).getProductId();
                // A null product id becomes an empty string, so the favourites lookup and the
                // service calls receive a non-null id.
                if (productId2 == null) {
                    productId2 = "";
                }
                // Final copy so the anonymous menu listener below can capture it.
                final String productId3 = productId2;

                adapter.getItem(position).getCategoryId();

                PopupMenu menu = new PopupMenu(
                        CustomProductListFragment.this.getActivity(),
                        view);

                // The menu holds one item: remove when the id is already among the favourites,
                // collect otherwise.
                if (LoginManager.getInstance(getActivity())
                        .getFavouriteProductIds().contains(productId3)) {
                    menu.getMenu().add(0, R.id.productListActionRemoveFromFav, 0, R.string.pr_product_list_uncollect);
                } else {
                    menu.getMenu().add(0, R.id.pr_product_list_collect, 0, R.string.pr_product_list_collect);
                }

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.pr_product_list_collect) {
                            toggleBookmark(CustomProductListFragment.this, productId3, true);
                        } else if (item.getItemId() == R.id.productListActionRemoveFromFav) {
                            toggleBookmark(CustomProductListFragment.this, productId3, false);
                        } else if (item.getItemId() == R.id.pr_product_list_report_price) {
                            reportPrice(CustomProductListFragment.this, productId3);
                        }
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });
                menu.show();
            }
        }
    };

    /**
     * Does nothing while the product_bookmark experiment is disabled. A logged-out user gets a
     * login prompt; otherwise a loading indicator is shown and an add or remove request is sent.
     * The bookmark listeners handle the result.
     */
    public static void toggleBookmark(CustomProductListFragment that, String productId, boolean isAdd) {
        if (ExperimentManager.getInstance(that.getActivity())
                .isEnabled("product_bookmark", true, null)) {
            if (!LoginManager.getInstance(that.getActivity()).isLoggedIn()) {
                AppUtils.showLoginPrompt(
                        that,
                        null,
                        new GAParam(
                                that.getActivity(),
                                Analytics.PRODUCT_BOOKMARK));
            } else {
                AppUtils.showLoading(that.getActivity());
                if (isAdd) {
                    Analytics.trackEvent(that.getActivity(), "user", "/action/product_bookmark");
                    TPhoneService.createSafely(that).addFavouriteProduct(
                            new BookmarkAddListener(that, productId),
                            new BookmarkAddErrorListener(that, that.getActivity()),
                            productId
                    );
                } else {
                    // The remove call takes a list, so the single id is wrapped in one.
                    ArrayList<String> productIds = new ArrayList<>();
                    productIds.add(productId);
                    TPhoneService.createSafely(that).removeFavouriteProducts(
                            new BookmarkRemoveListener(that, productId),
                            new ErrorHandler(that.getActivity()),
                            productIds);
                }
            }
        }
    }

    /**
     * A logged-in user triggers a product detail request that ProductDetailListener handles;
     * otherwise the report runs after login through ReportPriceAfterLogin.
     */
    public static void reportPrice(CustomProductListFragment that, String productId) {
        if (LoginManager.getInstance(that.getActivity()).isLoggedIn()) {
            AppUtils.showLoading(that.getActivity());
            TPhoneService.createSafely(that).getProductDetail(
                    new ProductDetailListener(that),
                    new ErrorHandler(that.getActivity()),
                    productId);
        } else {
            AppUtils.runAfterLogin(
                    that,
                    new ReportPriceAfterLogin(that, productId),
                    new GAParam(
                            that.getActivity(),
                            Analytics.REPORT_PRICE));
        }
    }

    /**
     * Inner adapter that reads the fragment's listId, customListProduct, productTracker and views,
     * and reports each page result back to the paging list view.
     */
    public class ProductListAdapter extends BaseListAdapter {

        @Override
        public int getLayoutResId() {
            // "theclub" and "fortress2018" get their own layouts; any other non-empty listId
            // gets the fortress layout. An empty listId gives -1.
            if ("theclub".equals(listId)) {
                return R.layout.cell_shop_product_the_club_landing;
            } else if ("fortress2018".equals(listId)) {
                return R.layout.cell_shop_product_fortress_landing;
            } else if (AppUtils.hasText(listId)) {
                return R.layout.cell_shop_product_fortress_landing;
            } else {
                return -1;
            }
        }

        /**
         * Builds a request for one page of 30 products and sends it on the shared request queue;
         * the result arrives later in one of the two listeners below.
         */
        @Override
        public void loadPage(final int page, final PagingListView.LoadCallback<TProduct> pagingListener) {
            TPhoneService service = TPhoneService.createSafely(this);
            Response.Listener<CustomListProductWrapper> responseListener
                    = new Response.Listener<CustomListProductWrapper>() {
                @Override
                public void onResponse(CustomListProductWrapper response) {
                    // Both success and error first stop the refresh spinner and hide the loading
                    // stub, so neither stays visible after a response.
                    mSwipeRefreshLayout.setRefreshing(false);
                    setStubVisible(false);
                    // A detached fragment or a response without list data is treated as a failed
                    // load.
                    if (getActivity() != null && response != null && response.getCustomListProduct() != null) {
                        customListProduct = response.getCustomListProduct();
                        listName = response.getCustomListProduct().getListName();
                        // List metadata is applied only for page 1, so later pages do not rebuild
                        // the header and toolbar.
                        if (page == 1) {
                            updateHeader();
                            setupHostToolbar();
                        }

                        ArrayList products = response.getCustomListProduct().getProducts();
                        ArrayList tProducts = new ArrayList<>();

                        // Logs one list-view event per page: category "cu", the page number, the
                        // number of products in this page, and the list's session hash.
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("vt", "1");
                        EventTracker eventTracker = new EventTracker(getActivity().getApplicationContext());
                        EventParams.Builder builder = new EventParams.Builder();
                        builder.category = "cu";
                        builder.pageNo = ViewUtils.concat(new StringBuilder(), page, "");
                        builder.count = products != null ?
                                "" + products.size() : "0";
                        builder.sessionHash = customListProduct.getSessionHash();
                        builder.params = params;
                        eventTracker.track(builder.build());

                        // An empty page calls showEmptyView and never calls onLoadSucceeded.
                        if (!AppUtils.hasItems(products)) {
                            mPagingListView.showEmptyView();
                        } else {
                            tProducts.addAll(products);
                            pagingListener.onLoadSucceeded(tProducts);
                            int pageNo = MathUtils.toInt(response.getCustomListProduct().getPageNo());
                            int total = MathUtils.toInt(response.getCustomListProduct().getTotal());
                            // Detects the last page from the server's page number and total. With
                            // a total of 75, page 2 returns 30 items and 75 is not below 60, so
                            // paging continues; page 3 returns 15 items, and 15 < 30 shows the
                            // empty view. With a total of exactly 60, page 2 does not match, so a
                            // further page is requested.
                            if (products.size() < 30 || total < pageNo * 30) {
                                mPagingListView.showEmptyView();
                            }
                        }

                        //tracking
                        CustomListProduct campaign = customListProduct;
                        // Campaign tracking runs after every successful response, not only after
                        // page 1.
                        FAFBTrackingParamNavigation navigation =
                                new FAFBTrackingParamNavigation.Builder()
                                        .location1(
                                                App.instance
                                                        .getResources()
                                                        .getString(R.string.pr_navigation_campaign)
                                        )
                                        .build();

                        FAFBTrackingParam param = ViewUtils.trackingParamBuilder("campaign_index", "campaign", navigation)
                                .itemValue(campaign.getListName())
                                .build();

                        trackingApi.track(param);
                    } else {
                        pagingListener.onLoadFailed();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    setStubVisible(false);
                    // Failure is reported before the attachment check, so the paging state is
                    // updated even when the fragment is detached; the message is shown only while
                    // it is attached.
                    pagingListener.onLoadFailed();
                    if(getActivity() == null)return;
                    AppUtils.showMessage(
                            getActivity(),
                            AppHelper.getErrorMessage(error, getActivity()));
                }
            };
            // Base parameters plus the list action; the page_size of 30 has to match the 30 used
            // for last-page detection above.
            HashMap<String, String> requestParams = (HashMap<String, String>) TPhoneService.createBaseParams();
            requestParams.put("class", "product");
            requestParams.put("action", "list_custom_list_products");
            requestParams.put("list_id", listId);
            requestParams.put("page_no", "" + page);
            requestParams.put("page_size", "30");
            // Created through the service instance because ApiRequest is an inner class of
            // TPhoneService.
            TPhoneService.ApiRequest request = service.new ApiRequest<>(service.endpoint,
                    CustomListProductWrapper.class, requestParams, responseListener, errorListener);
            TPhoneService.getRequestQueue().add(request);
        }

        @Override
        public void trackImpression(TProduct item) {
            // Records an impression only once the tracker exists, tagging it with category "cu"
            // and the list's id.
            if (productTracker != null) {
                ProductTracker.Params productParams = new ProductTracker.Params();
                productParams.productId = item.getProductId();
                productParams.category = "cu";
                productParams.listId = customListProduct.getId();
                productTracker.addImpression(productParams);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Every cell gets the white selector background, whichever layout getLayoutResId
            // picked.
            view.setBackgroundResource(R.drawable.selector_bg_white);
            return view;
        }

        @Override
        public boolean useCompactLayout() {return false;}

    }

    /**
     * Routes the URL back into MainActivity as the intent data, with "source" set to
     * "fromInternal"; it is ignored when the fragment is detached or the URL is empty.
     */
    public void openUrl(String url) {
        if (getActivity() != null) {
            if (AppUtils.hasText(url)) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("source", "fromInternal");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }
    }

    @Override
    public String getPageTitle() { return this.listName; }

    /**
     * Builds a tracking parameter, copies its four fields into a Bundle, and logs
     * "campaign_page_section" through the tracker's event logger; a null product gives an empty
     * name and id. Nothing is logged when analyticsTracker was not injected.
     */
    public final void trackProductClick(
            TrackingPlacement.Placement placement, CustomProduct customProduct) {
        if (analyticsTracker != null) {
            FAFBTrackingParam param = new FAFBTrackingParam.Builder()
                    .placeNo(placement.placeNo)
                    .campaignName(customListProduct.getListName())
                    .productName(customProduct == null ? "" : customProduct.getName())
                    .id(customProduct != null ? customProduct.getProductId() : "")
                    .build();
            EventLogger eventLogger = analyticsTracker.eventLogger;
            Bundle bundle = new Bundle();
            bundle.putString("campaign_name", param.getCampaignName());
            bundle.putString("place_no", param.getPlaceNo());
            bundle.putString("product_id", param.getId());
            bundle.putString("product_name", param.getProductName());
            eventLogger.delegate.logEvent("campaign_page_section", bundle);
        }
    }

    /**
     * Does nothing until the fragment is attached and list data exists. The description is hidden
     * when it is empty, and the banner height is set from the screen width divided by the list's
     * aspect ratio.
     */
    public void updateHeader() {
        if (getActivity() != null && customListProduct != null) {

            //Desc
            TextView tvDescription = headerView.findViewById(R.id.tvDescription);
            String desc = customListProduct.getListDesc();
            tvDescription.setText(desc == null ? "" : desc);
            tvDescription.setVisibility(
                    AppUtils.hasText(customListProduct.getListDesc()) ?
                            View.VISIBLE :
                            View.GONE);

            CustomProductBanner customBannerView = headerView.findViewById(R.id.customBannerView);

            // Falls back to 2.5 when the aspect ratio cannot be read; a 1080 px wide screen then
            // gives a banner 432 px high.
            float aspectRatio = MathUtils.toFloat(customListProduct.getAspectRatio(), 2.50f);
            if (displayWidth == 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                displayWidth = metrics.widthPixels;
            }

            customBannerView.setPagerHeight(Math.round((float) displayWidth / aspectRatio));

            // The banner pager holds a single image: the list's banner path.
            ArrayList<String> list = new ArrayList<>();
            final String url = customListProduct.getAppsBannerPath();
            list.add(url);

            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(
                    list,
                    new BannerImageLoader(this),
                    false
            );

            customBannerView.setAdapter(bannerPagerAdapter);

            customBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 lets the swipe layout steal touch events and page 1 stops it; any
                    // other page leaves the previous setting.
                    if (position == 0) {
                        mSwipeRefreshLayout.setCanStealEvent(true);
                    } else if (position == 1) {
                        mSwipeRefreshLayout.setCanStealEvent(false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Shows or hides the loading stub; it is called from onActivityCreated, from refresh, and from
     * both response listeners.
     */
    public void setStubVisible(boolean flag) {
        mViewStub.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    //partial keep current list view position
    public int savedFirstPosition = 0;
    public int savedTop = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mPagingListView != null &&
                mPagingListView.getListView() != null) {
            // Saves the scroll position for onActivityCreated to restore; with no child view, the
            // previous top offset is kept.
            savedFirstPosition = mPagingListView.getFirstVisiblePosition();
            View subView = mPagingListView.getListView().getChildAt(0);
            savedTop = (subView == null) ? savedTop : subView.getTop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sends the impressions collected while the fragment was visible.
        if (productTracker != null) {
            productTracker.flush();
        }
    }
}

/*
 * Shows one product as a tabbed pager with a toolbar, taking either a serialized product or a
 * product id and landing source from its arguments. While no product is held, onActivityCreated
 * shows a progress view and loadProduct fetches details by productId through the phone service.
 * setupToolbarAndTabs then builds the menu, the title and a tab list. That list depends on whether
 * the product is NSP and on its URL, contact HTML, news count and rating count. TabPagerAdapter
 * turns each TabItem type into a child fragment. Between onStart and onStop the fragment is
 * registered on the default EventBus, whose events switch tabs, reload the product or open the
 * review submit dialog.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import soldelia.price.app.BaseFragment;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.ContactFragment;
import soldelia.price.app.ContactInfoFragment;
import soldelia.price.app.MenuItemClickListener;
import soldelia.price.app.NavigationClickListener;
import soldelia.price.app.ProductFetchListener;
import soldelia.price.app.ProductNewsListFragment;

import soldelia.price.util.AppUtils;
import soldelia.price.util.Analytics;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.MathUtils;
import soldelia.price.app.ReviewCountEvent;
import soldelia.price.app.ReviewSubmitEvent;
import soldelia.price.app.ShowReviewEvent;
import soldelia.price.app.ShowSpecTabEvent;

import soldelia.price.app.NspProductDetailFragment;

import soldelia.price.app.di.AppComponent;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TListProductRating;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.ZGC;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PriceViewPager;

import soldelia.price.util.ViewUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.greenrobot.event.EventBus;

public class ProductDetailPagerFragment extends BaseFragment {
    /**
     * Fallback passed to MathUtils.toIntOrDefault when reading news and rating counts, so those
     * tabs are added only when the parsed count is above it.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled from the app component's providers in onCreate; productFactory holds an
     * ExperimentManager and analyticsTracker an AppNavigator.
     */
    @Inject public ExperimentManager productFactory;
    @Inject public AppNavigator analyticsTracker;
    @Inject public TAppConfig appConfig;

    public String productId;
    /**
     * Set once the website tab's page view has been tracked, so later selections of that tab send
     * nothing.
     */
    public Boolean customDimensionSent = false;
    /**
     * These three are read from the arguments only when no serialized product was passed;
     * otherwise they stay empty strings.
     */
    public String productCt = "";
    public String productAppAction = "";
    public String landingFrom = "";
    /**
     * Tabs, dialogs and tracking use this field; in this class argProduct is only read in onCreate
     * to get productId.
     */
    public TProduct product;
    public TProduct argProduct;

    @BindView(R.id.toolbar)    public Toolbar mToolbar;
    @BindView(R.id.tabLayout)  public TabLayout mTabLayout;
    @BindView(R.id.viewPager)  public PriceViewPager mViewPager;
    @BindView(R.id.progressView) public View mProgressView;

    public FragmentPagerAdapter pagerAdapter;
    /**
     * A soft reference lets the cached review dialog be reclaimed under memory pressure;
     * showReviewSubmitDialog creates a new one when the reference is empty.
     */
    public SoftReference<PDReviewSubmitFragment> reviewSubmitFragmentRef;

    public static ProductDetailPagerFragment newInstanceByProductId(String productId, String landingFrom) {
        // Stores the id and landing source as string arguments, which onCreate reads back.
        Bundle param = ViewUtils.stringBundleOf("ARGS_PRODUCT_ID", productId, "ARGS_LANDING_FROM", landingFrom);
        ProductDetailPagerFragment r = new ProductDetailPagerFragment();
        r.setArguments(param);
        return r;
    }

    public static ProductDetailPagerFragment newInstanceByProduct(TProduct product) {
        Bundle param = new Bundle();
        // A product passed this way takes priority in onCreate over any id argument.
        param.putSerializable("ARGS_PRODUCT", product);
        ProductDetailPagerFragment r = new ProductDetailPagerFragment();
        r.setArguments(param);
        return r;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r = inflater.inflate(R.layout.fragment_product_detail_pager, container, false);
        // Binds the toolbar, tabs, pager and progress view, which onActivityCreated and
        // setupToolbarAndTabs use.
        ButterKnife.bind(this, r);
        return r;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pulls the three dependencies straight from the app component's providers.
        AppComponent component = (AppComponent) App.appComponent;
        productFactory = component.experimentManagerProvider.get();
        analyticsTracker = component.appNavigatorProvider.get();
        appConfig = component.getAppConfig();

        if ( getArguments()!= null ) {
            if ( getArguments().containsKey("ARGS_PRODUCT") ) {
                argProduct = ((TProduct) getArguments().getSerializable("ARGS_PRODUCT"));
            }
            // When a serialized product is present its id is used, and the CT, app action and
            // landing fields keep their empty defaults.
            if ( argProduct != null )
                productId = argProduct.getProductId();
            else {
                productId = getArguments().getString("ARGS_PRODUCT_ID", "");
                // Neither factory method in this class puts these two keys, so with those
                // factories they read as empty.
                productCt= getArguments().getString("ARGS_PRODUCT_CT", "");
                productAppAction= getArguments().getString("ARGS_PRODUCT_APP_ACTION", "");
                landingFrom= getArguments().getString("ARGS_LANDING_FROM", "");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no product held yet, the progress view covers the content while the fetch runs;
        // otherwise the toolbar and tabs are built right away.
        if ( product == null ) {
            mProgressView.setVisibility(View.VISIBLE);
            loadProduct();
        } else {
            setupToolbarAndTabs();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back from any tab but the first returns to the first tab and reports the press as
        // handled; on the first tab, false lets the host handle it.
        if (mViewPager.getCurrentItem() != 0){
            mViewPager.setCurrentItem(0);
            return true;
        }
        return false;
    }

    public void showReviewSubmitDialog(TListProductRating listProductRating) {
        // An activity is needed because the dialog is shown through the child fragment manager.
        if (getActivity() == null) return;

        PDReviewSubmitFragment d;
        // A dialog still in the cache is reused with only its rating list swapped; its product
        // stays the one set when it was created.
        if (reviewSubmitFragmentRef != null && reviewSubmitFragmentRef.get() != null) {
            d = reviewSubmitFragmentRef.get();
            d.listProductRating = listProductRating;
        } else {
            PDReviewSubmitFragment pdrs = new PDReviewSubmitFragment();
            pdrs.listProductRating = listProductRating;
            pdrs.product = product;
            reviewSubmitFragmentRef = new SoftReference<>(pdrs);
        }
        // The dialog is shown through the child fragment manager, tagged with its class name.
        reviewSubmitFragmentRef.get().show(getChildFragmentManager(), PDReviewSubmitFragment.class.getName());
    }

    /**
     * Builds the toolbar and the pager's tabs from the held product, so product must be non-null
     * first; the tab list is built only while pagerAdapter is null, and later calls reattach the
     * same adapter.
     */
    public final void setupToolbarAndTabs() {
        // Setup toolbar
        if ( AppUtils.isNsp(product) )
            mToolbar.inflateMenu(R.menu.nsp_product_detail);
        else
            mToolbar.inflateMenu(R.menu.product_detail);
        // The title string depends on the marketplace config's new-UI flag.
        if ( appConfig.getMarketplaceConfig().isNewUI() )
            mToolbar.setTitle(R.string.pr_outlet_title_ver_2);
        else
            mToolbar.setTitle(R.string.pr_outlet_title);
        mToolbar.setNavigationIcon(R.drawable.actionbar_back_light);
        // Listeners
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        // Both listeners receive this fragment, so their handlers act on it.
        mToolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));
        // Setup viewpager
        if ( pagerAdapter == null ) {
            List<TabItem> tabs = new ArrayList<>();
            // NSP product: the description tab always comes first, and the contact and website
            // tabs follow only when their content is non-empty. For example, empty contact HTML
            // and a non-empty URL give two tabs: description, then website.
            if ( AppUtils.isNsp(product) ) {
                // 廣告, 聯絡, 網頁 (if needed)
                tabs.add(new TabItem(getString(R.string.pr_nsp_product_detail_tab_dec), TabItem.TYPE_NSP_OUTLET));
                if ( AppUtils.isNotEmpty(product.getContactIntroHtml()) ) {
                    tabs.add(new TabItem(getString(R.string.pr_nsp_product_detail_tab_contact), TabItem.TYPE_NSP_CONTACT));
                }
                if ( AppUtils.isNotEmpty(getProductUrl()) ) {
                    tabs.add(new TabItem(getString(R.string.pr_nsp_product_detail_tab_home_website), TabItem.TYPE_NSP_PRODUCT_WEB_VIEW));
                }
            } else {
                // 價位 規格 最新消息(if needed)  [此商品的使用心得(if needed)]
                tabs.add(new TabItem(getString(R.string.pr_product_detail_header_tab_price), TabItem.TYPE_NORMAL_PRODUCT_PRICE));
                tabs.add(new TabItem(getString(R.string.pr_product_detail_header_tab_spec), TabItem.TYPE_NORMAL_PRODUCT_SPEC));
                // Normal product: price and spec are always at indexes 0 and 1, and news and
                // reviews follow only for counts above zero. For example, newsCount "0" with
                // ratingCount "4" gives price, spec, reviews.
                if (MathUtils.toIntOrDefault(product.getNewsCount(), DEFAULT_VALUE) > 0)
                    tabs.add(new TabItem(getString(R.string.pr_product_detail_header_tab_news), TabItem.TYPE_NEWS));
                if (MathUtils.toIntOrDefault(product.getRatingCount(), DEFAULT_VALUE) > 0)
                    tabs.add(new TabItem(getString(R.string.pr_product_detail_header_tab_review), TabItem.TYPE_NORMAL_PRODUCT_REVIEWS));
            }
            // The child fragment manager makes the page fragments belong to this fragment.
            pagerAdapter = new TabPagerAdapter(tabs, getChildFragmentManager());
        }
        mViewPager.setAdapter(pagerAdapter);

        // Links the tab strip to the pager, so tab titles come from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        // Tracks the website tab page view once, on its first selection
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matches the website tab by its title text, and tracks only while
                // customDimensionSent is false.
                if ( tab.getText().equals(getString(R.string.pr_nsp_product_detail_tab_home_website)) && customDimensionSent == false ) {
                    if ( product != null ) {
                        // Dimensions start from ZGC's custom dimension map for the product's zone,
                        // group and category ids. Page name, brand and model, list type, device
                        // type, NSP marker and product id are then added under fixed numeric keys.
                        ZGC zgc = new ZGC(product.getFromZoneId(), product.getFromGroupId(), product.getCategoryId());
                        HashMap<Integer, String> dimensions = zgc.getCustomDimension();
                        dimensions.put(1, getPageName());
                        dimensions.put(5 ,String.format("%s %s", product.getBrand(), product.getModel()));
                        dimensions.put(7, product.getListType());
                        dimensions.put(6, AppUtils.getDeviceType(getActivity()));
                        dimensions.put(8, AppUtils.isNsp(product) ? "NSP" : "");
                        dimensions.put(12, product.getProductId());
                        // The path uses zone and group as ZGC reports them, plus the product's
                        // category id and product id.
                        String path = String.format(Analytics.PRODUCT_PATH_FORMAT, zgc.getZoneId(), zgc.getGroupId(), product.getCategoryId(), product.getProductId());
                        Analytics.trackPage(getActivity(), path, dimensions, null);
                    }
                    // Set even when product is null, so no later selection in this fragment tracks
                    // the page.
                    customDimensionSent = true;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public final String getProductUrl() {
        // Never returns null: it gives an empty string when product or its URL is null, so callers
        // can use endsWith and isNotEmpty on the result directly.
        return product != null && product.getProductUrl() != null ? product.getProductUrl() : "";
    }

    public final void loadProduct() {
        // The id is passed last; a successful result goes to a ProductFetchListener holding this
        // fragment, and failures go to the handler below.
        TPhoneService.createSafely(this).getProductDetail(new ProductFetchListener(ProductDetailPagerFragment.this), new ErrorHandler(getActivity()) {
            @Override
            public boolean handleErrorResponse(VolleyError error) {
                // Once the fragment is detached, only the base handler runs, because showing a
                // message needs an activity.
                if (ProductDetailPagerFragment.this.getActivity() == null) return super.handleErrorResponse(error);
                // A message is shown only when the base handler did not handle the error;
                // returning true marks the error as handled either way.
                if (!super.handleErrorResponse(error)) {
                    String errorMsg = AppHelper.getErrorMessage(error, ProductDetailPagerFragment.this.getActivity());
                    AppUtils.showMessage(ProductDetailPagerFragment.this.getActivity(), ProductDetailPagerFragment.this.getView(), errorMsg);
                }
                return true;
            }
        }, productId);
    }

    /**
     * Holds the title shown on a tab and a type constant that getItem maps to the page fragment.
     */
    public static class TabItem {
        public static final int TYPE_NORMAL_PRODUCT_PRICE = 0;
        public static final int TYPE_NORMAL_PRODUCT_SPEC = 1;
        public static final int TYPE_NEWS = 2;
        public static final int TYPE_NORMAL_PRODUCT_REVIEWS = 3;
        public static final int TYPE_NSP_OUTLET = 4;
        public static final int TYPE_NSP_PRODUCT_WEB_VIEW = 5;
        public static final int TYPE_NSP_CONTACT = 6;
        public String title;
        public int type;
        public TabItem(String title, int type) {
            this.title = title;
            this.type = type;
        }
    }

    // Adapters
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The tab list is fixed at construction; the page count and titles read it by position.
         */
        public List<TabItem> tabs;
        public TabPagerAdapter(List<TabItem> tabs, FragmentManager fm) {
            super(fm);
            this.tabs = tabs;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
        @Override
        public int getCount() {
            return tabs.size();
        }
        @Override
        public Fragment getItem(int position) {
            // Each page is built from its tab type; a type not handled here yields null.
            switch (tabs.get(position).type) {
                case TabItem.TYPE_NORMAL_PRODUCT_PRICE: {
                    // A non-empty landing source is written onto the product before the product is
                    // serialized into the price page's arguments.
                    if (landingFrom!= null && !"".equals(landingFrom)){
                        product.setLandingFrom(landingFrom);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARGS_PRODUCT", product);
                    Fragment fragment = new ProductDetailFragment2();
                    fragment.setArguments(bundle);
                    return fragment;
                }
                case TabItem.TYPE_NORMAL_PRODUCT_SPEC: {
                    ProductDetailSpecMainFragment fragment = new ProductDetailSpecMainFragment();
                    fragment.product = product;
                    fragment.pageSource = getPageName();
                    return fragment;
                }
                case TabItem.TYPE_NORMAL_PRODUCT_REVIEWS: {
                    PDReviewFragment fragment = new PDReviewFragment();
                    fragment.product = product;
                    return fragment;
                }
                case TabItem.TYPE_NEWS: {
                    Fragment fragment = new ProductNewsListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_TYPE", "TYPE_PRODUCT");
                    // The news list gets the productId string rather than the product object.
                    bundle.putString("id", productId);
                    fragment.setArguments(bundle);
                    return fragment;
                }
                case TabItem.TYPE_NSP_OUTLET: {
                    Fragment fragment = new NspProductDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("nsp_product_id", product.getProductId());
                    bundle.putSerializable("nsp_product", product);
                    fragment.setArguments(bundle);
                    return fragment;
                }
                case TabItem.TYPE_NSP_PRODUCT_WEB_VIEW: {
                    String url = getProductUrl();
                    // The suffix test is case-sensitive: only .pdf or .PDF opens the PDF viewer,
                    // so a URL ending in .Pdf goes to the URL web view.
                    if (url.endsWith(".pdf") || url.endsWith(".PDF") ) {
                        PdfNewWebViewFragment fragment = new PdfNewWebViewFragment();
                        fragment.url = url;
                        return fragment;
                    } else {
                        return ProductDetailWebViewFragment.newInstance(ProductDetailWebViewFragment.Type.URL, product);
                    }
                }
                case TabItem.TYPE_NSP_CONTACT: {
                    String contactIntroHtml = product.getContactIntroHtml();
                    ContactFragment fragment = new ContactInfoFragment();
                    fragment.contactIntroHtml = contactIntroHtml;
                    // The contact page also receives its own tab index.
                    fragment.position = position;
                    return fragment;
                }
            }
            return null;
        }
    }

    public void onEventMainThread(ShowReviewEvent event) {
        if ( pagerAdapter == null ) return;

        // Finds the reviews tab by building each page through getItem and checking for a
        // PDReviewFragment, then selects the first match. Without a reviews tab the pager stays
        // where it is.
        for (int i = 0; i < pagerAdapter.getCount(); i++ ) {
            Fragment f = pagerAdapter.getItem(i);
            if ( f != null ) {
                if ( f instanceof PDReviewFragment ) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(ReviewCountEvent event) {
        // 如果商品有變動，就要刷資料
        if ( product == null ) return;
        // Acts only for the product shown here. When that product has no positive rating count, so
        // no reviews tab was added, it is fetched again.
        if ( product.getProductId() != null && product.getProductId().equals(event.productId) ) {
            boolean isReviewTabExist = false;
            if ( product != null && product.getRatingCount() != null && MathUtils.toInt(product.getRatingCount()) > 0 )
                isReviewTabExist = true;

            if ( !isReviewTabExist )
                loadProduct();
        }
    }

    public void onEventMainThread(ReviewSubmitEvent event) {
        // Opens the review submit dialog with the event's rating list.
        showReviewSubmitDialog(event.listProductRating);
    }

    @Override public void onStart() {
        super.onStart();
        // The check keeps the fragment from registering twice, which EventBus rejects with an
        // exception.
        if ( !EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onStop() {
        super.onStop();
        // After this, events posted while the fragment is stopped are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ShowSpecTabEvent event) {
        // Index 1 is the spec tab in the normal-product list; in the NSP list it is whichever of
        // contact or website was added second, if either was.
        mViewPager.setCurrentItem(1);
    }
}

/*
 * Shows one product's detail page: a list with banner, info and filter headers above paged
 * merchant quotations, or above a grouped related-products footer when the product's category asks
 * for it. onCreate must run first: it injects dependencies, reads the product from the arguments,
 * sends screen and event tracking, decides grouped mode and registers on the EventBus.
 * onActivityCreated then wires the list and either rebinds quotations already held or starts a
 * fresh load. Requests go through TPhoneService and hand this fragment to callback objects. Filter
 * fields, pageNo, quotations and the needsReload flag are shared between the fetch methods, the
 * event handlers and view setup, so events that arrive while no view exists are deferred until the
 * view is created again.
 */
package soldelia.price.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.app.AppNavigator;
import soldelia.price.util.PermissionUtils;
import soldelia.price.app.ProductDetailCallback;
import soldelia.price.app.QuotationListCallback;
import soldelia.price.app.MerchantStatusErrorHandler;
import soldelia.price.app.MerchantStatusCallback;
import soldelia.price.app.CategorySelectedCallback;
import soldelia.price.app.GroupedProductCallback;
import soldelia.price.app.ProductDetailAdapter;
import soldelia.price.app.productDetail.ProductDetailHost;
import soldelia.price.app.CategoryFilterDialog;
import soldelia.price.util.MathUtils;
import soldelia.price.util.AppUtils;
import soldelia.price.util.BrowsingHistoryStore;
import soldelia.price.app.ProductUpdatedEvent;
import soldelia.price.util.AnalyticsTracker;
import soldelia.price.util.CategoryRepository;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.util.CharityConfigManager;
import soldelia.price.app.CategoryDialogEvent;
import soldelia.price.util.Analytics;
import soldelia.price.util.CacheManager;
import soldelia.price.dto.DfpTarget;
import soldelia.price.app.di.AppComponent;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;
import soldelia.price.widget.FooterAdapterWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import soldelia.price.app.fx.FxStore;
import soldelia.price.app.messenger.service.legacy.LegacyService;
import soldelia.price.app.messenger.service.legacy.UserStatusWrapper;
import soldelia.price.app.productDetail.PDBannersViewHolder;
import soldelia.price.app.productDetail.PDFilterViewHolder;
import soldelia.price.app.productDetail.PDInfoViewHolder;
import soldelia.price.app.productDetail.PDRelatedProductViewHolder;
import soldelia.price.dto.FAFBTrackingParam;
import soldelia.price.dto.FAFBTrackingParamNavigation;
import soldelia.price.dto.TCategory;
import soldelia.price.dto.TListQuotation;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotation;
import soldelia.price.dto.ZGC;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingRecyclerView;
import soldelia.price.ui.ReferralLabelView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import de.greenrobot.event.EventBus;

import soldelia.price.app.productDetail.FilterClickEvent;
import soldelia.price.app.productDetail.QuotationFilterEvent;

/**
 * Fields are public and non-final, and each request passes this fragment to its callback object,
 * so state such as quotations, pageNo or relatedProducts can be read or replaced from outside this
 * class.
 */
public class ProductDetailFragment2 extends BaseToolbarFragment {
    public static final int defaultOffset = 0;
    /**
     * Injected fields are filled by the inject call in onCreate, so they are null until then; the
     * scroll listener and onActivityCreated depend on that order.
     */
    @Inject
    public CharityConfigManager charityConfig;
    @Inject
    public CacheManager cacheManager;
    @Inject
    public BrowsingHistoryStore recentlyViewed;
    @Inject
    public AppNavigator navigator;
    @Inject
    public FxStore fxStore;
    @Inject
    public LegacyService legacyService;
    @Inject
    public FirebaseAnalyticsHelper trackingHelper;
    @Inject
    public AnalyticsTracker analytics;

    /**
     * ButterKnife binds these view fields in onCreateView, so they are only valid from then on;
     * onActivityCreated and the scroll listener assume they are set.
     */
    @BindView(R.id.recyclerView)
    public PagingRecyclerView recyclerView;

    @BindView(R.id.progressView)
    public View progressView;

    @BindView(R.id.referralLabelView)
    public ReferralLabelView mReferralLabelView;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shows the referral label once referral is enabled, not hidden and not closed on the label
     * itself, and the list has scrolled so that the last fully visible position is at least
     * loadMoreThreshold (3 by default), e.g. position 3. It only acts while the label root's
     * translationX is non-zero.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (charityConfig.isReferralEnabled() && !charityConfig.isReferralHidden() && !mReferralLabelView.closed) {
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItem >= loadMoreThreshold && mReferralLabelView.root.getTranslationX() != 0) {
                    mReferralLabelView.setCharityConfigManager(charityConfig);
                    ReferralLabelView referralView = mReferralLabelView;
                    // The choice between expanded and collapsed reads expandedByDefault from the
                    // CharityConfigManager instance for the label's context, not from the injected
                    // charityConfig field.
                    if (CharityConfigManager.getInstance(referralView.getContext()).expandedByDefault) {
                        referralView.showExpanded();
                    } else {
                        referralView.showCollapsed();
                    }
                }
            }
        }
    };
    /**
     * Created anew in each onActivityCreated; findLastCompletelyVisibleItemPosition in the scroll
     * listener reads it.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Wraps pagerAdapter with header and footer views; bindDetailViews rebuilds it, and
     * resetAndReload sets it to null.
     */
    public FooterAdapterWrapper adapter;
    /**
     * Adapter
     **/
    public ProductDetailAdapter pagerAdapter;
    /**
     * Binders
     **/
    public PDBannersViewHolder bannersHolder;
    /**
     * Holders are created once and reused when the view is recreated; bindDetailViews detaches
     * each itemView from any old parent before adding it again.
     */
    public PDFilterViewHolder filterHolder;
    public PDInfoViewHolder infoHolder;
    public PDRelatedProductViewHolder relatedHolder;

    /**
     * Holds the merchant status subscriptions; onDestroy disposes them.
     */
    public CompositeDisposable subscriptions;
    public TProduct product;
    public HashMap<String, String> extraParams = new HashMap<>();
    public String priceType = "";
    public String sourceType = "";
    public String districtId = "";
    public String areaId = "";
    /**
     * pageNo starts at 1, and resetAndReload sets it back to 1; fetchQuotations sends it and
     * pageSize as decimal strings, e.g. "1" and "30".
     */
    public int pageNo = 1;
    public int pageSize = 30;
    /**
     * Read only in onActivityCreated, where it decides whether list paging is enabled.
     */
    public boolean hasMorePages = true;
    /**
     * Serves both as the list position that triggers the referral label and as the offset added in
     * setFooterVisible.
     */
    public int loadMoreThreshold = 3;
    public ProductDetailHost detailParams;
    /**
     * resetAndReload replaces this list with a new one instead of clearing it, so the list object
     * handed to the adapter's differ earlier is left unchanged.
     */
    public ArrayList<TQuotation> quotations = new ArrayList<>();
    public ArrayList<TQuotation> pendingQuotations = new ArrayList<>();
    public TListQuotation quotationList;
    public View footerView;
    public View footerProgress;
    public DfpTarget dfpTarget;
    /**
     * Set in onCreate from the category. When true, onActivityCreated fetches grouped products
     * instead of quotations, paging is off, and bindDetailViews adds the related-products footer
     * in place of the progress footer.
     */
    public boolean showGroupedProduct = false;
    public List<TProduct> relatedProducts;

    /**
     * Makes the Facebook content view event fire at most once per fragment instance.
     */
    public boolean contentViewTracked = false;
    /**
     * Set by event handlers that arrive while no activity or view exists; onActivityCreated clears
     * it and forces a fresh fetch instead of rebinding held data.
     */
    public boolean needsReload = false;

    public ArrayList<Integer> selectedIndexes = new ArrayList<>();
    public CategoryFilterDialog categoryDialog;

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Requests one page of quotations for the current product with the current filter fields and
     * page number; the callback and ErrorHandler objects receive the outcome. It runs from
     * resetAndReload and as the list's paging listener, and needs product to be non-null.
     */
    public final void fetchQuotations() {
        TPhoneService.createSafely(this).getProductQuotationListV2(new QuotationListCallback(this),
                new ErrorHandler(getActivity()), product.getProductId(),
                sourceType, priceType, districtId, areaId, pageNo + "", pageSize + "");
    }

    /**
     * Reloads the product itself. Pull-to-refresh and ProductUpdatedEvent trigger it. On error the
     * refresh spinner is stopped and the base handler still runs.
     */
    public final void fetchProduct() {
        TPhoneService.createSafely(this).getProductDetail(new ProductDetailCallback(this), new ErrorHandler(getActivity()) {
            @Override
            public boolean handleErrorResponse(VolleyError volleyError) {
                // The spinner is stopped only while an activity is attached, because the bound
                // views belong to a view that may already be gone.
                if (getActivity() != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return super.handleErrorResponse(volleyError);
            }
        }, product.getProductId());
    }

    /**
     * Asks for every grouped product of the same category and brand in one request, page "1" with
     * size "1000".
     */
    public final void fetchGroupedProducts() {
        TPhoneService.createSafely(this).listGroupedProduct(new GroupedProductCallback(this),
                new ErrorHandler(getActivity()) {
                    @Override
                    public boolean handleErrorResponse(VolleyError volleyError) {
                        // Shows its own message only when the base handler did not deal with the
                        // error, then always returns true to report the error as handled.
                        if (!super.handleErrorResponse(volleyError)) {
                            String msg = AppHelper.getErrorMessage(volleyError, getActivity());
                            AppUtils.showMessage(getActivity(), getView(), msg);
                        }
                        return true;
                    }
                }, product.getProductId(), product.getCategoryId(),
                product.getBrand(), "1", "1000");
    }

    /**
     * ==========
     * Controller Setup
     * ==========
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.priceGreen2);
        swipeRefreshLayout.setOnRefreshListener(this::fetchProduct);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Paging is on only outside grouped mode and while more pages are expected, e.g.
        // showGroupedProduct false and hasMorePages true.
        recyclerView.setPagingEnabled(!showGroupedProduct && hasMorePages);
        recyclerView.setPagingListener(this::fetchQuotations);
        // Removing before adding leaves at most one registration of the same listener when this
        // method runs again.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);

        // Quotations that are already held and no pending reload mean the views are rebound
        // without a network call. Otherwise the flag is cleared first and a fetch is started.
        if (!quotations.isEmpty() && !needsReload) {
            bindDetailViews();
        } else {
            needsReload = false;
            if (showGroupedProduct) {
                fetchGroupedProducts();
            } else {
                resetAndReload();
            }
        }
        // On the reload path, quotations has just been replaced by an empty list and the fetch is
        // asynchronous, so getMerchantIds returns null and fetchMerchantStatus returns at once;
        // status is only requested here when quotations were already held.
        fetchMerchantStatus(getMerchantIds(quotations));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppComponent) App.appComponent).inject(this);
        subscriptions = new CompositeDisposable();

        if (getArguments() != null && getArguments().containsKey("ARGS_PRODUCT")) {
            product = (TProduct) getArguments().getSerializable("ARGS_PRODUCT");
        }

        if (product != null) {
            // Custom dimensions are keyed by numeric slot; 101 to 104 hold the price bounds filled
            // in below.
            ZGC zgc = new ZGC(product.getFromZoneId(), product.getFromGroupId(), product.getCategoryId());
            HashMap customDimension = zgc.getCustomDimension();
            customDimension.put(1, getTrackingName());
            customDimension.put(5, product.getBrand() + " " + product.getModel());
            customDimension.put(8, product.getBrand());
            customDimension.put(7, "Product Details");
            customDimension.put(6, AppUtils.getTimeOfDay(getActivity()));
            customDimension.put(12, product.getProductId());

            // When all four range strings are empty, the last price fills one pair: 101/102 when
            // the last price type is "H", otherwise 103/104. Otherwise each pair is set when
            // either of its bounds is present, and a missing bound formats to "0", e.g. min "1200"
            // and max "" give 101="1200" and 102="0".
            if (TextUtils.isEmpty(product.getMinHongPrice()) && TextUtils.isEmpty(product.getMaxHongPrice()) && TextUtils.isEmpty(product.getMinWaterPrice()) && TextUtils.isEmpty(product.getMaxWaterPrice())) {
                if ("H".equals(product.getLastPriceType())) {
                    customDimension.put(101, formatPrice(product.getLastPrice()));
                    customDimension.put(102, formatPrice(product.getLastPrice()));
                } else {
                    customDimension.put(103, formatPrice(product.getLastPrice()));
                    customDimension.put(104, formatPrice(product.getLastPrice()));
                }
            } else {
                if (!TextUtils.isEmpty(product.getMinHongPrice()) || !TextUtils.isEmpty(product.getMaxHongPrice())) {
                    customDimension.put(101, formatPrice(product.getMinHongPrice()));
                    customDimension.put(102, formatPrice(product.getMaxHongPrice()));
                }
                if (!TextUtils.isEmpty(product.getMinWaterPrice()) || !TextUtils.isEmpty(product.getMaxWaterPrice())) {
                    customDimension.put(103, formatPrice(product.getMinWaterPrice()));
                    customDimension.put(104, formatPrice(product.getMaxWaterPrice()));
                }
            }

            String screenName = String.format(Analytics.SCREEN_PRODUCT_DETAIL_FORMAT, zgc.getZoneId(), zgc.getGroupId(), product.getCategoryId(), product.getProductId());
            Analytics.trackScreen(getActivity(), screenName, customDimension, null);
        }

        if ("TheClub".equals(product.getListType())) {
            AppUtils.trackTheClubEvent(App.instance, Analytics.THE_CLUB_VIEW, getTrackingName(),
                    product.getLandingFrom(), product.getOtherAffUrl(), product.getParentPosition(), product);
        }

        if ("fortress".equals(product.getListType())) {
            AppUtils.trackFortressEvent(App.instance, Analytics.FORTRESS_VIEW, getTrackingName(),
                    product.getLandingFrom(), product.getOtherAffUrl(), product.getParentPosition(), product);
        }

        // Logs the Facebook content view event with the product id, currency HKD and the last
        // price converted to a double as the value.
        if (!contentViewTracked) {
            Bundle params = new Bundle();
            params.putString("fb_content_type", "RB");
            params.putString("fb_content_id", product.getProductId());
            params.putString("fb_currency", "HKD");
            AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
            logger.logEvent("fb_mobile_content_view", MathUtils.toDouble(product.getLastPrice()), params);
            contentViewTracked = true;
        }
        // dfpTarget is only replaced when the product carries one.
        if (product != null && product.getDfpTarget() != null) {
            dfpTarget = product.getDfpTarget();
        }

        TCategory category = CategoryRepository.getCategory(product.getCategoryId());
        // Grouped mode is true only when the category is found and its flag equals "1"; an unknown
        // category means false.
        showGroupedProduct = category != null ? ("1".equals(category.getShowGroupedProduct())) : false;
        recentlyViewed.add(product.getProductId());

        // The guard avoids asking the EventBus to register this subscriber a second time;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(ProductDetailFragment2.this)) {
            EventBus.getDefault().register(ProductDetailFragment2.this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_detail_2, container, false);
        // Binds the annotated view fields to the inflated layout before it is returned.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration lasts until onDestroy, so events can arrive while no view exists; the
        // handlers check getActivity or getView for that reason.
        EventBus.getDefault().unregister(this);
        if (!subscriptions.isDisposed()) {
            subscriptions.dispose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Flushes queued analytics each time the page leaves the screen.
        analytics.flush();
    }

    /**
     * ==========
     * View Setup
     * ==========
     */

    @SuppressLint("DefaultLocale")
    public final String formatPrice(String price) {
        // Parses the text as a float with 0 as fallback and rounds to a whole number, e.g.
        // "1234.6" gives "1235", and null or unparseable text gives "0".
        return String.format("%.0f", MathUtils.toFloat(price, 0.0F));
    }

    /**
     * Returns null for a null or empty list. Otherwise it keeps the merchant ids that have text,
     * in order and with duplicates, e.g. ids "12", "", "12" give ["12", "12"].
     */
    public final List<String> getMerchantIds(List<TQuotation> data) {
        if (!AppUtils.hasItems(data)) {
            return null;
        }
        List<String> merchantIds = new ArrayList<>();
        for (TQuotation quote : data) {
            if (AppUtils.hasText(quote.getMerchantId())) {
                merchantIds.add(quote.getMerchantId());
            }
        }
        return merchantIds;
    }

    /**
     * Built on first call and cached afterwards, so it keeps the product captured then. It shares
     * the same extraParams map, so later entries in that map are visible through it.
     */
    public final ProductDetailHost getDetailParams() {
        if (detailParams == null) {
            detailParams = new ProductDetailHost();
            detailParams.trackingName = getTrackingName();
            detailParams.analytics = analytics;
            detailParams.fragment = this;
            detailParams.product = product;
            detailParams.extraParams = extraParams;
            detailParams.resolvedCategory = AppUtils.resolveCategory(product.getCategoryId());
            detailParams.fxStore = fxStore;
            detailParams.navigator = navigator;
        }
        return detailParams;
    }

    /**
     * Counts quotations whose referral buy flag is exactly "1", e.g. flags "1", "0", "1" give 2;
     * an empty list gives 0.
     */
    public final int countReferralBuys(List<TQuotation> quotations) {
        if (quotations.size() != 0) {
            int count = 0;
            for (TQuotation quotation : quotations) {
                if ("1".equals(quotation.getReferralBuy())) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }


    /**
     * Turns the product's landing label into a short code, e.g. "Bookmark" gives "bm"; a null or
     * unlisted label gives "".
     */
    public final String getLandingSourceCode() {
        String source = "";
        if (product.getLandingFrom() != null) {
            switch (product.getLandingFrom()) {
                case "Recent List":
                    source = "r";
                    break;
                case "Homepage":
                    source = "h";
                    break;
                case "Category List":
                    source = "cat";
                    break;
                case "Search Result":
                    source = "sr";
                    break;
                case "Related Product List":
                    source = "rp";
                    break;
                case "Bookmark":
                    source = "bm";
                    break;
                case "Custom Product List":
                    source = "cu";
                    break;
            }
        }
        return source;
    }

    /**
     * Builds a new adapter on each call and reuses the holders. It adds the banners, info and
     * filter headers in that order, then either the related-products footer (grouped mode) or the
     * progress footer. It attaches the adapter and submits quotations last.
     */
    public final void bindDetailViews() {
        pagerAdapter = new ProductDetailAdapter(getActivity(), dfpTarget, getDetailParams());
        adapter = new FooterAdapterWrapper(pagerAdapter);
        // An Android view can have only one parent, so a holder kept from an earlier view is first
        // removed from its old parent before it is added as a header again.
        if (bannersHolder == null) {
            bannersHolder = new PDBannersViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.cell_product_detail_images, recyclerView, false));
        } else if (bannersHolder.itemView.getParent() != null) {
            ((ViewGroup) bannersHolder.itemView.getParent()).removeView(bannersHolder.itemView);
        }
        bannersHolder.bindData(getDetailParams());


        adapter.addHeaderView(bannersHolder.itemView);
        if (infoHolder == null) {
            infoHolder = new PDInfoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.cell_product_detail_info, recyclerView, false));
        } else if (infoHolder.itemView.getParent() != null) {
            ((ViewGroup) infoHolder.itemView.getParent()).removeView(infoHolder.itemView);
        }
        infoHolder.bindData(getDetailParams());
        adapter.addHeaderView(infoHolder.itemView);
        if (filterHolder == null) {
            filterHolder = new PDFilterViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.cell_product_detail_filter, recyclerView, false));
        } else if (filterHolder.itemView.getParent() != null) {
            ((ViewGroup) filterHolder.itemView.getParent()).removeView(filterHolder.itemView);
        }
        // The filter holder gets this fragment and the fine and coarse location permissions as
        // well as the shared detail parameters.
        filterHolder.bindData(getDetailParams(), this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        adapter.addHeaderView(filterHolder.itemView);
        if (showGroupedProduct) {
            if (relatedHolder == null) {
                relatedHolder = new PDRelatedProductViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.cell_product_detail_related_product, recyclerView, false));
            } else if (relatedHolder.itemView.getParent() != null) {
                ((ViewGroup) relatedHolder.itemView.getParent()).removeView(relatedHolder.itemView);
            }
            relatedHolder.bindData(relatedProducts, getDetailParams());
            adapter.addFooterView(relatedHolder.itemView);
        } else {
            if (footerView == null) {
                footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_progress, recyclerView, false);
            } else if (footerView.getParent() != null) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            // footerProgress is only assigned on this non-grouped branch; setFooterVisible does
            // nothing while it is null.
            footerProgress = footerView.findViewById(R.id.footerProgressView);
            adapter.addFooterView(footerView);
        }
        recyclerView.setAdapter(adapter);
        pagerAdapter.differ.submitList(quotations);
    }

    /**
     * ==========
     * Data
     * ==========
     */

    /**
     * --------
     * Business Logic
     * --------
     */
    public final void resetAndReload() {
        // Returns to the first page with a new empty list and no pending quotations, and drops
        // both adapters, before starting the quotation request.
        pageNo = 1;
        quotations = new ArrayList<>();
        pendingQuotations.clear();
        pagerAdapter = null;
        adapter = null;
        fetchQuotations();
        if (product != null) {
            ZGC zgc = new ZGC(product.getFromZoneId(), product.getFromGroupId(), product.getCategoryId());
            // Sends a tracking record for the quote screen with navigation built from the zone,
            // group and category names, plus the product name, creation date and id.
            FAFBTrackingParam params = new FAFBTrackingParam.Builder().screenName("quote_detail").section("quote")
                    .navigation(new FAFBTrackingParamNavigation.Builder()
                            .location1(App.instance.getResources().getString(R.string.pr_navigation_quote))
                            .location2(zgc.getZoneName()).location3(zgc.getGroupName())
                            .location4(zgc.getCategoryName()).build())
                    .product(product.getName())
                    .createDate(product.getCreationDate(), "yyyy-MM-dd HH:mm:ss")
                    .id(product.getProductId()).build();
            trackingHelper.track(params);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE when hiding, and does nothing while footerProgress is null.
     */
    public final void setFooterVisible(boolean show) {
        if (footerProgress != null) {
            footerProgress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (adapter != null) {
                // Refreshes the item at quotations.size() plus loadMoreThreshold, e.g. 30
                // quotations give position 33.
                adapter.notifyItemChanged(quotations.size() + loadMoreThreshold);
            }
        }
    }

    /**
     * --------
     * Request Callback
     * --------
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The filter reopens only for request code 3003 when every permission was granted; a
        // denial leaves it closed.
        if (requestCode == 3003) {
            if (PermissionUtils.allGranted(grantResults)) {
                if (filterHolder != null) filterHolder.openFilter();
            }
        }
    }

    /**
     * ==========
     * Observers
     * ==========
     */

    @SuppressWarnings("unused")
    public void onEvent(ProductUpdatedEvent evt) {
        // Reacts only to updates for this product's id; with an activity attached it refetches
        // now, otherwise it marks the page for reload when the view is created again.
        if (product != null && product.getProductId() != null && product.getProductId().equals(evt.productId)) {
            if (getActivity() != null) {
                fetchProduct();
            } else {
                needsReload = true;
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CategoryDialogEvent event) {
        // The dialog is created once and reused. Nothing happens while it is showing, and it is
        // shown only when it is not already added to a fragment manager.
        if (categoryDialog == null) {
            categoryDialog = CategoryFilterDialog.Companion.newInstance(new CategorySelectedCallback(this), product.getCategoryId());
        }
        if (categoryDialog.getDialog() != null && categoryDialog.getDialog().isShowing()) {
            return;
        }
        if (!categoryDialog.isAdded()) {
            categoryDialog.show(getFragmentManager(), categoryDialog.getClass().getName());
        }
    }

    /** The filter button: the quotation filter opens (FilterClickEvent had no subscriber). */
    @SuppressWarnings("unused")
    public void onEventMainThread(FilterClickEvent event) {
        // Opens only while the fragment is resumed and the filter holder exists.
        if (filterHolder != null && isResumed()) {
            filterHolder.openFilter();
        }
    }

    /** A quotation filter chosen for this product: the list starts again with it, now or when the page is back. */
    @SuppressWarnings("unused")
    public void onEventMainThread(QuotationFilterEvent event) {
        // The four filter fields are stored before the view check, so a deferred reload in
        // onActivityCreated still requests with them.
        if (product != null && product.getProductId().equals(event.productId)) {
            sourceType = event.sourceType;
            priceType = event.priceType;
            districtId = event.districtId;
            areaId = event.areaId;
            if (getView() != null) {
                resetAndReload();
            } else {
                needsReload = true;
            }
        }
    }

    /**
     * ==========
     * Other service
     * ==========
     */

    public final void fetchMerchantStatus(List<String> merchantIds) {
        // Returns at once for a null or empty list. Otherwise it joins the ids with commas, e.g.
        // "12,34", runs the request on the io scheduler, delivers results on the main thread, and
        // keeps the subscription so onDestroy can dispose it.
        if (!AppUtils.hasItems(merchantIds)) {
            return;
        }
        String ids = TextUtils.join(",", merchantIds);
        Disposable subscription = legacyService.getMerchantIMStatus(ids)
                .map(UserStatusWrapper::getUserStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MerchantStatusCallback(this), MerchantStatusErrorHandler.INSTANCE);
        subscriptions.add(subscription);
    }
}

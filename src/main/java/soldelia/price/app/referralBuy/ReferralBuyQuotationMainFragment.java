/*
 * Shows a referral-buy quotation page for one product. It requests the order detail for the
 * quotation's product and merchant, fills in the merchant, product name, price rows and banner,
 * and places a form fragment in the bottom container according to mode and login state.
 * newInstance must set product, quotation, host and mode before the fragment is attached, because
 * onActivityCreated and the response listener read them. Both the response listener and the login
 * event go through showFragment, which hides the loading overlay once the new child has been laid
 * out. EventBus events defined by the type fragment reach this page only between onStart and
 * onStop, and the submit button posts a LoginStateEvent carrying the chosen index and price type.
 */
package soldelia.price.app.referralBuy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import soldelia.price.app.quotation.list.ProductListFragment;
import soldelia.price.app.ReferralBuyCallback;
import soldelia.price.app.ReferralBuyMainFragment.EntryPoint;
import soldelia.price.app.ReferralBuyMainFragment.IMReferral;
import soldelia.price.app.ReferralBuyQuotationTypeFragment;
import soldelia.price.app.ReferralBuyQuotationTypeFragment.ReferralBuyType;
import soldelia.price.app.ReferralParentFragment;
import soldelia.price.util.AppHelper;
import soldelia.price.navigation.NavigationHost;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.EventTracker;
import soldelia.price.trace.event.TrackingEvent;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.util.ProgressEvent;
import soldelia.price.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.dto.TOrderDetail;
import soldelia.price.dto.TOrderDetailWrapper;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotation;
import soldelia.price.dto.ZGC;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.DynamicViewPager;
import soldelia.price.ui.PriceLabelView;
import soldelia.ui.ListenKeyboardRelativeLayout;

import de.greenrobot.event.EventBus;

/**
 * The page is built from fields that newInstance assigns, not from saved arguments. Of the
 * arguments, only the mega-sale product and category ids are read, in onActivityCreated.
 */
@Deprecated
public class ReferralBuyQuotationMainFragment extends ReferralParentFragment {

    public static final int DEFAULT_LEVEL = 0;
    @BindView(R.id.layoutBottom)
    public View mLayoutBottom;
    @BindView(R.id.progressbar_container)
    public View mProgressView;
    @BindView(R.id.transparent_progress_bar)
    public View mTransparentProgressView;
    @BindView(R.id.scrollView)
    public ScrollView mScrollView;
    @BindView(R.id.lo_top)
    public View mLoTop;
    @BindView(R.id.lbl_guest_info)
    public View mLblGuestInfo;
    @BindView(R.id.lo_price_type)
    public View loPriceType;
    @BindView(R.id.lo_price_list_view)
    public ListView mListView;
    @BindView(R.id.tv_quotation_expire)
    public TextView mTvQuotationExpire;
    @BindView(R.id.tv_merchant)
    public TextView mTvMerchant;
    @BindView(R.id.tv_product)
    public TextView mTvProduct;
    @BindView(R.id.tv_submit)
    public TextView mTvSubmit;
    @BindView(R.id.layout_root)
    public ListenKeyboardRelativeLayout mKeyBoardLayout;
    @BindView(R.id.video_title)
    public TextView mReferralBannerTitle;
    @BindView(R.id.llvideoView)
    public View llReferralBannerView;
    @BindView(R.id.imgReferralBuyBanner)
    public ImageView imgReferralBuyBanner;
    @BindView(R.id.viewLinePriceType)
    public View mViewLinePriceType;
    /**
     * Chooses which trace parameters and which click target the tracking event gets. It is also
     * handed on to each child form.
     */
    public EntryPoint entryPoint;
    public NavigationHost host;
    public TQuotation quotation;
    public TProduct product;
    public boolean isMegaSale = false;
    public TOrderDetail orderDetail;
    /**
     * Holds 0 when no IM referral was given. Otherwise it is the IMReferral ordinal plus one, so
     * mode 2 is the referral with ordinal 1. Any non-zero value turns on confirmation analytics
     * and the guest form.
     */
    public int mode;
    public String msProductId;
    public String categoryId;
    /**
     * Holds "H", "W" or null. It is filled from the only price row when exactly one exists. It
     * picks the row to check when there are several, and it is carried in the submit event.
     */
    public String priceType;
    public ReferralBuyQuotationTypeFragment.LoginStateEvent pendingSelectEvent;
    /**
     * Stays at -1 until the first submit. After that it holds the viewPager page or the referral
     * type ordinal of whichever form was showing.
     */
    public int selectedIndex = -1;
    /**
     * Also copied into the parent's source field by newInstance. When it is empty, the
     * confirmation screen is not tracked.
     */
    public String sourceTag = "";
    /**
     * Handles the order-detail reply. It first stores the detail and copies the product's zone and
     * group ids into it. With a live view it fills the header, price list and banner. With an
     * activity it places the bottom form. It then logs the checkout event and sends the tracking
     * event. The loading overlay is hidden later by showFragment, or right away when the reply
     * carries no detail.
     */
    public Response.Listener<TOrderDetailWrapper> orderDetailListener = new
            Response.Listener<TOrderDetailWrapper>() {
                @Override
                public void onResponse(TOrderDetailWrapper results) {
                    // A reply that arrives after the fragment has left its activity is dropped, so
                    // no view or fragment transaction is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    if (results != null && results.getOrderDetail() != null) {
                        orderDetail = results.getOrderDetail();
                        orderDetail.setFromZoneId(product.getFromZoneId());
                        orderDetail.setFromGroupId(product.getFromGroupId());
                        if (mode != 0) {
                            String s = sourceTag;

                            if (getActivity() != null && orderDetail != null && AppUtils.isNotEmpty(s)) {
                                // The ZGC custom dimensions are taken first, and then keys 1, 5,
                                // 7, 6 and 12 are set here, replacing any values ZGC supplied for
                                // those keys.
                                HashMap<Integer, String> dimensions = new ZGC(product.getFromZoneId(), product.getFromGroupId(), orderDetail.getCategoryId())
                                        .getCustomDimension();
                                dimensions.put(1, s);
                                dimensions.put(5, orderDetail.getProductName());
                                dimensions.put(7, "Referral Buy - Confirmation");
                                dimensions.put(6, AppUtils.getUserDimension(getActivity()));
                                dimensions.put(12, orderDetail.getProductId());
                                Analytics.trackScreen(getActivity(), Analytics.SCREEN_REFERRAL_BUY_CONFIRMATION, dimensions, null);
                            }
                        }

                        if (getView() != null && orderDetail != null && product != null) {
                            // The expiry line stays in whatever visibility the layout gives it
                            // when the text is empty. It is only ever switched on here.
                            if (AppUtils.isNotEmpty(orderDetail.getQuoteExpiredDisplay())) {
                                mTvQuotationExpire.setText(orderDetail.getQuoteExpiredDisplay());
                                mTvQuotationExpire.setVisibility(View.VISIBLE);
                            }
                            String merchantName = orderDetail.getMerchantName();
                            mTvMerchant.setText(merchantName == null ? "" : merchantName);

                            if (isMegaSale) {
                                String msProductName = orderDetail.getMsProductName();
                                mTvProduct.setText(msProductName == null ? "" : msProductName);
                            } else {
                                String productName = orderDetail.getProductName();
                                mTvProduct.setText(productName == null ? "" : productName);
                            }

                            ArrayList<PriceRow> priceRowList = new ArrayList<>();
                            // In mode 2, when the quotation carries an IM price type, only that
                            // one row is shown. A value other than "H" or "W" leaves the list
                            // empty. Otherwise the "H" and "W" rows are each added only if their
                            // discounted display is non-empty.
                            if (mode == 2 && quotation != null && AppUtils.isNotEmpty(quotation.getPriceTypeFromIM())) {
                                if ("H".equals(quotation.getPriceTypeFromIM())) {
                                    priceRowList.add(new PriceRow(orderDetail.getCategoryId(),
                                            orderDetail.getDiscountHongPriceDisplay(),
                                            "H",
                                            orderDetail.getHongPriceDisplay()));
                                } else if ("W".equals(quotation.getPriceTypeFromIM())) {
                                    priceRowList.add(new PriceRow(orderDetail.getCategoryId(),
                                            orderDetail.getDiscountWaterPriceDisplay(),
                                            "W",
                                            orderDetail.getWaterPriceDisplay()));
                                }
                            } else {
                                if (AppUtils.isNotEmpty(orderDetail.getDiscountHongPriceDisplay())) {
                                    priceRowList.add(new PriceRow(orderDetail.getCategoryId(),
                                            orderDetail.getDiscountHongPriceDisplay(),
                                            "H",
                                            orderDetail.getHongPriceDisplay()));
                                }

                                if (AppUtils.isNotEmpty(orderDetail.getDiscountWaterPriceDisplay())) {
                                    priceRowList.add(new PriceRow(orderDetail.getCategoryId(),
                                            orderDetail.getDiscountWaterPriceDisplay(),
                                            "W",
                                            orderDetail.getWaterPriceDisplay()));
                                }
                            }

                            // The original price is hidden only when the discount is exactly the
                            // string "0". For example, "0.0" still shows the struck-through
                            // original price.
                            boolean hideOriginalPrice = (AppUtils.isNotEmpty(orderDetail.getDiscount()) && "0".equals(orderDetail.getDiscount()));
                            mListView.setAdapter(new PriceListAdapter(getActivity(), -1, priceRowList, isMegaSale, hideOriginalPrice));
                            mListView.setOnItemClickListener(new ListItemClickListener(ReferralBuyQuotationMainFragment.this));

                            // Positions are offset by the list's header views. With no headers,
                            // "H" checks position 0 and any other value checks position 1. The
                            // second row exists only because more than one row was built.
                            if (AppUtils.isNotEmpty(priceType) && priceRowList.size() > 1) {
                                if ("H".equalsIgnoreCase(priceType)) {
                                    mListView.setItemChecked(mListView.getHeaderViewsCount(), true);
                                } else {
                                    mListView.setItemChecked(mListView.getHeaderViewsCount() + 1, true);
                                }
                            }
                            // A single row is checked regardless of any earlier priceType, and its
                            // type then replaces priceType. For example, a reply with only the "W"
                            // row sets priceType to "W".
                            if (priceRowList.size() == 1) {
                                mListView.setItemChecked(mListView.getHeaderViewsCount(), true);
                                priceType = priceRowList.get(0).priceType;
                            }

                            if (orderDetail.getReferralBuy() != null) {
                                // A non-empty schema title shows the banner block and the title
                                // and hides the price-type divider. An empty title does the
                                // reverse.
                                boolean isVideo = AppUtils.isNotEmpty(orderDetail.getReferralBuy().getRbSchemaTitle());
                                llReferralBannerView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                                if (getActivity() != null) {
                                    mReferralBannerTitle.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.bg_referral_buy_banner_title));
                                    mReferralBannerTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                                    mReferralBannerTitle.setText(orderDetail.getReferralBuy().getRbSchemaTitle());
                                    mReferralBannerTitle.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                                    mViewLinePriceType.setVisibility(isVideo ? View.GONE : View.VISIBLE);
                                    mReferralBannerTitle.setOnClickListener(BannerTitleClickListener.INSTANCE);
                                    imgReferralBuyBanner.setOnClickListener(BannerImageClickListener.INSTANCE);
                                }
                            } else {
                                // With no referral-buy data, the divider is hidden as well, unlike
                                // the empty-title case above.
                                llReferralBannerView.setVisibility(View.GONE);
                                mReferralBannerTitle.setVisibility(View.GONE);
                                mViewLinePriceType.setVisibility(View.GONE);
                            }
                        }

                        if (getActivity() != null) {
                            // There are three outcomes. A guest in an IM mode gets the guest
                            // notice and a GUEST type form. A guest with mode 0 gets the product
                            // list wired to a QuotationCallback. A logged-in user gets a LOGINED
                            // type form in any mode.
                            if (!LoginManager.getInstance(getActivity()).isLoggedIn()) {
                                if (mode != 0) {
                                    mLoTop.setVisibility(View.VISIBLE);
                                    mLblGuestInfo.setVisibility(View.VISIBLE);
                                    ReferralBuyQuotationTypeFragment typeFragment = ReferralBuyQuotationTypeFragment.newInstance(orderDetail, mode, ReferralBuyType.GUEST, host, product, quotation);
                                    typeFragment.entryPoint = entryPoint;
                                    showFragment(typeFragment);
                                } else {
                                    QuotationCallback callback = new QuotationCallback(ReferralBuyQuotationMainFragment.this);
                                    ProductListFragment productListFragment = new ProductListFragment();
                                    productListFragment.host = host;
                                    productListFragment.orderDetail = orderDetail;
                                    productListFragment.callback = callback;
                                    productListFragment.product = product;
                                    productListFragment.quotation = quotation;
                                    productListFragment.entrySource = entryPoint;
                                    showFragment(productListFragment);
                                }
                            } else {

                                ReferralBuyQuotationTypeFragment typeFragment = ReferralBuyQuotationTypeFragment.newInstance(orderDetail, mode, ReferralBuyType.LOGINED, host, product, quotation);
                                typeFragment.entryPoint = entryPoint;
                                showFragment(typeFragment);
                            }
                        }

                        // The Facebook checkout event uses content type "RB", the order detail's
                        // product id and currency "HKD".
                        if (orderDetail != null) {
                            Bundle checkoutParams = new Bundle();
                            checkoutParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "RB");
                            checkoutParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, orderDetail.getProductId());
                            checkoutParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "HKD");
                            AppEventsLogger.newLogger(App.appContext).logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, checkoutParams);
                        }

                        // This and the steps below read quotation and product without a null
                        // check, unlike the view-filling block above. The listener therefore
                        // expects newInstance to have supplied both.
                        orderDetail.setParentSessionHash(quotation.getParentSessionHash());

                        String ct = "0";
                        // A LinkedHashMap keeps the parameters in the order they are put: ml, im,
                        // qd, ph, pw, ct.
                        LinkedHashMap<String, String> serviceTraceParams = new LinkedHashMap<>();
                        serviceTraceParams.put("ml", orderDetail.getMerchantLevel());
                        if (entryPoint != EntryPoint.IM && entryPoint != EntryPoint.MERCHANT_PRODUCT_LIST) {
                            serviceTraceParams.put("im", quotation.getIsIMOnline());
                        }
                        String dateString = orderDetail.getLastUpdateDateTimestamp();
                        // Keeps the text before the first space and removes hyphens. For example,
                        // "12-34-56 78" becomes "123456". A null timestamp gives an empty qd.
                        dateString = (dateString == null) ? "" : dateString.split(" ")[0].replace("-", "");
                        serviceTraceParams.put("qd", dateString);

                        // The parsed value is truncated toward zero by the int cast, so 1234.9
                        // gives 1234. A price is added only when the truncated value is above 0.
                        int ph = (int) MathUtils.toDouble(orderDetail.getHongPrice());
                        int pw = (int) MathUtils.toDouble(orderDetail.getWaterPrice());
                        if (ph > 0) {
                            serviceTraceParams.put("ph", "" + ph);
                        }
                        if (pw > 0) {
                            serviceTraceParams.put("pw", "" + pw);
                        }

                        // quotation list entries put the click target into the params, the others into the event
                        if (entryPoint == EntryPoint.QUOTATION_LIST_BUTTON) {
                            serviceTraceParams.put("ct", "0");
                        } else if (entryPoint == EntryPoint.QUOTATION_LIST_INFO) {
                            serviceTraceParams.put("ct", "1");
                        } else if (entryPoint == EntryPoint.IM) {
                            ct = "2";
                        } else if (entryPoint == EntryPoint.MERCHANT_PRODUCT_LIST) {
                            ct = "1";
                        } else if (entryPoint == EntryPoint.NEARBY) {
                            ct = "3";
                        } else {
                            // Any other entry point, including null, sends an empty click target.
                            // The two quotation-list entries keep the initial "0" in the event.
                            ct = "";
                        }
                        // The tracking event takes its session and position from the quotation,
                        // its session hash from the order detail, and its product and category
                        // from the product.
                        EventTracker eventTracker = new EventTracker(getActivity().getApplicationContext());
                        TrackingEvent.Builder builder = new TrackingEvent.Builder();
                        builder.parentSessionHash = quotation.getParentSessionHash();
                        builder.sessionHash = orderDetail.getSessionHash();
                        builder.parentPosition = quotation.getParentPosition();
                        builder.productId = product.getProductId();
                        builder.categoryId = product.getCategoryId();
                        builder.merchantId = quotation.getMerchantId();
                        builder.clickTarget = ct;
                        builder.params = serviceTraceParams;
                        eventTracker.send(new TrackingEvent(builder));

                    } else {
                        // With no detail in the reply, the overlay is hidden and nothing else
                        // happens. The page stays empty with no form below.
                        setProgressVisible(false);
                    }
                }
            };

    /**
     * The referral dialog's page for the product's quotation: [callback] is the dialog (its
     * toolbar, closing), [imReferral] the IM chat's kind of referral or null outside the chat.
     */
    public static ReferralBuyQuotationMainFragment newInstance(TProduct product, TQuotation quotation, String screenName,
                                                               ReferralBuyCallback callback, IMReferral imReferral) {
        // No arguments Bundle is set, so these fields are not restored if the system recreates the
        // fragment.
        ReferralBuyQuotationMainFragment fragment = new ReferralBuyQuotationMainFragment();
        fragment.product = product;
        fragment.quotation = quotation;
        fragment.host = callback;
        // For example, an IMReferral with ordinal 0 gives mode 1, and a null IMReferral gives mode
        // 0.
        fragment.mode = imReferral == null ? 0 : imReferral.ordinal() + 1;
        // The same name is stored in the parent's source and in sourceTag, with null turned into
        // an empty string.
        fragment.source = fragment.sourceTag = screenName == null ? "" : screenName;
        return fragment;
    }

    /** The form's price type dialog chose "H" (0) or "W" (1): the same price row is chosen here. */
    @Override
    public void onPriceTypeSelected(int type) {
        // The type is offset by the header count. With one header, "W" (1) clicks position 2.
        clickListItem(mListView.getHeaderViewsCount() + type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referral_buy_main_quotation, container, false);
        // Binds every @BindView field to the inflated view. The view fields stay null until this
        // has run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // isMegaSale is read here before the arguments below can set it. The experiment key
        // therefore reflects only a value assigned before this call.
        final ExperimentManager.ExperimentResult result = ExperimentManager.getInstance(getActivity()).getResult(isMegaSale ? "mega_sale_referral_buy" : "referral_buy");
        boolean isReady = result.ready;
        if (!isReady) {
            // LayoutReadyListener is given this fragment and the pending result. Everything below,
            // including the order request, is skipped on this call.
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, result));
        }
        if (!isReady) return;

        if (getArguments() != null) {
            getArguments().getString("BUNDLE_KEY_MEGA_SALE_BUY_EVENT_ID");
            msProductId = getArguments().getString("BUNDLE_KEY_MEGA_SALE_BUY_MS_PRODUCT_ID");
            getArguments().getString("BUNDLE_KEY_MEGA_SALE_BUY_MERCHANT_ID");
            categoryId = getArguments().getString("BUNDLE_KEY_MEGA_SALE_BUY_CATEGORY_ID");

            // Any non-empty mega-sale product id makes the page a mega-sale page. That changes the
            // toolbar title and product name and skips the order request below.
            if (AppUtils.isNotEmpty(msProductId))
                isMegaSale = true;

        }
        // Runs after the arguments are read so that the mega-sale title can use categoryId.
        updateToolbar();

        mTvSubmit.setOnClickListener(view1 -> {
            UiUtils.hideKeyboard(getActivity(), mTvSubmit);

            // The event is posted only when the bottom container holds a ProductListFragment or a
            // type fragment. Any other child, or none, posts nothing.
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.layoutBottom);
            if (fragment != null) {
                pendingSelectEvent = null;
                if (fragment instanceof ProductListFragment) {
                    DynamicViewPager dynamicViewPager = (DynamicViewPager) ((ProductListFragment) fragment)._$_findCachedViewById(R.id.viewPager);
                    // For the product list, the chosen index is the page the viewPager currently
                    // shows.
                    selectedIndex = dynamicViewPager.getCurrentItem();
                    pendingSelectEvent = new ReferralBuyQuotationTypeFragment.LoginStateEvent(
                            selectedIndex,
                            priceType);
                } else if (fragment instanceof ReferralBuyQuotationTypeFragment) {
                    selectedIndex = ((ReferralBuyQuotationTypeFragment) fragment).referralType.ordinal();
                    pendingSelectEvent = new ReferralBuyQuotationTypeFragment.LoginStateEvent(
                            selectedIndex,
                            priceType);
                }
                if (pendingSelectEvent != null) {
                    EventBus.getDefault().post(pendingSelectEvent);
                }
            }
        });

        mKeyBoardLayout.setOnKeyboardChangeListener(new ListenKeyboardRelativeLayout.KeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean isVisible) {
                // Scrolls only when a field touch has set pendingScroll beforehand. The keyboard
                // opening on its own does not scroll.
                if (isVisible && pendingScroll) {
                    mScrollView.post(new ScrollToBottomTask(ReferralBuyQuotationMainFragment.this));
                }
            }
        });

        // The overlay is shown even on mega-sale pages, which make no request here.
        setProgressVisible(true);
        if (!isMegaSale) {
            TPhoneService service = TPhoneService.createSafely(this);
            ErrorResponseHandler errorHandler = new ErrorResponseHandler(getActivity());
            // A missing quotation or id is sent as an empty string rather than null.
            String productId = "";
            if (quotation != null) {
                String quotationProductId = quotation.getProductId();
                if (quotationProductId != null) {
                    productId = quotationProductId;
                }
            }
            String merchantId = "";
            if (quotation != null) {
                String quotationMerchantId = quotation.getMerchantId();
                if (quotationMerchantId != null) {
                    merchantId = quotationMerchantId;
                }
            }
            service.getOrderDetail(
                    orderDetailListener,
                    errorHandler,
                    productId,
                    merchantId);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ReferralBuyQuotationTypeFragment.ValidationFailEvent event) {
        // Posted to the scroll view's queue, so the scroll runs after any pending layout pass.
        mScrollView.post(new ScrollToBottomTask(ReferralBuyQuotationMainFragment.this));
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ProgressEvent event) {
        // Null until ButterKnife has bound the view, so an early ProgressEvent is ignored.
        if (mTransparentProgressView == null) return;
        mTransparentProgressView.setVisibility(event.visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped are not delivered here. With this EventBus, onEvent methods run on
        // the posting thread and onEventMainThread methods on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does the same as setProgressVisible, for a caller that holds the fragment instead of calling
     * it from inside.
     */
    public static void showProgress(ReferralBuyQuotationMainFragment fragment, boolean visible) {
        fragment.mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setProgressVisible(boolean visible) {
        // Controls the full loading overlay. The transparent overlay is driven separately by
        // ProgressEvent.
        mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the child in the bottom container, then polls the new child every 200 ms. The
     * overlay is hidden only once that child's view exists with a positive height. Polling stops
     * quietly if the activity or view goes away. Without a view, the transaction still commits but
     * the overlay is left as it is.
     */
    public final void showFragment(final Fragment fragment) {
        if (getActivity() != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.layoutBottom, fragment);
            // commit is asynchronous, so the new child usually has no view yet. This is why its
            // height is polled instead of checked once.
            ft.commit();
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        if ((fragment.getView() != null) && fragment.getView().getHeight() > 0) {
                            setProgressVisible(false);
                        } else {
                            if (getActivity() != null && getView() != null)
                                getView().postDelayed(this, 200L);
                        }
                    }
                });
            }
        }
    }

    public void clickListItem(int atPosition) {
        // getChildAt indexes the rows currently on screen. Nothing is clicked when no child exists
        // at that index. The position is also passed as the row id.
        if (mListView.getChildCount() >= atPosition && mListView.getChildAt(atPosition) != null)
            mListView.performItemClick(mListView.getChildAt(atPosition), atPosition, atPosition);
    }

    /**
     * Set by an EditTouchEvent and read when the keyboard changes.
     */
    public boolean pendingScroll = false;

    @SuppressWarnings("unused,UnusedParameters")
    public void onEvent(ReferralBuyQuotationTypeFragment.EditTouchEvent event) {
        pendingScroll = true;
    }

    public void updateToolbar() {
        Toolbar toolbar = null;
        // Without a host or a toolbar nothing changes.
        if (host != null) {
            toolbar = host.getToolbar();
        }

        if (toolbar == null) return;

        // Mode 0 also gets a cancel icon whose click goes to NavigationClickListener. IM modes
        // change only the title and leave the navigation as it is. A category with no name gives
        // an empty title.
        if (mode == 0) {
            if (isMegaSale) {
                toolbar.setTitle(AppUtils.getMegaSaleTitle(getActivity(), categoryId));
            } else {
                String title = "";
                if (product != null) {
                    String categoryName = AppUtils.getCategoryName(product.getCategoryId());
                    if (categoryName != null) {
                        title = categoryName;
                    }
                }
                toolbar.setTitle(title);
            }
            toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        } else {
            String title = "";
            if (product != null) {
                String categoryName = AppUtils.getCategoryName(product.getCategoryId());
                if (categoryName != null) {
                    title = categoryName;
                }
            }
            toolbar.setTitle(title);
        }
    }

    @SuppressWarnings("unused,UnusedParameters")
    public void onEvent(LoginManager.LoginEvent event) {
        if (getActivity() != null) {
            setProgressVisible(true);

            ReferralBuyQuotationTypeFragment typeFragment = ReferralBuyQuotationTypeFragment.newInstanceAfterLogin(orderDetail, mode, ReferralBuyType.LOGINED, host, product, quotation);
            typeFragment.entryPoint = entryPoint;
            showFragment(typeFragment);

            mTvSubmit.setText(getString(R.string.pr_referral_buy_button_text));

            mScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Inner class, so it reaches this fragment's overlay and host.
     */
    public class ErrorResponseHandler extends ErrorHandler {

        public ErrorResponseHandler(Context context) {
            super(context);
        }

        @Override
        public boolean handleErrorResponse(VolleyError error) {

            // Runs for every error, so a failed request never leaves the loading overlay up.
            setProgressVisible(false);

            // A service status error shows its message in a dialog that cannot be cancelled, and
            // the host closes only when OK is pressed. Returning true reports the error as
            // handled. Any other error closes the host at once and leaves the rest to the base
            // handler.
            if (error instanceof NWServiceStatusError) {
                new AlertDialog.Builder(getContext()).setMessage(AppHelper.getErrorMessage(error, getContext())).setNeutralButton(R.string.pr_general_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host != null) {
                            host.close();
                        }
                    }
                }).setCancelable(false).show();

                return true;
            } else {
                if (host != null) {
                    host.close();
                }
                return super.handleErrorResponse(error);
            }
        }
    }

    public class PriceListAdapter extends ArrayAdapter<PriceRow> {
        /**
         * Set from the discount check in the response listener and applied to every row.
         */
        public boolean hideOriginalPrice = false;

        public PriceListAdapter(Context context, int resource, List<PriceRow> objects, boolean isMegaSale, boolean hideOriginalPrice) {
            // The resource id passed in is not used for layout, because getView inflates its own
            // cell.
            super(context, resource, objects);
            this.hideOriginalPrice = hideOriginalPrice;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Standard view-holder reuse: a recycled row keeps its looked-up children in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_referral_price_label_rewamp, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.originalPriceView = convertView.findViewById(R.id.tvOriginalPrice);
                viewHolder.priceLabelView = convertView.findViewById(R.id.priceLabelView);
                viewHolder.labelContainer = convertView.findViewById(R.id.loPriceLabel);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PriceRow priceRow = getItem(position);
            if (priceRow != null) {
                // OR-ing the flag keeps any existing paint flags, and it stays harmless when a
                // recycled row already has it.
                viewHolder.originalPriceView.setPaintFlags(viewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                if (hideOriginalPrice) {
                    // Clearing the text and padding removes the gap an empty original price would
                    // otherwise leave beside the label.
                    viewHolder.originalPriceView.setText("");
                    viewHolder.originalPriceView.setPadding(0, 0, 0, 0);
                } else {
                    viewHolder.originalPriceView.setText(priceRow.priceDisplay);
                    viewHolder.originalPriceView.setPadding(
                            0, 0, UiUtils.dpToPx(getContext(), 7.0F), 0);
                }

                // The label gets the category, the discounted display and the price type. The
                // plain price display goes only into the struck-through text.
                viewHolder.priceLabelView.setPriceLabel(priceRow.categoryId,
                        priceRow.discountDisplay, priceRow.priceType);
            }

            // Set padding for row
            if (getActivity() != null) {
                // A 5 dp top and bottom padding is applied on every bind. It is skipped only when
                // the fragment has no activity.
                int padding = UiUtils.dpToPx(getActivity(), 5.0F);
                convertView.setPadding(0, padding, 0, padding);
            }

            return convertView;
        }

        public class ViewHolder {
            public TextView originalPriceView;
            public View labelContainer;
            public PriceLabelView priceLabelView;
        }
    }

    /**
     * A single row of the price list. priceType is the "H" or "W" tag, and the two display strings
     * are already formatted by the order detail.
     */
    public static class PriceRow {
        public String priceType;
        public String discountDisplay;
        public String priceDisplay;
        public String categoryId;

        /**
         * The parameters run category, discount, type, price, an order that differs from the field
         * declarations, so callers must pass the discounted display second.
         */
        public PriceRow(String categoryId, String discountDisplay, String priceType, String priceDisplay) {
            this.categoryId = categoryId;
            this.discountDisplay = discountDisplay;
            this.priceType = priceType;
            this.priceDisplay = priceDisplay;
        }
    }
}

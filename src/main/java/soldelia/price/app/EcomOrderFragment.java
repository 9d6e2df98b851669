/*
 * Runs a full-screen order form for one product option. It shows the merchant, option, quantity
 * and price, collects delivery or self-pickup details and contact fields, applies a coupon, lets
 * the user pick card, Google Pay or PayPal, and confirms the order with the server. A change of
 * option, quantity, delivery details or coupon goes through TPhoneService, and the returned
 * EcomFeeWrapper is passed to applyFees, which stores the fee total and fee lines and redraws the
 * screen through refreshViews. Lifecycle callbacks, view clicks and EventBus events all share the
 * fragment's fields: isRequestPending marks a server call in flight, and isPendingOrder chains a
 * delivery-fee refresh into submitOrder. The order button runs onOrderClick and then
 * saveCheckoutPrefs, which fetches a Braintree token and waits for a nonce, reloads delivery fees
 * before submitting, or submits at once.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braintreepayments.api.dropin.AddCardActivity;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.CardNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.wallet.PaymentData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import soldelia.price.dto.EcomArea;
import soldelia.price.dto.EcomAreaListWrapper;
import soldelia.price.dto.EcomBranchAddress;
import soldelia.price.dto.EcomBranchAddressWrapper;
import soldelia.price.dto.EcomConfirmOrderWrapper;
import soldelia.price.dto.EcomDistrict;
import soldelia.price.dto.EcomFee;
import soldelia.price.dto.EcomFeeWrapper;
import soldelia.price.dto.EcomOption;
import soldelia.price.dto.EcomOrder;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TBrainTreeTokenWrapper;
import soldelia.price.dto.TConfig;
import soldelia.price.dto.TEcCouponConfig;
import soldelia.price.dto.DeliveryMethod;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TMerchant;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TTermsOfUse;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PriceView;
import soldelia.price.ui.SelectQuantityView;
import soldelia.price.base.TInAppBrowserActivity;
import soldelia.price.util.GAHelper;
import soldelia.price.util.TUtil;
import soldelia.ui.VolleyImageView;

import soldelia.price.util.AnalyticsTracker;
import soldelia.price.util.AppConfigStore;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;
import soldelia.price.app.BaseDialogFragment;
import soldelia.price.util.BraintreeHelper;
import soldelia.price.app.ChatMessageSerializer;
import soldelia.price.util.CheckConfigStore;
import soldelia.price.app.CouponErrorListener;
import soldelia.price.app.CouponFeeListener;
import soldelia.price.app.CouponFocusListener;
import soldelia.price.app.CouponSwitchListener;
import soldelia.price.util.CrashLogger;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.GooglePayment;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import soldelia.price.app.DeviceDataListener;
import soldelia.price.app.EcomOptionAdapter;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Product;
import soldelia.price.app.ErrorHandler;
import de.greenrobot.event.EventBus;
import soldelia.price.util.GooglePayHelper;
import kotlin.jvm.internal.Intrinsics;
import soldelia.price.app.LastLocationListener;
import com.google.android.gms.location.LocationServices;
import soldelia.price.util.MemberManager;
import soldelia.price.util.NumberHelper;
import soldelia.price.util.OrderSuccessFragment;
import soldelia.price.util.OrderTracker;
import soldelia.price.util.PaypalWebDialog;
import soldelia.price.util.PreferenceHelper;
import soldelia.price.app.ProcessingDialogFragment;
import soldelia.price.app.StyledDialogBuilder;
import com.google.android.gms.wallet.PaymentsClient;

/**
 * Shown as a dialog fragment. It implements View.OnClickListener so the delivery-type, area,
 * district, pickup, order and option buttons all go through one onClick switch on the view id.
 */
public class EcomOrderFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * These labels are stored under the payment preference key and kept in paymentMethod. The
     * GooglePayReadyEvent handler compares the saved value against them to restore the last
     * choice.
     */
    public static final String PAYMENT_BRAINTREE = GAHelper.braintreeLabel;
    public static final String PAYMENT_PAYPAL = GAHelper.paypalLabel;
    public static final String PAYMENT_ANDROID_PAY = GAHelper.androidPayLabel;
    private ProgressDialog loadingDialog;
    /**
     * The nonce comes from the drop-in result or a NonceReceivedEvent. While it is empty, a card
     * or Google Pay order fetches a token first in saveCheckoutPrefs. PaymentLockedEvent clears
     * it, so the next attempt fetches a new one.
     */
    private String braintreeNonce;
    private GooglePayHelper androidPayHelper;
    private PaymentsClient walletClient;
    /**
     * Filled in collectDeviceData from the app config, and only when Kount is not turned off
     * there.
     */
    private String kountMerchantId;
    EcomProductDetail productDetail;
    /**
     * Holds the last coupon status error (code 3100 or 3101) from handleServiceError. While it is
     * non-null, onOrderClick scrolls to the coupon field instead of ordering. The next successful
     * applyFees clears it.
     */
    private NWServiceStatusError serviceError;
    private List<EcomBranchAddress> branchAddresses;
    /**
     * Pickup branch. refreshViews sets it on its own when the server returns exactly one address;
     * otherwise the pickup dialog sets it.
     */
    private EcomBranchAddress selectedBranch;
    /**
     * Fee lines and fee total from the last fee response, either a success or a status error that
     * carries fees. updatePriceSummary and showFeeList read them; a null total makes the total
     * fall back to unit price times quantity.
     */
    private List<EcomFee> feeSubtotals;
    private EcomFee feeTotal;
    List<EcomArea> areas;
    private EcomArea selectedArea;
    private EcomDistrict selectedDistrict;
    /**
     * Taken from the product in newInstance. refreshViews reads its size, so the product given to
     * newInstance must supply a list here.
     */
    private List<DeliveryMethod> deliveryMethods;
    private DeliveryMethod selectedDeliveryMethod;
    /**
     * Fade used by updateCouponStatus for the three status icons. It is built only when the coupon
     * config is turned on.
     */
    private TransitionSet couponStatusTransition;
    @Inject
    public OrderTracker orderTracker;
    @Inject
    public AnalyticsTracker analyticsRouter;
    /**
     * Screen name passed to newInstance. It is sent as value 1 in every tracking map and handed to
     * OrderSuccessFragment.
     */
    String source;
    BraintreeHelper braintreeHelper;
    BraintreeFragment braintreeFragment;
    @BindView(R.id.loTermsOfUse)
    View loTermsOfUse;
    /**
     * One of the PAYMENT_* labels. saveCheckoutPrefs writes it from the activated payment row, the
     * GooglePayReadyEvent handler reads it back from preferences, and tracking sends it under key
     * 7.
     */
    String paymentMethod;
    @BindView(R.id.btnArea)
    View mBtnArea;
    @BindView(R.id.btnDeliveryType)
    View mBtnDeliveryType;
    @BindView(R.id.btnDistrict)
    View mBtnDistrict;
    @BindView(R.id.btnOrder)
    View mBtnOrder;
    @BindView(R.id.btnProductOption)
    View mBtnProductOption;
    @BindView(R.id.cbCreditCard)
    View mCbCredCard;
    @BindView(R.id.cbTNC)
    ImageView mCbTNC;
    @BindView(R.id.dimInputView)
    View mDimInputView;
    @BindView(R.id.dimInputView2)
    View mDimInputView2;
    @BindView(R.id.etEmail)
    EditText mEtEmail;
    @BindView(R.id.icCouponFail)
    View mIcCouponFail;
    @BindView(R.id.icCouponProgress)
    View mIcCouponProgress;
    @BindView(R.id.icCouponSuccess)
    View mIcCouponSuccess;
    @BindView(R.id.imgMerchantLogo)
    ImageView mImgMerchantLogo;
    @BindView(R.id.imgOptionArrow)
    View mImgOptionArrow;
    @BindView(R.id.imgPayPal)
    ImageView mImgPayPal;
    @BindView(R.id.imgProductOption)
    VolleyImageView mImgProductOption;
    @BindView(R.id.lblCouponCode)
    TextView mLblCouponCode;
    @BindView(R.id.loAndroidPay)
    View mLoAndroidPay;
    @BindView(R.id.loCbCreditCard)
    View mLoCbCreditCard;
    @BindView(R.id.loContent)
    View mLoContent;
    @BindView(R.id.loCoupon)
    ViewGroup mLoCoupon;
    @BindView(R.id.loCouponStatus)
    ViewGroup mLoCouponStatus;
    @BindView(R.id.loCreditCard)
    View mLoCreditCard;
    @BindView(R.id.loDeliverAddr)
    View mLoDeliveryAddr;
    @BindView(R.id.loDetailFees)
    View mLoDetailFees;
    @BindView(R.id.loInputCoupon)
    public View mLoInputCoupon;
    @BindView(R.id.loMerchantInfo)
    View mLoMerchantInfo;
    @BindView(R.id.loOrderInfo)
    public ViewGroup mLoOrderInfo;
    @BindView(R.id.loOrderSummary)
    View mLoOrderSummary;
    @BindView(R.id.loOrderSummaryTotal)
    View mLoOrderSummaryTotal;
    @BindView(R.id.loPaymentMethod)
    View mLoPaymentMethod;
    @BindView(R.id.loPayPal)
    View mLoPaypal;
    @BindView(R.id.loPersonalContact)
    View mLoPersonalContact;
    @BindView(R.id.loSelfPickUpAddr)
    View mLoSelfPickUpAddr;
    @BindView(R.id.lvDetailFees)
    ListView mLvDetailFees;
    @BindView(R.id.pbPaymentMethod)
    View mPbPaymentMethod;
    @BindView(R.id.progressPickupAddr)
    View mProgressPickupAddr;
    @BindView(R.id.progressView)
    View mProgressView;
    @BindView(R.id.pvPrice)
    PriceView mPvPrice;
    @BindView(R.id.pvSubTotal)
    PriceView mPvSubtotal;
    @BindView(R.id.pvTotal)
    PriceView mPvTotal;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.selectQuantityView)
    SelectQuantityView mSelectQuantityView;
    @BindView(R.id.swCouponCode)
    SwitchCompat mSwCouponCode;
    @BindView(R.id.tempFocusView)
    View mTempFocusView;
    @BindView(R.id.tilAddr1)
    TextInputLayout mTilAddr1;
    @BindView(R.id.tilCouponCode)
    public TextInputLayout mTilCouponCode;
    @BindView(R.id.tilEmail)
    TextInputLayout mTilEmail;
    @BindView(R.id.tilName)
    TextInputLayout mTilName;
    @BindView(R.id.tilPhone)
    TextInputLayout mTilPhone;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvArea)
    TextView mTvArea;
    @BindView(R.id.tvDeliveryType)
    TextView mTvDeliveryType;
    @BindView(R.id.tvDistrict)
    TextView mTvDistrict;
    @BindView(R.id.tvMerchantName)
    TextView mTvMerchantName;
    @BindView(R.id.tvProductName)
    TextView mTvProductName;
    @BindView(R.id.tvProductOption)
    TextView mTvProductOption;
    @BindView(R.id.tvQuantityMessage)
    TextView mTvQuantityMessage;
    @BindView(R.id.tvSelfPickUpAddr)
    TextView mTvSelfPickUpAddr;
    @BindView(R.id.tvTNC)
    TextView mTvTNC;
    @BindView(R.id.tvTncWarning)
    TextView mTvTncWarning;
    @BindView(R.id.tvTotalName)
    TextView mTvTotalName;
    @BindView(R.id.loOldPayPal)
    View mloOldPayPal;
    /**
     * Passed unchanged to confirmBraintreeOrder together with the nonce.
     */
    public String paymentToken;
    /**
     * Area and district names used while nothing has been picked from the lists. refreshViews
     * shows them, onOrderClick falls back to them, and selectSavedArea matches them against the
     * loaded areas. Picking an area from the dialog clears both.
     */
    public String pendingAreaName;
    public String pendingDistrictName;
    EcomOrder order;
    /**
     * Taken from the order in newInstance. Only a turnOn value of "1" shows the coupon section;
     * any other value, or no config, hides it.
     */
    public TEcCouponConfig couponConfig;
    /**
     * Set when a confirm call succeeds. trackPurchase needs it for the order number and does
     * nothing while it is null.
     */
    EcomConfirmOrderWrapper confirmWrapper;
    public TransitionSet couponTransition;
    /**
     * These hold the same literal file and key names that saveArea, saveDistrict, the area dialog
     * and getSavedArea pass to PreferenceHelper.
     */
    public final String prefName = "ECOM_PREFERENCE";
    public final String areaKey = "ECOM_AREA_KEY";
    public final String districtKey = "ECOM_DISTRICT_KEY";
    final int defaultMode = 1;
    final String tag = getClass().getSimpleName();
    private final int refreshDelayMillis = 500;
    private final int refreshIntervalMillis = 600;
    /**
     * Equals the literal 12 that onActivityCreated uses as the coupon length when the config's
     * input length does not parse.
     */
    private final int defaultCouponLength = 12;
    /**
     * Only the first area list loaded from the network runs selectSavedArea. An area list read
     * from the cache leaves this flag unchanged.
     */
    private boolean isFirstLoad = true;
    /**
     * PaymentLockedEvent sets this flag. After that, saveCheckoutPrefs submits without reloading
     * delivery fees, valid order clicks are tracked as "R" instead of "Y", and the flag is sent
     * with both confirm calls.
     */
    private boolean isOrderSubmitted = false;
    /**
     * Stops the ProgressDialog from being shown twice. The dialog's dismiss listener resets it.
     */
    private boolean isLoadingShowing = false;
    /**
     * While false, a cancelled drop-in result is tracked as "B" and nothing else happens.
     */
    boolean isCancelAllowed = false;
    /**
     * Guards showCreditCardDialog so only one ProcessingDialogFragment is open at a time. That
     * dialog's dismiss listener resets it.
     */
    private boolean isCreditDialogShown = false;
    private boolean isAndroidPayAvailable = true;
    private boolean isPriceLoading = false;
    /**
     * Starts at 1. refreshViews clamps it to the stock, and an option change or a product refresh
     * resets it to 1. It changes only through the debounced QuantityChangedEvent.
     */
    private long quantity = 1L;
    /**
     * Copied from the input fields in onOrderClick and sent by loadDeliveryFees. Until the first
     * order click they stay empty, so a fee load triggered earlier sends empty contact data.
     */
    private String buyerName = "";
    private String buyerPhone = "";
    private String buyerEmail = "";
    private String buyerAddress = "";
    /**
     * Area and district names sent with delivery fees. onActivityCreated seeds them from
     * preferences, saveArea and saveDistrict update them, and onOrderClick fills them from the
     * selection when they are empty.
     */
    private String areaText = "";
    private String districtText = "";
    /**
     * Trimmed text of the coupon field. It is sent with every option, delivery, quantity and
     * coupon fee call.
     */
    public String couponCode = "";
    /**
     * Parsed from the option and fee strings. subtotal is always unitPrice times quantity;
     * totalPrice prefers the server's fee total.
     */
    private float unitPrice = 0.0F;
    private float subtotal = 0.0F;
    private float totalPrice = 0.0F;
    /**
     * Index into productDetail.getOptions(). newInstance, the option dialog and
     * OptionSelectedEvent set it.
     */
    int optionIndex = 0;
    /**
     * Set by saveCheckoutPrefs before a delivery-fee reload, so that a successful reload calls
     * submitOrder. A failed reload clears it.
     */
    private boolean isPendingOrder = false;
    public boolean isCouponInputOpen = false;
    private ArrayList<String> alphabet = new ArrayList<>();
    /**
     * Lets the single-method auto-selection in refreshViews load fees and request location once,
     * rather than on every refresh.
     */
    private boolean autoSelectDelivery = true;
    /**
     * Time of the last accepted quantity change. The delayed runnable sends the quantity only when
     * at least quantityDebounceMillis (800 ms) have passed since then.
     */
    private long lastQuantityChangeTime = 0L;
    private long quantityDebounceMillis = 800L;
    /**
     * Both are parsed with a default of 0 when missing. A buyLimit of 0 leaves the stock as the
     * only cap on quantity; a stock of 0 disables the quantity view.
     */
    private long remainingStock = 0L;
    private long buyLimit = 0L;
    /**
     * Members and guests use separate preference keys. onActivityCreated switches paymentPrefKey
     * and creditCardPrefKey to the member keys when the user is logged in, before the
     * GooglePayReadyEvent handler reads them.
     */
    private String memberPaymentPrefKey = "PREF_ECOM_PAYMENT_METHOD_MEMBER";
    private String memberCreditCardPrefKey = "PREF_ECOM_CREDIT_CARD_BOX_CHECKED_MEMBER";
    private String paymentPrefKey = "PREF_ECOM_PAYMENT_METHOD";
    private String creditCardPrefKey = "PREF_ECOM_CREDIT_CARD_BOX_CHECKED";
    /**
     * The toolbar close button asks for confirmation instead of dismissing the form.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            showLeaveDialog();
        }
    };
    /**
     * True while an option, delivery-fee, quantity or confirm call is in flight. While it is set,
     * quantity changes are reverted and saveCheckoutPrefs returns without doing anything.
     */
    public boolean isRequestPending = false;
    boolean hasCouponInput = false;
    /**
     * Opens the order's terms URL in TInAppBrowserActivity under the extra key "URL". It does
     * nothing when the order, its terms or the URL is missing.
     */
    ClickableSpan termsSpan = new ClickableSpan() {
        @Override
        public final void onClick(View widget) {
            TUtil.logWarning("mTnCOnClick");
            if (order != null && order.getTermsOfUse() != null
                    && !TextUtils.isEmpty(order.getTermsOfUse().getUrl())) {
                String url = order.getTermsOfUse().getUrl();
                TUtil.logWarning("mTncOnClickListener: url:>".concat(String.valueOf(url)));
                Bundle bundle = new Bundle();
                bundle.putString("url".toUpperCase(), url);
                Intent intent = new Intent(getActivity(), TInAppBrowserActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
    /**
     * Bit values for updateCouponStatus. Each icon shows when its bit is set, so 0 hides all three
     * and 1, 2 and 4 each show one icon.
     */
    private final int couponStatusNone = 0;
    private final int couponStatusProgress = 1;
    private final int couponStatusSuccess = 2;
    private final int couponStatusFail = 4;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public EcomOrderFragment() {
    }

    /**
     * Fills the fields directly on the new instance. productDetail must be non-null because its
     * delivery methods are read here. The dismiss listener posts OrderFormClosedEvent whenever the
     * form closes, by any path.
     */
    public static EcomOrderFragment newInstance(EcomProductDetail productDetail, int optionIndex, EcomOrder ecomOrder, String source) {
        EcomOrderFragment ecomOrderFragment = new EcomOrderFragment();
        ecomOrderFragment.productDetail = productDetail;
        ecomOrderFragment.deliveryMethods = ecomOrderFragment.productDetail.getDeliveryMethods();
        ecomOrderFragment.optionIndex = optionIndex;
        ecomOrderFragment.order = ecomOrder;
        if (ecomOrderFragment.order != null) {
            ecomOrderFragment.couponConfig = ecomOrderFragment.order.getCouponConfig();
        }

        ecomOrderFragment.source = source;
        ecomOrderFragment.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new AppEvents.OrderFormClosedEvent());
            }
        };
        return ecomOrderFragment;
    }

    /**
     * Sends the form-open screen view, injects orderTracker and analyticsRouter, and logs a
     * Facebook initiated-checkout event valued at the product's selling price in HKD. The screen
     * tracking runs before injection and uses neither injected field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(2, R.style.FullScreenTransparentDialogBgWhite);
        if (this.productDetail != null) {
            // The integer keys used here (1, 4, 5, 6, 8, 12, plus 7 in later maps) are reused by
            // every tracking map in this class. Key 4 is added only when optionIndex falls inside
            // the options list.
            HashMap<Integer, String> map = new HashMap<>();
            map.put(1, TUtil.nullToEmpty(source));
            map.put(5, TUtil.nullToEmpty(this.productDetail.getName()));
            map.put(6, AppUtils.getDeviceInfo(this.getActivity()));
            map.put(8, MemberManager.getInstance(this.getActivity()).isLoggedIn() ? GAHelper.memberLabel : GAHelper.guestLabel);
            map.put(12, TUtil.nullToEmpty(this.productDetail.getId()));
            if (AppUtils.hasItems(this.productDetail.getOptions()) && this.optionIndex >= 0
                    && this.optionIndex < this.productDetail.getOptions().size()) {
                EcomOption ecomOption = (EcomOption) productDetail.getOptions().get(optionIndex);
                map.put(4, TUtil.nullToEmpty(ecomOption.getName()));
            }
            GAHelper.trackScreen(this.getActivity(), GAHelper.ecomOrderFormOpen, map);
        }
        App.getAppComponent().inject(this);
        if (productDetail != null && AppUtils.isNotEmpty(productDetail.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "EC");
            bundle.putString("fb_content_id", this.productDetail.getId());
            bundle.putString("fb_currency", "HKD");
            AppEventsLogger.newLogger(App.getAppContext()).logEvent("fb_mobile_initiated_checkout", NumberHelper.parseDouble(productDetail.getSellingPrice()), bundle);
        }
    }

    /**
     * Fades the window in and sends the back key to the leave confirmation. keyCode 4 is
     * KeyEvent.KEYCODE_BACK; it is handled on ACTION_UP when not cancelled, and showLeaveDialog
     * returns true, so the key is consumed and the form stays open until the user confirms.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AnimFadeIn;
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    return showLeaveDialog();
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ecom_order, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Wires the views, pre-fills the contact fields from preferences or the member profile, draws
     * the option and prices, starts loading pickup addresses and areas, then sets up terms and
     * coupons and tracks checkout step 1. The payment rows stay behind a spinner until
     * GooglePayReadyEvent arrives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            alphabet.add(String.valueOf(letter));
        }
        for (char letter = 'a'; letter <= 'z'; letter++) {
            alphabet.add(String.valueOf(letter));
        }
        if (getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // keep room at the bottom of the form for the summary bar
                    int paddingTop = mLoOrderInfo.getPaddingTop();
                    // The comparison matters because setPadding requests a new layout, which fires
                    // this listener again; an unconditional call would repeat on every layout
                    // pass. The top padding is reused for the left, top and right sides.
                    if (mLoOrderInfo.getPaddingBottom() != mLoOrderSummary.getHeight()) {
                        mLoOrderInfo.setPadding(paddingTop, paddingTop, paddingTop, mLoOrderSummary.getHeight());
                    }
                }
            });
        }
        if (mToolbar != null) {
            mToolbar.setTitle(getString(R.string.pr_outlet_order_form_title));
            mToolbar.setNavigationIcon(R.drawable.ic_action_cancel);
            mToolbar.setNavigationOnClickListener(navigationClickListener);
        }
        // The wallet client comes from MainActivity, and the Google Pay helper is built only once.
        // Hosted in any other activity, both stay null.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            walletClient = ((MainActivity) getActivity()).walletClient;
            if (androidPayHelper == null) {
                androidPayHelper = new GooglePayHelper(walletClient);
            }
        }
        // The activated state means the terms were accepted. onOrderClick reads it, both confirm
        // calls send it, and the warning hides as soon as the box is ticked.
        mCbTNC.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                boolean activated = !view.isActivated();
                view.setActivated(activated);
                mTvTncWarning.setVisibility(activated ? View.GONE : View.VISIBLE);
            }
        });
        // All these views go through the shared onClick switch. refreshViews may later remove the
        // delivery-type and pickup listeners when there is only one choice.
        mBtnDeliveryType.setOnClickListener(this);
        mBtnArea.setOnClickListener(this);
        mBtnDistrict.setOnClickListener(this);
        mLoSelfPickUpAddr.setOnClickListener(this);
        mBtnOrder.setOnClickListener(this);
        mBtnProductOption.setOnClickListener(this);
        // The form follows quantity changes through the QuantityChangedEvent the view posts; the
        // view also needs a listener set before any change.
        mSelectQuantityView.setOnQuantityChangeListener(new SelectQuantityView.QuantityChangeListener() {
            @Override
            public void onQuantityChanged(long quantity, boolean reachMax) {
            }
        });
        // Each field's error clears as soon as the user types into it.
        bindErrorClear(mTilName);
        bindErrorClear(mTilPhone);
        bindErrorClear(mTilEmail);
        bindErrorClear(mTilAddr1);
        // At this point both texts are empty, so the getters return the stored preference values,
        // or "" when none is stored.
        districtText = getSavedDistrict();
        areaText = getSavedArea();
        // Shows the payment spinner until the GooglePayReadyEvent handler hides it and decides
        // which payment rows to show.
        setPaymentLoading(true);
        // Members get the name from the member name preference. Email and phone come from the
        // profile, and fall back to the unverified-value preferences when the profile field is
        // empty.
        if (MemberManager.getInstance(getActivity()).isLoggedIn()) {
            TMember member = MemberManager.getInstance(getActivity()).getCurrentMember();
            if (member != null) {
                mTilName.getEditText().setText(PreferenceHelper.getString(getActivity(), "PREF_ECOM_MEMBER_ID_NAME"));
                String email = AppUtils.isNotEmpty(member.getEmail()) ? member.getEmail()
                        : PreferenceHelper.getString(getActivity(), "PREF_ECOM_NOT_VERIFY_EMAIL");
                mTilEmail.getEditText().setText(email);
                String mobile = AppUtils.isNotEmpty(member.getMobile()) ? member.getMobile()
                        : PreferenceHelper.getString(getActivity(), "PREF_ECOM_NOT_VERIFY_PHONE");
                mTilPhone.getEditText().setText(mobile);
            }
        } else {
            // Guests get whatever the last order saved. A field with no stored key stays empty.
            if (PreferenceHelper.contains(getActivity(), null, "PREF_ECOM_DELIVERY_NAME")) {
                mTilName.getEditText().setText(PreferenceHelper.getString(getActivity(), "PREF_ECOM_DELIVERY_NAME"));
            }
            if (PreferenceHelper.contains(getActivity(), null, "PREF_ECOM_DELIVERY_PHONE")) {
                mTilPhone.getEditText().setText(PreferenceHelper.getString(getActivity(), "PREF_ECOM_DELIVERY_PHONE"));
            }
            if (PreferenceHelper.contains(getActivity(), null, "PREF_ECOM_DELIVERY_EMAIL")) {
                mTilEmail.getEditText().setText(PreferenceHelper.getString(getActivity(), "PREF_ECOM_DELIVERY_EMAIL"));
            }
        }
        // The delivery address preference is shared by members and guests.
        if (PreferenceHelper.contains(getActivity(), null, "PREF_ECOM_DELIVERY_ADDRESS")) {
            mTilAddr1.getEditText().setText(PreferenceHelper.getString(getActivity(), "PREF_ECOM_DELIVERY_ADDRESS"));
        }
        // This must run before GooglePayReadyEvent so that payment restoring and saving use the
        // member keys.
        if (MemberManager.getInstance(getActivity()).isLoggedIn()) {
            paymentPrefKey = memberPaymentPrefKey;
            creditCardPrefKey = memberCreditCardPrefKey;
        }
        // Draws the option and prices before any server data arrives. Loading addresses also loads
        // areas, both when there is no merchant and when the address call succeeds or fails.
        refreshViews();
        loadPickupAddresses(false);
        if (order != null) {
            TTermsOfUse termsOfUse = order.getTermsOfUse();
            // The terms block shows only when it is turned on and has a non-empty subject. Without
            // an order, its visibility is left as the layout sets it.
            if (termsOfUse != null && termsOfUse.isTurnOn() && AppUtils.isNotEmpty(termsOfUse.getSubject())) {
                loTermsOfUse.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(termsOfUse.getClickableString())
                        && termsOfUse.getSubject().contains(termsOfUse.getClickableString())) {
                    int start = termsOfUse.getSubject().indexOf(termsOfUse.getClickableString());
                    SpannableString subject = new SpannableString(termsOfUse.getSubject());
                    // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE. A clickable text that is not in the
                    // subject leaves the subject plain.
                    subject.setSpan(termsSpan, start, termsOfUse.getClickableString().length() + start, 18);
                    mTvTNC.setText(subject);
                    mTvTNC.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    mTvTNC.setText(termsOfUse.getSubject());
                }
            } else {
                loTermsOfUse.setVisibility(View.GONE);
            }
        }
        // The coupon section shows only when the config's turnOn is "1". In every other case,
        // including no config, it is hidden.
        if (this.couponConfig != null) {
            if ("1".equals(this.couponConfig.getTurnOn())) {
                // Animates the merchant, fee and coupon blocks while the input row fades in or
                // out.
                couponTransition = new TransitionSet();
                Transition changeBounds = new ChangeBounds();
                Transition fade = new Fade();
                changeBounds.addTarget(mLoMerchantInfo).addTarget(mLoDetailFees).addTarget(mLoCoupon).setDuration(300L);
                fade.addTarget(mLoInputCoupon).setDuration(300L);
                couponTransition.addTransition(fade).addTransition(changeBounds);
                // The switch and the input row both start from isCouponInputOpen, which is false
                // by default, so the input begins hidden.
                mSwCouponCode.setChecked(isCouponInputOpen);
                mSwCouponCode.setOnCheckedChangeListener(new CouponSwitchListener(this));
                mLoInputCoupon.setVisibility(isCouponInputOpen ? View.VISIBLE : View.GONE);
                updateCouponStatus(0);
                couponStatusTransition = new TransitionSet();
                Transition statusFade = new Fade();
                statusFade.addTarget(mIcCouponFail).addTarget(mIcCouponSuccess).addTarget(mIcCouponProgress);
                couponStatusTransition.addTransition(statusFade);
                mLoCoupon.setVisibility(View.VISIBLE);
                mLblCouponCode.setText(TUtil.nullToEmpty(this.couponConfig.getInputCaption()));
                mTilCouponCode.setHint(TUtil.nullToEmpty(this.couponConfig.getInputPlaceholder()));
                if (mTilCouponCode.getEditText() != null) {
                    // The maximum coupon length comes from the config. For example, "8" limits
                    // input to 8 characters, and an unparsable value limits it to 12.
                    mTilCouponCode.getEditText()
                            .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                                    NumberHelper.parseIntOrDefault(this.couponConfig.getInputLength(), 12))});
                    mTilCouponCode.getEditText().addTextChangedListener(new TextWatcher() {
                        @Override
                        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public final void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Every edit trims the text (" AB12 " becomes "AB12"), clears the
                            // field error and hides the status icons. A previous coupon result
                            // therefore no longer shows once the text changes.
                            couponCode = s.toString().trim();
                            setFieldError(mTilCouponCode, null);
                            updateCouponStatus(0);
                        }

                        @Override
                        public final void afterTextChanged(Editable s) {
                        }
                    });
                    mTilCouponCode.getEditText().setOnFocusChangeListener(new CouponFocusListener(this));
                }
            } else {
                mLoCoupon.setVisibility(View.GONE);
            }
        } else {
            mLoCoupon.setVisibility(View.GONE);
        }
        // unitPrice is already set by refreshViews above, so the checkout-step-1 product carries
        // the real price. The try covers a missing options list or an index outside it.
        if (this.analyticsRouter != null && productDetail != null) {
            Product itemObject = new Product()
                    .setId(productDetail.getId())
                    .setName(productDetail.getName())
                    .setPrice(unitPrice)
                    .setQuantity((int) quantity);
            try {
                itemObject.setVariant(((EcomOption) productDetail.getOptions().get(optionIndex)).getName());
            } catch (Exception exp) {
                CrashLogger.log(exp);
            }
            new ProductAction("checkout").setCheckoutStep(1);
            AnalyticsTracker.trackProduct("/checkout_1", itemObject);
        }
    }

    /**
     * Shows each status icon whose bit is set in status and hides the rest, animating the change
     * with couponStatusTransition.
     */
    private void updateCouponStatus(int status) {
        TransitionManager.beginDelayedTransition(mLoCouponStatus, couponStatusTransition);
        mIcCouponProgress.setVisibility((status & 1) > 0 ? View.VISIBLE : View.GONE);
        mIcCouponSuccess.setVisibility((status & 2) > 0 ? View.VISIBLE : View.GONE);
        mIcCouponFail.setVisibility((status & 4) > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the ProgressDialog on first use. It cannot be cancelled by back or by an outside
     * touch, so only a later showLoading(false) or dismiss closes it. Does nothing once the
     * fragment is detached.
     */
    final void showLoading(boolean show) {
        if (getActivity() == null) {
            return;
        }

        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(this.getActivity());
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setMessage(this.getString(R.string.pr_outlet_purchase_loading));
            this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    isLoadingShowing = false;
                }
            });
        }

        if (show && !this.isLoadingShowing) {
            this.isLoadingShowing = true;
            this.loadingDialog.show();
            return;
        }
        this.loadingDialog.dismiss();
    }

    /**
     * Shows or hides the in-form progress view used during option, delivery, quantity and non-card
     * confirm calls.
     */
    public final void setProgressVisible(boolean visible) {
        this.mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the merchant's pickup branches. With no merchant it only makes sure areas are
     * loaded. When showPicker is true and branches arrive, the picker opens; showPickupDialog
     * passes true when its list was empty. Success and error both load areas if none are loaded
     * yet.
     */
    private void loadPickupAddresses(final boolean showPicker) {
        if (this.productDetail == null) {
            return;
        }
        TMerchant merchant = this.productDetail.getMerchant();
        if (merchant == null) {
            if (!AppUtils.hasItems(areas)) {
                loadAreas();
            }
            return;
        }
        this.mProgressPickupAddr.setVisibility(View.VISIBLE);
        // Sends the product id and merchant id. Responses that arrive after the fragment is
        // detached are ignored.
        TPhoneService.with(this, TPhoneService.UrlType.ECOM).getBranchAddresses(new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                EcomBranchAddressWrapper wrapper = (EcomBranchAddressWrapper) response;
                if (getActivity() != null) {
                    mProgressPickupAddr.setVisibility(View.GONE);
                    if (wrapper != null) {
                        branchAddresses = wrapper.getAddresses();
                        // showPickupDialog calls back here only when the list was empty, and opens
                        // the picker only when branches arrived. This keeps the two methods from
                        // calling each other in a loop.
                        if (showPicker && AppUtils.hasItems(branchAddresses)) {
                            showPickupDialog();
                        }
                        if (!AppUtils.hasItems(areas)) {
                            loadAreas();
                        }
                        refreshViews();
                    }
                }
            }
        }, new ErrorHandler(getActivity()) {
            @Override
            public final boolean handleError(VolleyError err) {
                if (getActivity() != null) {
                    mProgressPickupAddr.setVisibility(View.GONE);
                    if (!AppUtils.hasItems(areas)) {
                        loadAreas();
                    }
                }
                return super.handleError(err);
            }
        }, this.productDetail.getId(), merchant.getMerchantId());
    }

    /**
     * Called after the option changes. It resets quantity to 1, then asks the server to switch the
     * order to the new option with the current coupon. The reply's order item id is stored for
     * later quantity updates and its fees are applied. productDetail and its options must be
     * present.
     */
    final void loadOptionFees() {
        if (optionIndex < 0)
            return;

        EcomOption ecomOption = (EcomOption) productDetail.getOptions().get(optionIndex);
        if (ecomOption == null)
            return;

        // Quantity goes back to 1 before the call, so the view, the field and the server all start
        // the new option at one item.
        this.quantity = 1L;
        this.mSelectQuantityView.setQuantity(1L);
        setQuantityMessageVisible(false);

        this.isRequestPending = true;
        this.setProgressVisible(true);

        Response.Listener ecomFeeListener = new Response.Listener() {
            @Override
            public final void onResponse(Object o) {
                EcomFeeWrapper ecomFeeWrapper = (EcomFeeWrapper) o;
                if (getActivity() == null)
                    return;

                isRequestPending = false;
                setProgressVisible(false);

                if (ecomFeeWrapper == null || ecomFeeWrapper.getEcomFeeList() == null)
                    return;

                // updateQuantity sends this order item id, so it must follow the latest option
                // change.
                order.setOrderItemId(ecomFeeWrapper.getOrderItemId());
                applyFees(ecomFeeWrapper);
            }
        };

        final ErrorHandler errHandler = new ErrorHandler(getActivity()) {
            @Override
            public final boolean handleError(VolleyError err) {
                isRequestPending = false;
                setProgressVisible(false);
                if (super.handleError(err))
                    return true;

                // Coupon status errors are handled with aboveCoupon true, so the scroll leaves the
                // coupon block in view.
                if (err instanceof NWServiceStatusError && getActivity() != null) {
                    return handleServiceError((NWServiceStatusError) err, true);
                }
                return false;
            }
        };

        TPhoneService.with(this, TPhoneService.UrlType.ECOM)
                .updateOrderOption(ecomFeeListener, errHandler, order.getOrderId(), ecomOption.getId(), couponCode);
    }

    /**
     * Sends the current delivery method, contact data, area, district, address, branch and coupon,
     * and applies the fees returned. When isPendingOrder is set, a successful reply goes straight
     * on to submitOrder.
     */
    private void loadDeliveryFees() {
        this.isRequestPending = true;
        this.setProgressVisible(true);

        Response.Listener loadListener = new Response.Listener() {
            @Override
            public final void onResponse(Object o) {
                EcomFeeWrapper wrapper = (EcomFeeWrapper) o;
                if (getActivity() == null)
                    return;

                isRequestPending = false;
                setProgressVisible(false);
                applyFees(wrapper);
                // The flag is cleared before submitting, so a later fee reload does not submit the
                // order a second time.
                if (isPendingOrder) {
                    isPendingOrder = false;
                    submitOrder();
                }
            }
        };

        final ErrorHandler errHandler = new ErrorHandler(getActivity()) {
            @Override
            public final boolean handleError(VolleyError err) {
                isRequestPending = false;
                // A failed reload clears the pending order, so the user must tap order again.
                isPendingOrder = false;
                setProgressVisible(false);
                if (super.handleError(err))
                    return true;

                if (err instanceof NWServiceStatusError && getActivity() != null) {
                    return handleServiceError((NWServiceStatusError) err, false);
                }
                return false;
            }
        };

        TPhoneService phoneService = TPhoneService.with(this, TPhoneService.UrlType.ECOM);

        // A missing method or branch is sent as empty strings rather than null.
        String tMethod = this.selectedDeliveryMethod == null ? "" : this.selectedDeliveryMethod.getMethod();
        String tBranchId = this.selectedBranch == null ? "" : this.selectedBranch.getId();
        String tBranchAddr = this.selectedBranch == null ? "" : this.selectedBranch.getAddress();

        phoneService.updateDeliveryInfo(loadListener, errHandler, tMethod, buyerName, buyerPhone, buyerEmail,
                areaText, districtText, buyerAddress, tBranchId, tBranchAddr, couponCode);
    }

    /**
     * Shows the progress icon (bit 1). CouponFeeListener and CouponErrorListener receive the
     * server's reply.
     */
    public final void loadCouponFees() {
        updateCouponStatus(1);
        TPhoneService.with(this, TPhoneService.UrlType.ECOM).applyCoupon(new CouponFeeListener(this), new CouponErrorListener(this), couponCode);
    }

    /**
     * Stores the fee total and fee lines and redraws. It also clears serviceError, so a successful
     * fee response releases the block on ordering. An empty response leaves everything unchanged.
     */
    public final void applyFees(EcomFeeWrapper wrapper) {
        if (wrapper == null || wrapper.getEcomFeeList() == null) {
            return;
        }

        this.serviceError = null;
        this.feeTotal = wrapper.getEcomFeeList().getTotal();
        this.feeSubtotals = wrapper.getEcomFeeList().getSubtotals();
        this.refreshViews();
        // With a coupon entered, a successful reply shows the success icon and clears the field
        // error. Without one, all status icons are hidden.
        if (!TextUtils.isEmpty(this.couponCode)) {
            this.updateCouponStatus(2);
            setFieldError(this.mTilCouponCode, null);
            return;
        }
        this.updateCouponStatus(0);
    }

    /**
     * Handles coupon status codes. 3100 shows the success icon and 3101 the fail icon; both put
     * the server message under the coupon field, store the error and scroll to the coupon.
     * aboveCoupon is true for option and quantity changes and false for delivery fees. The return
     * value tells the calling error handler whether the error was dealt with.
     */
    public final boolean handleServiceError(NWServiceStatusError error, boolean aboveCoupon) {
        TStatus status = error.status;
        boolean handled = true;
        if ("3100".equals(status.getCode())) {
            this.serviceError = error;
            this.updateCouponStatus(2);
            setFieldError(this.mTilCouponCode, status.getMessage());
            if (aboveCoupon) {
                this.scrollToViewAbove(this.mLoCoupon);
            } else {
                this.scrollToView(this.mTilCouponCode);
            }
        } else if ("3101".equals(status.getCode())) {
            this.serviceError = error;
            this.updateCouponStatus(4);
            setFieldError(this.mTilCouponCode, status.getMessage());
            if (aboveCoupon) {
                this.scrollToViewAbove(this.mLoCoupon);
            } else {
                this.scrollToView(this.mTilCouponCode);
            }
        } else {
            handled = false;
        }

        // Fees carried in the error's status wrapper are applied for any status code, including
        // unhandled ones, so the totals still match the server.
        if (error.getStatusWrapper() instanceof EcomFeeWrapper
                && ((EcomFeeWrapper) error.getStatusWrapper()).getEcomFeeList() != null) {
            EcomFeeWrapper wrapper = (EcomFeeWrapper) error.getStatusWrapper();
            this.feeTotal = wrapper.getEcomFeeList().getTotal();
            this.feeSubtotals = wrapper.getEcomFeeList().getSubtotals();
            this.refreshViews();
        }

        return handled;
    }

    /**
     * subtotal is always unitPrice × quantity, for example 12.5 × 3 = 37.5. The total row shows
     * only when the server sent a fee total, and then uses that total's price; without one, the
     * total equals the subtotal.
     */
    private void updatePriceSummary() {
        this.subtotal = this.unitPrice * (float) this.quantity;
        this.mPvSubtotal.setPrice(AppUtils.formatPrice(this.subtotal));
        if (this.feeTotal != null) {
            this.mLoOrderSummaryTotal.setVisibility(View.VISIBLE);
            this.mTvTotalName.setText(this.feeTotal.getName());
            this.totalPrice = NumberHelper.parseFloat(this.feeTotal.getPrice());
        } else {
            this.mLoOrderSummaryTotal.setVisibility(View.GONE);
            this.totalPrice = this.unitPrice * (float) this.quantity;
        }

        this.mPvTotal.setPrice(AppUtils.formatPrice(this.totalPrice));
    }

    /**
     * The adapter's resource id -1 is never inflated, because getView builds each cell from
     * cell_ec_summary_detail. With no fee lines, the list is hidden.
     */
    private void showFeeList() {
        if (AppUtils.hasItems(this.feeSubtotals)) {
            this.mLvDetailFees.setVisibility(View.VISIBLE);
            this.mLvDetailFees.setAdapter(new ArrayAdapter<EcomFee>(this.getActivity(), -1, this.feeSubtotals) {
                @Override
                public final View getView(int position, View convertView, ViewGroup parent) {
                    View cell = LayoutInflater.from(getContext()).inflate(R.layout.cell_ec_summary_detail, parent, false);
                    TextView textLeft = (TextView) cell.findViewById(R.id.textLeft);
                    TextView textRight = (TextView) cell.findViewById(R.id.textRight);
                    EcomFee fee = getItem(position);
                    if (fee == null) {
                        return cell;
                    }
                    textLeft.setText(fee.getName());
                    textRight.setText(fee.getDisplayPrice());
                    return cell;
                }
            });
            return;
        }
        this.mLvDetailFees.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the whole form from the current fields: merchant, option, price, stock limits,
     * delivery method, pickup branch, area and district labels, visible sections, fee list and
     * totals. Many events call it, so it must stay free of side effects except the one-time
     * delivery auto-selection.
     */
    public final void refreshViews() {
        EcomProductDetail productDetail = this.productDetail;
        if (productDetail == null) {
            return;
        }
        TMerchant merchant = productDetail.getMerchant();
        if (merchant != null) {
            Picasso.with(this.getActivity()).load(merchant.getImageUrl()).into(this.mImgMerchantLogo, null);
            this.mTvMerchantName.setText(merchant.getMerchantName());
        }

        // With no options, or an optionIndex past the end, it returns here, and the delivery,
        // area, fee and price parts are not refreshed.
        List options = productDetail.getOptions();
        if (!AppUtils.hasItems(options))
            return;
        if (optionIndex >= options.size())
            return;
        EcomOption ecomOption = (EcomOption) options.get(optionIndex);
        if (ecomOption == null)
            return;

        this.mTvProductName.setText(productDetail.getName());
        this.mTvProductOption.setText(ecomOption.getName());
        this.productDetail.setSelectEcomOption(ecomOption);
        this.mImgProductOption.setImageUrl(ecomOption.getImagePath());
        // The arrow shows only when there are two or more options to choose between.
        this.mImgOptionArrow.setVisibility(options.size() < 2 ? View.GONE : View.VISIBLE);
        this.unitPrice = NumberHelper.parseFloat(ecomOption.getSellingPrice());
        this.mPvPrice.setPrice(AppUtils.formatPrice(this.unitPrice));
        this.remainingStock = NumberHelper.parseLong(ecomOption.getRemainStock(), 0L);
        this.buyLimit = NumberHelper.parseLong(productDetail.getBuyLimit(), 0L);
        // Clamps the quantity to the stock. For example, 4 with stock 2 becomes 2, and any
        // quantity with stock 0 becomes 0.
        this.quantity = Math.min(this.quantity, this.remainingStock);
        this.mSelectQuantityView.setQuantity(this.quantity);
        // The maximum is the smaller of buy limit and stock when a limit is set. For example,
        // limit 5 and stock 3 give 3, and limit 0 gives the stock.
        this.mSelectQuantityView.setMaxQuantity(this.buyLimit > 0L ? Math.min(this.buyLimit, this.remainingStock) : this.remainingStock);
        this.mSelectQuantityView.setDisableView(this.remainingStock == 0L);
        this.mTempFocusView.setAlpha(this.remainingStock == 0L ? 0.2F : 1.0F);
        // With two or more methods the user must choose, and the label shows either the choice or
        // the "not chosen" text. No methods leaves the label as it is.
        if (this.deliveryMethods.size() >= 2) {
            this.mTvDeliveryType.setText(this.selectedDeliveryMethod != null ? formatMethodLabel(this.selectedDeliveryMethod)
                    : this.getString(R.string.pr_outlet_delivery_method_not_choose));
        } else if (this.deliveryMethods.size() == 1) {
            this.selectedDeliveryMethod = this.deliveryMethods.get(0);
            this.mTvDeliveryType.setText(formatMethodLabel(this.selectedDeliveryMethod));
            this.trackCheckoutOption();
            this.mBtnDeliveryType.setOnClickListener(null);
            this.mTvDeliveryType.setCompoundDrawables(null, null, null, null);
            if (this.autoSelectDelivery) {
                this.autoSelectDelivery = false;
                this.loadDeliveryFees();
                if ("D".equals(this.selectedDeliveryMethod.getType())) {
                    this.requestLocation();
                }
            }
        }

        // A single branch is selected automatically and its picker is disabled. With several
        // branches, the label shows the choice or the "not chosen" text.
        if (AppUtils.hasItems(this.branchAddresses)) {
            if (this.branchAddresses.size() == 1) {
                this.mLoSelfPickUpAddr.setOnClickListener(null);
                this.mTvSelfPickUpAddr.setCompoundDrawables(null, null, null, null);
                this.selectedBranch = this.branchAddresses.get(0);
            }

            if (this.selectedBranch != null) {
                this.mTvSelfPickUpAddr.setText(this.selectedBranch.getAddress());
            } else {
                this.mTvSelfPickUpAddr.setText(this.getString(R.string.pr_outlet_delivery_method_not_choose));
            }
        }

        // The area label prefers the saved or typed area text, then the selected area, then the
        // pending name, then the "not chosen" text. The district label follows the same order, but
        // uses the selected district only when an area is also selected.
        this.mTvArea.setText(AppUtils.isNotEmpty(getSavedArea()) ? getSavedArea()
                : this.selectedArea != null ? this.selectedArea.getArea()
                : AppUtils.isNotEmpty(this.pendingAreaName) ? this.pendingAreaName
                : this.getString(R.string.pr_outlet_delivery_method_not_choose));
        this.mTvDistrict.setText(AppUtils.isNotEmpty(getSavedDistrict()) ? getSavedDistrict()
                : this.selectedArea != null && this.selectedDistrict != null ? this.selectedDistrict.getDisplayName()
                : AppUtils.isNotEmpty(this.pendingDistrictName) ? this.pendingDistrictName
                : this.getString(R.string.pr_outlet_delivery_method_not_choose));
        // Activated marks a missing value in onOrderClick. Once an area, district or branch is
        // selected, its label loses the mark.
        if (this.selectedArea != null) {
            this.mTvArea.setActivated(false);
        }
        if (this.selectedDistrict != null) {
            this.mTvDistrict.setActivated(false);
        }
        if (this.selectedBranch != null) {
            this.mTvSelfPickUpAddr.setActivated(false);
        }
        // Pickup type "S" shows the branch row and delivery type "D" shows the address block.
        // Contact fields show once any method is chosen.
        this.mLoSelfPickUpAddr.setVisibility(this.selectedDeliveryMethod != null
                && "S".equals(this.selectedDeliveryMethod.getType()) ? View.VISIBLE : View.GONE);
        this.mLoDeliveryAddr.setVisibility(this.selectedDeliveryMethod != null
                && "D".equals(this.selectedDeliveryMethod.getType()) ? View.VISIBLE : View.GONE);
        this.mLoPersonalContact.setVisibility(this.selectedDeliveryMethod != null ? View.VISIBLE : View.GONE);
        // The email keyboard action is done (6) for pickup, where email is the last field, and
        // next (5) otherwise.
        this.mEtEmail.setImeOptions(this.selectedDeliveryMethod != null
                && "S".equals(this.selectedDeliveryMethod.getType()) ? 6 : 5);
        this.showFeeList();
        // Posted so the padding uses the summary bar's height after the new content has been laid
        // out.
        this.mLoOrderSummary.post(new Runnable() {
            @Override
            public final void run() {
                int paddingTop = mLoOrderInfo.getPaddingTop();
                mLoOrderInfo.setPadding(paddingTop, paddingTop, paddingTop, mLoOrderSummary.getHeight());
            }
        });
        // Runs last because it uses the unitPrice set above and the latest feeTotal.
        this.updatePriceSummary();
    }

    /**
     * onStart runs every time the form becomes visible. EventBus throws when an already registered
     * subscriber registers again, so the check comes first.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The district button opens the area dialog first when no area is selected. The area dialog
     * then chains into the district dialog.
     */
    @Override
    public synchronized void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnArea:
                this.showAreaDialog();
                return;
            case R.id.btnDeliveryType:
                this.showDeliveryTypeDialog();
                return;
            case R.id.btnDistrict:
                if (this.selectedArea == null) {
                    this.showAreaDialog();
                    return;
                }
                this.showDistrictDialog(this.selectedArea.getDistricts());
                return;
            case R.id.btnOrder:
                onOrderClick();
                return;
            case R.id.btnProductOption:
                onProductOptionClick();
                return;
            case R.id.loSelfPickUpAddr:
                this.showPickupDialog();
                return;
            default:
                break;
        }
    }

    /**
     * Checks, in order: a delivery method is chosen, stock is not zero, the contact fields are
     * valid, the delivery or pickup details are complete, the terms are accepted, a payment row is
     * active, and there is no coupon error. The first failure is scrolled into view. Invalid
     * clicks are tracked as "N"; valid ones are tracked and passed to saveCheckoutPrefs. Every
     * click, valid or not, is sent to analytics.
     */
    private void onOrderClick() {
        boolean isValid = false;
        if (this.getActivity() != null) {
            // Without a delivery method, the form opens the method picker and is not validated
            // further.
            if (this.selectedDeliveryMethod == null) {
                this.showDeliveryTypeDialog();
            } else if (this.remainingStock == 0L) {
                this.scrollToView(this.mLoOrderInfo);
                Toast.makeText(this.getActivity(), this.getString(R.string.pr_outlet_select_other_option), Toast.LENGTH_SHORT).show();
            } else {
                // The field values are stored before validation, so saveCheckoutPrefs and
                // loadDeliveryFees send exactly what was checked.
                this.buyerName = getFieldText(this.mTilName);
                this.buyerPhone = getFieldText(this.mTilPhone);
                this.buyerEmail = getFieldText(this.mTilEmail);
                setFieldError(this.mTilName, !AppUtils.isNotEmpty(this.buyerName)
                        ? this.getString(R.string.pr_outlet_delivery_info_name_error) : null);
                setFieldError(this.mTilPhone, !AppUtils.isNotEmpty(this.buyerPhone)
                        ? this.getString(R.string.pr_outlet_delivery_info_mobile_error)
                        : !AppUtils.isValidPhone(this.buyerPhone)
                        ? this.getString(R.string.pr_outlet_delivery_info_mobile_error_invalid) : null);
                setFieldError(this.mTilEmail, !AppUtils.isNotEmpty(this.buyerEmail)
                        ? this.getString(R.string.pr_outlet_delivery_info_email_error)
                        : !AppUtils.isValidEmail(this.buyerEmail)
                        ? this.getString(R.string.pr_outlet_delivery_info_email_error_invalid) : null);

                // the first view with an error gets scrolled into sight
                View invalidView;
                if (!AppUtils.isNotEmpty(this.buyerName))
                    invalidView = this.mTilName;
                else if (!AppUtils.isValidPhone(this.buyerPhone))
                    invalidView = this.mTilPhone;
                else if (!AppUtils.isValidEmail(this.buyerEmail))
                    invalidView = this.mTilEmail;
                else
                    invalidView = null;

                // Delivery type "D" also needs an area, a district and an address line. The
                // missing ones are scrolled to in that order, but only when the contact fields
                // passed.
                if ("D".equals(this.selectedDeliveryMethod.getType())) {
                    this.buyerAddress = getFieldText(this.mTilAddr1);
                    setFieldError(this.mTilAddr1, !AppUtils.isNotEmpty(this.buyerAddress)
                            ? this.getString(R.string.pr_outlet_delivery_info_address1_error) : null);
                    // When no area text is set, the selected area is used, then the pending name,
                    // and an empty string when neither exists.
                    if (!AppUtils.isNotEmpty(this.areaText)) {
                        this.areaText = this.selectedArea != null ? this.selectedArea.getArea()
                                : AppUtils.isNotEmpty(this.pendingAreaName) ? this.pendingAreaName : "";
                    }
                    if (!AppUtils.isNotEmpty(this.districtText)) {
                        this.districtText = this.selectedDistrict != null ? this.selectedDistrict.getDisplayName()
                                : AppUtils.isNotEmpty(this.pendingDistrictName) ? this.pendingDistrictName : "";
                    }
                    // Activated marks the area and district labels that are still missing, and
                    // refreshViews removes the mark once a selection exists.
                    this.mTvArea.setActivated(!AppUtils.isNotEmpty(this.areaText));
                    this.mTvDistrict.setActivated(!AppUtils.isNotEmpty(this.districtText));
                    if (invalidView == null) {
                        if (!AppUtils.isNotEmpty(this.areaText))
                            invalidView = this.mBtnArea;
                        else if (!AppUtils.isNotEmpty(this.districtText))
                            invalidView = this.mBtnDistrict;
                        else if (!AppUtils.isNotEmpty(this.buyerAddress))
                            invalidView = this.mTilAddr1;
                    }
                } else if ("S".equals(this.selectedDeliveryMethod.getType())) {
                    // Pickup type "S" needs a branch; without one, its row is marked and becomes
                    // the scroll target when nothing earlier failed.
                    this.mTvSelfPickUpAddr.setActivated(this.selectedBranch == null);
                    if (invalidView == null && this.selectedBranch == null) {
                        invalidView = this.mLoSelfPickUpAddr;
                    }
                }

                // The terms check applies only when the order's terms are turned on. An unticked
                // box shows the warning and is the last field checked.
                if (this.order != null) {
                    TTermsOfUse termsOfUse = this.order.getTermsOfUse();
                    if (termsOfUse != null && termsOfUse.isTurnOn()) {
                        if (this.mCbTNC.isActivated()) {
                            this.mTvTncWarning.setVisibility(View.GONE);
                        } else {
                            this.mTvTncWarning.setVisibility(View.VISIBLE);
                            if (invalidView == null) {
                                invalidView = this.mCbTNC;
                            }
                        }
                    }
                }

                if (invalidView != null) {
                    this.scrollToView(invalidView);
                } else if (!this.mLoCreditCard.isActivated() && !this.mLoPaypal.isActivated()
                        && !this.mLoAndroidPay.isActivated()) {
                    // No payment row is active, so the form scrolls to the payment section and
                    // shows a toast.
                    this.scrollToView(this.mLoPaymentMethod);
                    Toast.makeText(this.getActivity(), "\u8acb\u9078\u64c7\u4ed8\u6b3e\u65b9\u5f0f", Toast.LENGTH_SHORT).show();
                } else if (this.serviceError != null) {
                    this.scrollToView(this.mTilCouponCode);
                } else {
                    isValid = true;
                }
            }
        }

        // buildOrderNonce reads the order id and the option at optionIndex, so order and options
        // must be present even for an invalid click.
        if (!isValid) {
            orderTracker.track(this.buildOrderNonce("N"));
        } else {
            this.trackCheckoutOption();
            if (this.analyticsRouter != null && this.productDetail != null) {
                Product itemObject = new Product()
                        .setId(this.productDetail.getId())
                        .setName(this.productDetail.getName())
                        .setPrice(this.unitPrice)
                        .setQuantity((int) this.quantity);

                try {
                    EcomOption option = (EcomOption) productDetail.getOptions().get(optionIndex);
                    itemObject.setVariant(option.getName());
                } catch (Exception exp) {
                    CrashLogger.log(exp);
                }

                // Maps the product's payment code to an analytics name: "c" is Braintree, "p"
                // PayPal, "a" Android Pay, and anything else an empty string.
                String paymentName = "c".equals(this.productDetail.getPaymentMethod()) ? "Braintree"
                        : "p".equals(this.productDetail.getPaymentMethod()) ? "PayPal"
                        : "a".equals(this.productDetail.getPaymentMethod()) ? "Android Pay" : "";
                new ProductAction("checkout").setCheckoutStep(2).setCheckoutOptions(paymentName);
                AnalyticsTracker.trackProduct("/checkout_2", itemObject);
            }

            // "Y" marks a first valid order attempt and "R" an attempt after PaymentLockedEvent.
            this.orderTracker.track(this.buildOrderNonce(!this.isOrderSubmitted ? "Y" : "R"));
            // Continues the checkout: it saves preferences and then fetches a token, reloads fees
            // or submits.
            this.saveCheckoutPrefs();
        }

        // Tracks the checkout click with the option and the current payment label, for both valid
        // and invalid attempts.
        if (this.getActivity() != null && this.productDetail != null) {
            HashMap<Integer, String> map = new HashMap<>();
            map.put(1, TUtil.nullToEmpty(this.source));
            map.put(5, TUtil.nullToEmpty(this.productDetail.getName()));
            map.put(6, AppUtils.getDeviceInfo(this.getActivity()));
            map.put(8, MemberManager.getInstance(this.getActivity()).isLoggedIn() ? GAHelper.memberLabel : GAHelper.guestLabel);
            if (AppUtils.hasItems(this.productDetail.getOptions()) && this.optionIndex >= 0
                    && this.optionIndex < this.productDetail.getOptions().size()) {
                EcomOption ecomOption = (EcomOption) productDetail.getOptions().get(optionIndex);
                map.put(4, TUtil.nullToEmpty(ecomOption.getName()));
            }
            map.put(7, TUtil.nullToEmpty(paymentMethod));
            map.put(12, TUtil.nullToEmpty(productDetail.getId()));
            GAHelper.trackEvent(this.getActivity(), "user", GAHelper.ecomCheckout, map);
        }
    }

    /**
     * A single option opens nothing. A product with specs opens EcomMultiSpecFragment on the
     * current option. Otherwise a list dialog sets optionIndex and reloads option fees.
     */
    private void onProductOptionClick() {
        if (this.productDetail != null && this.getActivity() != null) {
            List optionList = this.productDetail.getOptions();
            if (optionList != null && optionList.size() != 1) {
                // A positive spec count sends the choice to EcomMultiSpecFragment, and only when
                // the current index points to an option.
                if (NumberHelper.parseInt(this.productDetail.getSpecCount()) > 0) {
                    if (this.getActivity() != null && this.productDetail != null && productDetail.hasItemOptionAt(optionIndex)) {
                        EcomOption ecomOption = (EcomOption) this.productDetail.getOptions().get(optionIndex);
                        EcomMultiSpecFragment.newInstance(this.productDetail, ecomOption, false)
                                .show(this.getFragmentManager(), EcomMultiSpecFragment.class.getName());
                    }
                    return;
                }
                AlertDialog.Builder builder = this.createStyledDialog(this.getString(R.string.pr_outlet_select_option));
                builder.setAdapter(new EcomOptionAdapter(this.getActivity(), optionList), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        optionIndex = which;
                        loadOptionFees();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Clears the layout's error on each text change, so a validation message disappears as soon as
     * the user edits the field.
     */
    private void bindErrorClear(final TextInputLayout textInput) {
        if (textInput != null && textInput.getEditText() != null) {
            textInput.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    EcomOrderFragment.setFieldError(textInput, null);
                }

                @Override
                public final void afterTextChanged(Editable s) {
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
        }
    }

    /**
     * Every picker uses the EcomDialog theme. The root view of cell_dlg_title is cast to TextView
     * for the title, so that layout must be a single TextView.
     */
    private AlertDialog.Builder createStyledDialog(String title) {
        AlertDialog.Builder builder = new StyledDialogBuilder(new ContextThemeWrapper(this.getActivity(), R.style.EcomDialog));
        View titleView = LayoutInflater.from(this.getActivity()).inflate(R.layout.cell_dlg_title, null);
        ((TextView) titleView).setText(title);
        builder.setCustomTitle(titleView);
        return builder;
    }

    /**
     * Picking "S" opens the branch picker, which first loads branches if none are loaded. Picking
     * "D" asks for location. Either way the form redraws and delivery fees reload for the new
     * method.
     */
    private void showDeliveryTypeDialog() {
        AlertDialog.Builder builder = createStyledDialog(getString(R.string.pr_outlet_delivery_method));
        builder.setAdapter(new ArrayAdapter<DeliveryMethod>(getActivity(), -1, deliveryMethods) {
            @Override
            public final View getView(int index, View convertView, ViewGroup parent) {
                View cell = LayoutInflater.from(getContext()).inflate(R.layout.cell_dlg_center, parent, false);
                TextView text = (TextView) cell.findViewById(R.id.text);
                DeliveryMethod method = getItem(index);
                if (method == null) {
                    return cell;
                }
                text.setText(formatMethodLabel(method));
                return cell;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                selectedDeliveryMethod = deliveryMethods.get(which);
                if ("S".equals(selectedDeliveryMethod.getType())) {
                    showPickupDialog();
                } else if ("D".equals(selectedDeliveryMethod.getType())) {
                    requestLocation();
                }
                refreshViews();
                loadDeliveryFees();
            }
        });
        builder.show();
    }

    /**
     * Does nothing until areas are loaded. Picking an area resets the district, clears both its
     * text and its saved preference, drops the pending names, saves the area, and opens the
     * district picker for that area.
     */
    private void showAreaDialog() {
        if (!AppUtils.hasItems(areas))
            return;

        AlertDialog.Builder builder = createStyledDialog(getString(R.string.pr_outlet_delivery_info_area));
        builder.setAdapter(new ArrayAdapter<EcomArea>(getActivity(), -1, areas) {
            @Override
            public final View getView(int index, View convertView, ViewGroup parent) {
                View cell = LayoutInflater.from(getContext()).inflate(R.layout.cell_dlg_center, parent, false);
                TextView text = (TextView) cell.findViewById(R.id.text);
                EcomArea ecomArea = getItem(index);
                if (ecomArea == null) {
                    return cell;
                }
                text.setText(ecomArea.getArea());
                return cell;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                selectedArea = areas.get(which);
                selectedDistrict = null;
                districtText = "";
                PreferenceHelper.putString(getActivity(), "ECOM_PREFERENCE", "ECOM_DISTRICT_KEY", "");
                pendingAreaName = null;
                pendingDistrictName = null;
                saveArea(selectedArea.getArea());
                refreshViews();
                showDistrictDialog(selectedArea.getDistricts());
            }
        });
        builder.show();
    }

    /**
     * The list is final so the click listener selects from the same list the dialog shows. An
     * empty list opens nothing. The chosen district is saved to preferences at once.
     */
    private void showDistrictDialog(final List<EcomDistrict> districtList) {
        if (!AppUtils.hasItems(districtList))
            return;

        AlertDialog.Builder builder = createStyledDialog(getString(R.string.pr_outlet_delivery_info_district));
        builder.setAdapter(new ArrayAdapter<EcomDistrict>(getActivity(), -1, districtList) {
            @Override
            public final View getView(int index, View convertView, ViewGroup parent) {
                View cell = LayoutInflater.from(getContext()).inflate(R.layout.cell_dlg_center, parent, false);
                TextView text = (TextView) cell.findViewById(R.id.text);
                EcomDistrict district = getItem(index);
                if (district == null) {
                    return cell;
                }
                text.setText(district.getDisplayName());
                return cell;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                selectedDistrict = districtList.get(which);
                saveDistrict(selectedDistrict.getDisplayName());
                refreshViews();
            }
        });
        builder.show();
    }

    /**
     * With no branches it loads them and opens the picker when they arrive. With one branch there
     * is nothing to pick, since refreshViews already selected it.
     */
    private void showPickupDialog() {
        if (!AppUtils.hasItems(branchAddresses)) {
            this.loadPickupAddresses(true);
            return;
        }
        if (this.branchAddresses.size() < 2) {
            return;
        }

        AlertDialog.Builder builder = createStyledDialog(getString(R.string.pr_outlet_self_pickup_address));
        builder.setAdapter(new ArrayAdapter<EcomBranchAddress>(getActivity(), -1, branchAddresses) {
            @Override
            public final View getView(int index, View convertView, ViewGroup parent) {
                View cell = LayoutInflater.from(getContext()).inflate(R.layout.cell_dlg_left, parent, false);
                TextView text = (TextView) cell.findViewById(R.id.text);
                EcomBranchAddress branchAddress = getItem(index);
                if (branchAddress == null) {
                    return cell;
                }
                text.setText(branchAddress.getAddress());
                return cell;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                selectedBranch = branchAddresses.get(which);
                refreshViews();
            }
        });
        builder.show();
    }

    /**
     * Posted with a new option index, and handled like a pick from the option dialog.
     */
    public void onEvent(AppEvents.OptionSelectedEvent event) {
        optionIndex = event.optionIndex;
        loadOptionFees();
    }

    /**
     * Card and Google Pay orders go to confirmBraintreeOrder with the nonce, order id, submitted
     * flag, payment token and terms state. The other path confirms through confirmOrder. On
     * success both keep the confirm wrapper, track the purchase and show OrderSuccessFragment.
     */
    final void submitOrder() {
        if (this.isCardPaymentSelected()) {
            if (this.getActivity() != null) {
                this.isRequestPending = true;
                TPhoneService.with(this, TPhoneService.UrlType.ECOM).confirmBraintreeOrder(
                        new Response.Listener() {
                            @Override
                            public final void onResponse(Object response) {
                                EcomConfirmOrderWrapper wrapper = (EcomConfirmOrderWrapper) response;
                                isRequestPending = false;
                                if (getActivity() == null) {
                                    return;
                                }
                                // Closes the processing dialog that showCreditCardDialog(true)
                                // opened when the nonce arrived, on success and on error.
                                showCreditCardDialog(false);
                                if (wrapper != null && order != null) {
                                    confirmWrapper = wrapper;
                                    trackPurchase();
                                    OrderSuccessFragment.newInstance(order.getOrderId(), source, productDetail, optionIndex)
                                            .show(getActivity().getSupportFragmentManager(), OrderSuccessFragment.class.getName());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public final void onErrorResponse(VolleyError err) {
                                isRequestPending = false;
                                if (getActivity() == null) {
                                    return;
                                }
                                showCreditCardDialog(false);
                                if (err instanceof NWServiceStatusError && ((NWServiceStatusError) err).status != null) {
                                    AppUtils.showAlert(getActivity(),
                                            TUtil.nullToEmpty(((NWServiceStatusError) err).status.getMessage()));
                                }
                            }
                        },
                        TUtil.nullToEmpty(this.braintreeNonce),
                        this.order == null ? "" : TUtil.nullToEmpty(this.order.getOrderId()),
                        this.isOrderSubmitted, this.paymentToken, this.mCbTNC.isActivated());
            }
            return;
        }
        // The non-card path shows the in-form progress view instead of the processing dialog, and
        // does nothing without an order.
        if (this.order != null) {
            this.isRequestPending = true;
            this.setProgressVisible(true);
            TPhoneService.with(this, TPhoneService.UrlType.ECOM).confirmOrder(
                    new Response.Listener() {
                        @Override
                        public final void onResponse(Object response) {
                            EcomConfirmOrderWrapper wrapper = (EcomConfirmOrderWrapper) response;
                            isRequestPending = false;
                            setProgressVisible(false);
                            if (getActivity() != null && wrapper != null) {
                                confirmWrapper = wrapper;
                                trackPurchase();
                                OrderSuccessFragment.newInstance(order.getOrderId(), source, productDetail, optionIndex)
                                        .show(getActivity().getSupportFragmentManager(), OrderSuccessFragment.class.getName());
                            }
                        }
                    }, new ErrorHandler(this.getActivity()) {
                        @Override
                        public final boolean handleError(VolleyError err) {
                            isRequestPending = false;
                            setProgressVisible(false);
                            if (super.handleError(err)) {
                                return true;
                            }
                            if (err instanceof NWServiceStatusError) {
                                TStatus status = ((NWServiceStatusError) err).status;
                                if (status != null && context != null) {
                                    AppUtils.showAlert(context, TUtil.nullToEmpty(status.getMessage()));
                                    return true;
                                }
                            }
                            return false;
                        }
                    }, this.order.getOrderId(), this.isOrderSubmitted, this.mCbTNC.isActivated());
        }
    }

    /**
     * Builds the tracking record for one checkout action. Action codes used in this class include
     * "N", "Y", "R", "B", "BS", "CARD" and "3DS". It needs productDetail, its options and the
     * order to be non-null.
     */
    private OrderTracker.Record buildOrderNonce(String action) {
        EcomOption option = (EcomOption) productDetail.getOptions().get(optionIndex);
        String originalPrice = option == null ? "" : option.getOriginalPrice();
        String sellingPrice = option == null ? "" : option.getSellingPrice();
        // Google Pay gives "AN" and card gives "B". Everything else gives "P", including when no
        // payment row is active.
        String paymentType = mLoAndroidPay.isActivated() ? "AN" : (mLoCreditCard.isActivated() ? "B" : "P");

        return new OrderTracker.Record.Builder()
                .originalPrice(originalPrice)
                .sellingPrice(sellingPrice)
                .remainStock("" + this.remainingStock)
                .action(action)
                .paymentType(paymentType)
                .productId(this.productDetail.getId())
                .orderId(this.order.getOrderId()).record;
    }

    /**
     * Saves the contact data and payment choice, then moves the checkout one step on. Card or
     * Google Pay without a nonce fetches a token. Without PaymentLockedEvent it reloads delivery
     * fees with a pending order. Otherwise it submits. It is called again once a nonce arrives, so
     * both the first and the second pass must be safe to repeat.
     */
    private void saveCheckoutPrefs() {
        if (getActivity() == null)
            return;

        // While a server call is in flight, the order click saves and submits nothing.
        if (this.isRequestPending) {
            return;
        }

        this.setQuantityMessageVisible(false);

        if (AppUtils.isNotEmpty(this.buyerAddress)) {
            PreferenceHelper.putString(this.getActivity(), null, "PREF_ECOM_DELIVERY_ADDRESS", this.buyerAddress);
        }

        // Guests save each non-empty contact field for the next order.
        if (!MemberManager.getInstance(this.getActivity()).isLoggedIn()) {
            if (AppUtils.isNotEmpty(this.buyerName)) {
                PreferenceHelper.putString(this.getActivity(), null, "PREF_ECOM_DELIVERY_NAME", this.buyerName);
            }

            if (AppUtils.isNotEmpty(this.buyerPhone)) {
                PreferenceHelper.putString(this.getActivity(), null, "PREF_ECOM_DELIVERY_PHONE", this.buyerPhone);
            }

            if (AppUtils.isNotEmpty(this.buyerEmail)) {
                PreferenceHelper.putString(this.getActivity(), null, "PREF_ECOM_DELIVERY_EMAIL", this.buyerEmail);
            }
        } else {
            // Members save the phone only when the profile has none or it is marked "N" as
            // unverified, and the email only when the profile has none. The name is always saved.
            TMember tmember = MemberManager.getInstance(getActivity()).getCurrentMember();
            if (tmember != null) {
                if (!AppUtils.isNotEmpty(tmember.getMobile())
                        || "N".equalsIgnoreCase(TUtil.nullToEmpty(tmember.getMobileVerified()))) {
                    PreferenceHelper.putString(this.getActivity(), null, "PREF_ECOM_NOT_VERIFY_PHONE", this.buyerPhone);
                }

                if (!AppUtils.isNotEmpty(tmember.getEmail())) {
                    PreferenceHelper.putString(this.getActivity(), null, "PREF_ECOM_NOT_VERIFY_EMAIL", this.buyerEmail);
                }

                PreferenceHelper.putString(this.getActivity(), null, "PREF_ECOM_MEMBER_ID_NAME", this.buyerName);
            }
        }

        // Stores the save-card box state under the guest or member key chosen in
        // onActivityCreated.
        PreferenceHelper.putBoolean(this.getActivity(), null, this.creditCardPrefKey, this.mLoCbCreditCard.isActivated());

        // Google Pay wins over card, and anything else counts as PayPal. For example, an active
        // card row gives PAYMENT_BRAINTREE.
        this.paymentMethod = this.mLoAndroidPay.isActivated() ? PAYMENT_ANDROID_PAY
                : this.mLoCreditCard.isActivated() ? PAYMENT_BRAINTREE : PAYMENT_PAYPAL;
        PreferenceHelper.putString(this.getActivity(), null, this.paymentPrefKey, this.paymentMethod);
        if (this.isCardPaymentSelected() && !AppUtils.isNotEmpty(this.braintreeNonce)) {
            this.fetchBraintreeToken();
            return;
        }
        // Before a payment lock the fees are reloaded first, and the reload's success calls
        // submitOrder.
        if (!this.isOrderSubmitted) {
            this.isPendingOrder = true;
            this.loadDeliveryFees();
            return;
        }
        this.submitOrder();
    }

    /**
     * An empty or null message turns error display off, which removes the message and its space.
     * Any other text shows it.
     */
    static void setFieldError(TextInputLayout textInput, String errMsg) {
        if (AppUtils.isNotEmpty(errMsg)) {
            textInput.setErrorEnabled(true);
            textInput.setError(errMsg);
            return;
        }
        textInput.setErrorEnabled(false);
    }

    /**
     * Returns null when the layout has no EditText or no text. Otherwise it returns the text as
     * typed, without trimming.
     */
    private static String getFieldText(TextInputLayout tInputLayout) {
        if (tInputLayout.getEditText() == null)
            return null;

        if (tInputLayout.getEditText().getText() == null) {
            return null;
        }
        return tInputLayout.getEditText().getText().toString();
    }

    /**
     * Joins label and label2 with no separator. For example, "Delivery" and " (+$30)" give
     * "Delivery (+$30)", and an empty label2 adds nothing.
     */
    private static CharSequence formatMethodLabel(DeliveryMethod deliveryMethod) {
        StringBuilder label = new StringBuilder();
        label.append(deliveryMethod.getLabel());
        label.append(TextUtils.isEmpty(deliveryMethod.getLabel2()) ? "" : deliveryMethod.getLabel2());
        return label.toString();
    }

    /**
     * Scrolls so the view's top sits at the top of the order content. For example, view y 900 and
     * mLoOrderInfo y 100 in window coordinates give a scroll to 800.
     */
    private void scrollToView(View view) {
        if (view == null)
            return;

        int[] childView = new int[2];
        view.getLocationInWindow(childView);

        int[] parentView = new int[2];
        this.mLoOrderInfo.getLocationInWindow(parentView);

        this.mScrollView.smoothScrollTo(0, childView[1] - parentView[1]);
    }

    /**
     * Scrolls less far than scrollToView, so the coupon block stays near the bottom of the visible
     * content. For example, 900 − 100 − content height 600 + coupon height 150 gives 350.
     */
    private void scrollToViewAbove(View view) {
        if (view == null || this.getView() == null) {
            return;
        }
        int[] childView = new int[2];
        view.getLocationInWindow(childView);

        int[] parentView = new int[2];
        this.mLoOrderInfo.getLocationInWindow(parentView);

        this.mScrollView.smoothScrollTo(0,
                childView[1] - parentView[1] - this.mLoContent.getHeight() + this.mLoCoupon.getHeight());
    }

    /**
     * The message text is set by the QuantityChangedEvent handler. Option changes and
     * saveCheckoutPrefs hide it.
     */
    private void setQuantityMessageVisible(boolean visible) {
        this.mTvQuantityMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Tracks the payment-select screen when the PayPal web dialog opens.
     */
    public void onEventMainThread(PaypalWebDialog.OpenEvent event) {
        this.trackOrderEvent();
    }

    /**
     * Replaces the product and resets the quantity to 1. Fees and the selected option index are
     * kept. The form scrolls to the top and redraws.
     */
    public void onEventMainThread(OrderRefreshEvent event) {
        if (event.productDetail == null) {
            return;
        }

        System.out.println("onEventMainThread EcomOrderRefreshOrder");
        this.productDetail = event.productDetail;
        this.quantity = 1L;
        this.scrollToView(this.mLoOrderInfo);
        this.refreshViews();
    }

    /**
     * Shows the limit message, then accepts a new quantity only when no request is in flight;
     * otherwise the view goes back to the old value. An accepted change is sent after an 800 ms
     * quiet period.
     */
    public void onEventMainThread(SelectQuantityView.QuantityChangedEvent event) {
        if (this.getActivity() == null) {
            return;
        }
        this.setQuantityMessageVisible(event.limitReached);
        // When stock is at or below the buy limit, the remaining-stock message shows; otherwise
        // the buy-limit message does. For example, stock 3 and limit 5 show 3 remaining, and stock
        // 10 and limit 5 show the limit of 5.
        String message = this.remainingStock <= this.buyLimit
                ? this.getString(R.string.pr_outlet_remaining, "" + this.remainingStock)
                : this.getString(R.string.pr_outlet_reach_buy_limit, "" + this.buyLimit);
        this.mTvQuantityMessage.setText(message);
        if (this.quantity == event.quantity)
            return;

        if (this.isRequestPending) {
            this.mSelectQuantityView.setQuantity(this.quantity);
            return;
        }

        // isRequestPending is set at once, so further changes are reverted until the update
        // finishes. For example, a change at 1000 ms runs at 1800 ms, where 1800 − 1000 = 800 ≥
        // 800 sends it.
        this.quantity = event.quantity;
        this.isRequestPending = true;
        this.lastQuantityChangeTime = Calendar.getInstance().getTimeInMillis();
        // only send the new quantity once it has stopped changing
        this.mSelectQuantityView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (Calendar.getInstance().getTimeInMillis() - lastQuantityChangeTime >= quantityDebounceMillis) {
                    updateQuantity();
                }
            }
        }, this.quantityDebounceMillis);
    }

    /**
     * Cancelling the PayPal web dialog tracks a cancel event and a "B" record, then closes the
     * whole form.
     */
    public void onEventMainThread(PaypalWebDialog.CancelEvent event) {
        this.trackUserEvent();
        this.orderTracker.track(this.buildOrderNonce("B"));
        this.dismiss();
    }

    /**
     * Location is read only with coarse location permission. Otherwise request code 100 asks for
     * it, and onRequestPermissionsResult resumes on grant.
     */
    private void requestLocation() {
        if (!hasLocationPermission()) {
            requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 100);
            return;
        }
        this.fetchLocation();
    }

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(this.getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    /**
     * Only a granted first result for request 100 fetches location. A denial leaves the area
     * fields to the user.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.fetchLocation();
        }
    }

    /**
     * Reached only after the permission check or grant above. The last known location goes to
     * LastLocationListener.
     */
    @SuppressLint("MissingPermission")
    private void fetchLocation() {
        LocationServices.getFusedLocationProviderClient(this.getActivity()).getLastLocation().addOnSuccessListener(new LastLocationListener(this));
    }

    /**
     * Returns true when the name contains any entry of gpsHkNames. An empty array counts as a
     * match. locationName must not be null.
     */
    public final boolean isHkLocation(String locationName) {
        String[] hkNames = this.getResources().getStringArray(R.array.gpsHkNames);
        if (hkNames != null && hkNames.length > 0) {
            for (int i = 0; i < hkNames.length; i++) {
                if (locationName.contains(hkNames[i])) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Runs only when both pending names are set. It matches the area and then its district,
     * ignoring case. It stops at the first district match; an area with no districts stops with
     * only the area selected.
     */
    public final void selectSavedArea() {
        if (!AppUtils.hasItems(areas)) {
            return;
        }
        if (AppUtils.isNotEmpty(pendingAreaName) && AppUtils.isNotEmpty(pendingDistrictName)) {
            for (int i = 0; i < areas.size(); i++) {
                if (pendingAreaName.equalsIgnoreCase(areas.get(i).getArea())) {
                    selectedArea = areas.get(i);
                    List districts = selectedArea.getDistricts();
                    if (!AppUtils.hasItems(districts))
                        return;

                    for (int j = 0; j < districts.size(); j++) {
                        if (pendingDistrictName.equalsIgnoreCase(((EcomDistrict) districts.get(j)).getDisplayName())) {
                            selectedDistrict = (EcomDistrict) districts.get(j);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores empty text and the "not chosen" label, so onDestroyView does not store the
     * placeholder shown in the district field. saveArea follows the same rule.
     */
    public final void saveDistrict(String districtName) {
        if (AppUtils.isNotEmpty(districtName)
                && !this.getString(R.string.pr_outlet_delivery_method_not_choose).equals(districtName)) {
            this.districtText = districtName;
            PreferenceHelper.putString(this.getActivity(), "ECOM_PREFERENCE", "ECOM_DISTRICT_KEY", districtName);
        }
    }

    public final void saveArea(String areaName) {
        if (AppUtils.isNotEmpty(areaName)
                && !this.getString(R.string.pr_outlet_delivery_method_not_choose).equals(areaName)) {
            this.areaText = areaName;
            PreferenceHelper.putString(this.getActivity(), "ECOM_PREFERENCE", "ECOM_AREA_KEY", areaName);
        }
    }

    /**
     * The in-memory text wins. Otherwise the stored preference is used, with "" when none is
     * stored.
     */
    private String getSavedDistrict() {
        return !AppUtils.isNotEmpty(this.districtText) ?
                PreferenceHelper.getStringOrDefault(this.getActivity(), "ECOM_PREFERENCE", "ECOM_DISTRICT_KEY", "") :
                this.districtText;
    }

    private String getSavedArea() {
        return !AppUtils.isNotEmpty(this.areaText) ?
                PreferenceHelper.getStringOrDefault(this.getActivity(), "ECOM_PREFERENCE", "ECOM_AREA_KEY", "") :
                this.areaText;
    }

    /**
     * Saves what the area and district labels show when the view goes away, so the next form
     * starts with the same place.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.saveDistrict(this.mTvDistrict.getText().toString());
        this.saveArea(this.mTvArea.getText().toString());
    }

    /**
     * Pairs with the registration in onStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the payment-select screen with the current payment label under key 7, which may be
     * null before the first valid order click.
     */
    final void trackOrderEvent() {
        if (this.productDetail == null) {
            return;
        }

        HashMap<Integer, String> map = new HashMap<>();
        map.put(1, TUtil.nullToEmpty(this.source));
        map.put(5, TUtil.nullToEmpty(this.productDetail.getName()));
        map.put(6, AppUtils.getDeviceInfo(this.getActivity()));
        map.put(8, MemberManager.getInstance(this.getActivity()).isLoggedIn() ? GAHelper.memberLabel : GAHelper.guestLabel);
        if (AppUtils.hasItems(this.productDetail.getOptions()) && this.optionIndex >= 0
                && this.optionIndex < this.productDetail.getOptions().size()) {
            EcomOption option = (EcomOption) this.productDetail.getOptions().get(this.optionIndex);
            map.put(4, TUtil.nullToEmpty(option.getName()));
        }

        map.put(7, paymentMethod);
        map.put(12, TUtil.nullToEmpty(this.productDetail.getId()));
        GAHelper.trackScreen(this.getActivity(), GAHelper.ecomPaymentSelect, map);
    }

    /**
     * Sends the checkout-cancel event with the same product and option values as the other
     * tracking maps.
     */
    final void trackUserEvent() {
        if (getActivity() != null && productDetail != null) {
            HashMap<Integer, String> map = new HashMap<>();
            map.put(1, TUtil.nullToEmpty(this.source));
            map.put(5, TUtil.nullToEmpty(this.productDetail.getName()));
            map.put(6, AppUtils.getDeviceInfo(this.getActivity()));
            map.put(8, MemberManager.getInstance(this.getActivity()).isLoggedIn() ? GAHelper.memberLabel : GAHelper.guestLabel);
            if (AppUtils.hasItems(this.productDetail.getOptions()) && this.optionIndex >= 0
                    && this.optionIndex < this.productDetail.getOptions().size()) {
                EcomOption option = (EcomOption) this.productDetail.getOptions().get(this.optionIndex);
                map.put(4, TUtil.nullToEmpty(option.getName()));
            }
            map.put(12, TUtil.nullToEmpty(this.productDetail.getId()));
            GAHelper.trackEvent(this.getActivity(), "user", GAHelper.ecomCheckoutCancel, map);
        }
    }

    /**
     * Reads selectedDeliveryMethod, so callers call it only once a method is set: the
     * single-method branch of refreshViews and a valid order click.
     */
    private void trackCheckoutOption() {
        AnalyticsTracker.trackAction(new ProductAction("checkout_option").setCheckoutStep(1)
                .setCheckoutOptions(formatMethodLabel(this.selectedDeliveryMethod).toString()));
    }

    /**
     * Tracks the purchase with the confirm order number, totalPrice as revenue, the delivery
     * method's fee as shipping, and the coupon code. It does nothing until confirmWrapper is set
     * by a confirm call.
     */
    final void trackPurchase() {
        if (this.analyticsRouter != null && this.productDetail != null && this.order != null && this.confirmWrapper != null) {
            Product itemObject = new Product()
                    .setId(this.productDetail.getId())
                    .setName(this.productDetail.getName())
                    .setPrice(this.unitPrice)
                    .setQuantity((int) this.quantity);

            try {
                EcomOption ecomOption = (EcomOption) this.productDetail.getOptions().get(this.optionIndex);
                itemObject.setVariant(ecomOption.getName());
            } catch (Exception exp) {
                CrashLogger.log(exp);
            }

            new ProductAction("purchase")
                    .setTransactionId(this.confirmWrapper.getOrderNo())
                    .setTransactionRevenue(this.totalPrice)
                    .setTransactionShipping(NumberHelper.parseFloat(this.selectedDeliveryMethod.getFee()))
                    .setTransactionCouponCode(this.couponCode);
            AnalyticsTracker.trackProduct("/purchase", itemObject);
        }
    }

    /**
     * Shows the loading dialog, then requests a Braintree client token, sending the save-card
     * choice. Google Pay first checks that it is ready to pay; card opens the drop-in for request
     * code 1. The nonce comes back through onActivityResult or events.
     */
    private void fetchBraintreeToken() {
        this.showLoading(true);
        boolean saveCard = this.mLoCbCreditCard.isActivated();

        Response.Listener tokenListener = new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                TBrainTreeTokenWrapper wrapper = (TBrainTreeTokenWrapper) response;
                if (getActivity() != null && wrapper != null && wrapper.getStatus() != null
                        && wrapper.getStatus().isSuccess()) {
                    String token = wrapper.getToken();
                    if (getActivity() != null) {
                        // The helper, and so the Braintree fragment, is built from the first token
                        // only; later token fetches reuse it.
                        if (braintreeHelper == null) {
                            braintreeHelper = new BraintreeHelper(getActivity(), token);
                        }
                        braintreeFragment = braintreeHelper.braintreeFragment;
                    }
                    // Device data is collected only for card payments, since collectDeviceData
                    // skips it when Google Pay is active.
                    collectDeviceData();
                    // The loading dialog stays open on this path until the WalletResultEvent
                    // handler closes it.
                    if (mLoAndroidPay.isActivated()) {
                        GooglePayHelper helper = androidPayHelper;
                        FragmentActivity activity = getActivity();
                        BraintreeFragment fragment = braintreeFragment;
                        String price = mPvTotal.getPrice();
                        // These Kotlin checks throw if the activity, fragment or total price is
                        // null.
                        Intrinsics.checkParameterIsNotNull(activity, "activity");
                        Intrinsics.checkParameterIsNotNull(fragment, "braintreeFragment");
                        Intrinsics.checkParameterIsNotNull(price, "totalPrice");
                        GooglePayment.isReadyToPay(fragment,
                                (BraintreeResponseListener<Boolean>) new GooglePayHelper.ReadyToPayCallback(helper, price, activity));
                        return;
                    }
                    // The drop-in needs the token again. A detached fragment or a null token
                    // closes the loading dialog and stops here.
                    final String clientToken = wrapper.getToken();
                    if (getActivity() == null || clientToken == null) {
                        showLoading(false);
                        return;
                    }
                    final boolean isMember = MemberManager.getInstance(getActivity()).isLoggedIn();
                    DropInResult.fetchDropInResult(getActivity(), clientToken, new DropInResult.DropInResultListener() {
                        @Override
                        public void onError(Exception exception) {
                            showLoading(false);
                            CrashLogger.log(exception);
                        }

                        @Override
                        public void onResult(DropInResult result) {
                            showLoading(false);
                            if (getActivity() == null) {
                                return;
                            }
                            // Members get the vault manager, so they can manage saved cards.
                            // onActivityResult receives request code 1.
                            DropInRequest request = new DropInRequest().clientToken(clientToken).vaultManager(isMember);
                            startActivityForResult(request.getIntent(getActivity()), 1);
                        }
                    });
                }
            }
        };

        // A failed token request closes the loading dialog and hands the error to the base
        // handler.
        final ErrorHandler errHandler = new ErrorHandler(this.getActivity()) {
            @Override
            public final boolean handleError(VolleyError err) {
                showLoading(false);
                return super.handleError(err);
            }
        };

        TPhoneService.with(this, TPhoneService.UrlType.ECOM).getBraintreeToken(tokenListener, errHandler, saveCard);
    }

    /**
     * Handles only the drop-in started with request code 1. Result codes 404 and 13487 are tracked
     * as "B" and "BS". RESULT_OK stores the nonce and continues checkout. RESULT_CANCELED is
     * tracked as "B" unless cancel is allowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 404) {
                orderTracker.track(this.buildOrderNonce("B"));
                return;
            }
            if (resultCode == 13487) {
                orderTracker.track(this.buildOrderNonce("BS"));
                return;
            }
            switch (resultCode) {
                // -1 is Activity.RESULT_OK. data must carry the drop-in result, and the result a
                // nonce, or these lines throw.
                case -1: {
                    DropInResult result = (DropInResult) data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                    PaymentMethodNonce nonce = result.getPaymentMethodNonce();
                    this.braintreeNonce = nonce.getNonce();
                    // DropInActivity's static flag reports that a card was added during this
                    // drop-in.
                    if (DropInActivity.isNewCardAdded) {
                        orderTracker.track(this.buildOrderNonce("CARD"));
                    }
                    this.handleNonce(nonce);
                    // With a nonce the processing dialog opens and saveCheckoutPrefs runs again,
                    // this time going on to the fee reload or the submit.
                    if (AppUtils.isNotEmpty(this.braintreeNonce)) {
                        this.showCreditCardDialog(true);
                        this.saveCheckoutPrefs();
                        return;
                    }
                    break;
                }
                // 0 is Activity.RESULT_CANCELED.
                case 0:
                    if (!this.isCancelAllowed) {
                        orderTracker.track(this.buildOrderNonce("B"));
                        return;
                    }
                    break;
                default:
                    if (data != null && data.hasExtra("com.braintreepayments.api.dropin.EXTRA_ERROR")) {
                        ((Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR")).getMessage();
                    }
                    break;
            }
        }
    }

    /**
     * Toggles the save-card box. Its state is sent as saveCard when fetching the token and stored
     * under creditCardPrefKey. Unticking resets the Braintree helper state.
     */
    @OnClick(R.id.loCbCreditCard)
    void onCreditCheckBoxClick(View v) {
        v.setActivated(!v.isActivated());
        if (!v.isActivated()) {
            BraintreeHelper.reset(this.getActivity());
        }
    }

    /**
     * Each payment row hides the save-card box unless it is the card row, then makes itself the
     * only active row.
     */
    @OnClick(R.id.loAndroidPay)
    void onAndroidPayClick(View v) {
        this.setCreditCardVisible(false);
        this.selectPaymentMethod(v);
    }

    @OnClick(R.id.loCreditCard)
    void onCreditCardClick(View v) {
        this.setCreditCardVisible(true);
        this.selectPaymentMethod(v);
    }

    @OnClick(R.id.loPayPal)
    void onPayPalClick(View v) {
        this.setCreditCardVisible(false);
        this.selectPaymentMethod(v);
    }

    /**
     * Stores "c", "a" or "p" on the product, which onOrderClick maps to analytics names, and
     * activates exactly one of the three rows.
     */
    private void selectPaymentMethod(View view) {
        this.setPaymentMethod(view.getId() == R.id.loCreditCard ? "c"
                : view.getId() == R.id.loAndroidPay ? "a" : "p");
        this.mLoCreditCard.setActivated(view.getId() == R.id.loCreditCard);
        this.mLoPaypal.setActivated(view.getId() == R.id.loPayPal);
        this.mLoAndroidPay.setActivated(view.getId() == R.id.loAndroidPay);
    }

    /**
     * Only members see the save-card box; for guests its visibility is never changed here.
     */
    private void setCreditCardVisible(boolean visible) {
        if (getActivity() != null && MemberManager.getInstance(getActivity()).isLoggedIn()) {
            this.mLoCbCreditCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens at most one ProcessingDialogFragment at a time. Closing does not dismiss it directly:
     * a sticky DismissProcessingEvent is posted after 500 ms, and being sticky it still reaches a
     * subscriber that registers later. Closing needs the fragment's view to exist.
     */
    final void showCreditCardDialog(boolean show) {
        if (getActivity() == null) {
            return;
        }
        if (show && !this.isCreditDialogShown) {
            this.isCreditDialogShown = true;
            ProcessingDialogFragment creditDialog = ProcessingDialogFragment.newInstance();
            creditDialog.show(this.getActivity().getSupportFragmentManager(), ProcessingDialogFragment.class.getName());
            creditDialog.dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    isCreditDialogShown = false;
                }
            };
        }

        if (!show) {
            this.getView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    EventBus.getDefault().postSticky(new AppEvents.DismissProcessingEvent());
                }
            }, 500L);
        }
    }

    /**
     * The product keeps the payment code, so it lasts for as long as the same productDetail is
     * used.
     */
    private void setPaymentMethod(String method) {
        if (this.productDetail == null) {
            return;
        }
        this.productDetail.setPaymentMethod(method);
    }

    /**
     * A card added through AddCardActivity is tracked like a new drop-in card.
     */
    public void onEvent(AddCardActivity.CardAddedEvent event) {
        this.orderTracker.track(this.buildOrderNonce("CARD"));
    }

    /**
     * A nonce delivered by event, such as from Google Pay, follows the same path as a drop-in
     * nonce: 3DS tracking, the processing dialog, then saveCheckoutPrefs again.
     */
    public void onEvent(AppEvents.NonceReceivedEvent event) {
        if (event.nonce != null && event.nonce.getNonce() != null) {
            this.setProgressVisible(false);
            this.braintreeNonce = event.nonce.getNonce();
            this.handleNonce(event.nonce);
            this.showCreditCardDialog(true);
            this.saveCheckoutPrefs();
        }
    }

    /**
     * Records the same "BS" action as result code 13487 in onActivityResult.
     */
    public void onEvent(AppEvents.DropInResultCodeEvent event) {
        if (event != null && event.resultCode == 13487) {
            this.orderTracker.track(this.buildOrderNonce("BS"));
        }
    }

    /**
     * Closes both the processing dialog and the progress view, then shows the error message if
     * there is one.
     */
    public void onEvent(AppEvents.PaymentErrorEvent event) {
        this.showCreditCardDialog(false);
        this.setProgressVisible(false);
        if (event != null && event.error != null && this.getActivity() != null) {
            AppUtils.showAlert(this.getActivity(), TUtil.nullToEmpty(event.error.getMessage()));
        }
    }

    /**
     * A cancelled payment is tracked as "B" and leaves the form open.
     */
    public void onEvent(AppEvents.PaymentCancelEvent event) {
        this.orderTracker.track(this.buildOrderNonce("B"));
    }

    /**
     * Decides which payment rows show once Google Pay readiness is known. Each method needs "1" in
     * both the app config and the order; a missing config turns it off. The saved payment choice
     * is restored when its row is visible; with no saved choice, card is picked and then Google
     * Pay, so Google Pay wins when both show.
     */
    public void onEvent(AppEvents.GooglePayReadyEvent event) {
        this.isAndroidPayAvailable = event.isReady;
        this.mLoAndroidPay.setVisibility(event.isReady ? View.VISIBLE : View.GONE);
        // paymentMethod is usually still unset at this point, because the preference is read only
        // further down.
        if (PAYMENT_ANDROID_PAY.equals(TUtil.nullToEmpty(this.paymentMethod))) {
            this.onAndroidPayClick(this.mLoAndroidPay);
        }

        if (this.getActivity() != null) {
            this.setPaymentLoading(false);
            TAppConfig appConfig = AppConfigStore.getAppConfig(this.getActivity());
            boolean creditCardOn;
            boolean googlePayOn;
            boolean paypalOn;

            // a missing config on either side turns the payment method off
            try {
                creditCardOn = "1".equals(appConfig.getBraintreeCreditCard().getTurnOn())
                        && "1".equals(this.order.getBraintreeCreditCard().getTurnOn());
            } catch (NullPointerException exp) {
                CrashLogger.log(exp);
                creditCardOn = false;
            }

            try {
                googlePayOn = "1".equals(appConfig.getBraintreeGooglePay().getTurnOn())
                        && "1".equals(this.order.getBraintreeGooglePay().getTurnOn());
            } catch (NullPointerException exp) {
                CrashLogger.log(exp);
                googlePayOn = false;
            }

            try {
                paypalOn = "1".equals(appConfig.getPaypal().getTurnOn())
                        && "1".equals(this.order.getPaypal().getTurnOn());
            } catch (NullPointerException exp) {
                CrashLogger.log(exp);
                paypalOn = false;
            }

            // The config result replaces the visibility set from the event above. A ready device
            // still hides Google Pay when the config turns it off.
            this.mLoAndroidPay.setVisibility(googlePayOn ? View.VISIBLE : View.GONE);
            this.mLoCreditCard.setVisibility(creditCardOn ? View.VISIBLE : View.GONE);
            this.mLoCbCreditCard.setVisibility(creditCardOn
                    && MemberManager.getInstance(this.getActivity()).isLoggedIn() ? View.VISIBLE : View.GONE);

            // PayPal uses the new row next to card. Without card, the old PayPal layout shows and
            // PayPal is selected by default. With PayPal off, both rows keep their layout
            // visibility.
            if (paypalOn) {
                if (creditCardOn) {
                    this.mLoPaypal.setVisibility(View.VISIBLE);
                    this.mloOldPayPal.setVisibility(View.GONE);
                } else {
                    this.mLoPaypal.setVisibility(View.GONE);
                    this.mloOldPayPal.setVisibility(View.VISIBLE);
                    this.onPayPalClick(this.mLoPaypal);
                }
            }

            // The saved label is applied only when its row is visible. Otherwise no row becomes
            // active, and onOrderClick asks the user to choose.
            if (PreferenceHelper.contains(this.getActivity(), null, this.paymentPrefKey)) {
                this.paymentMethod = PreferenceHelper.getString(this.getActivity(), this.paymentPrefKey);
                if (PAYMENT_PAYPAL.equals(this.paymentMethod) && this.mLoPaypal.getVisibility() == View.VISIBLE) {
                    this.onPayPalClick(this.mLoPaypal);
                } else if (PAYMENT_BRAINTREE.equals(this.paymentMethod) && this.mLoCreditCard.getVisibility() == View.VISIBLE) {
                    this.onCreditCardClick(this.mLoCreditCard);
                } else if (PAYMENT_ANDROID_PAY.equals(this.paymentMethod) && this.mLoAndroidPay.getVisibility() == View.VISIBLE) {
                    this.onAndroidPayClick(this.mLoAndroidPay);
                }
            } else {
                if (this.mLoCreditCard.getVisibility() == View.VISIBLE) {
                    this.onCreditCardClick(this.mLoCreditCard);
                }

                if (this.mLoAndroidPay.getVisibility() == View.VISIBLE) {
                    this.onAndroidPayClick(this.mLoAndroidPay);
                }
            }

            // The saved save-card state is restored only when the box is visible, that is, for
            // members with card turned on.
            if (PreferenceHelper.contains(this.getActivity(), null, this.creditCardPrefKey)
                    && this.mLoCbCreditCard.getVisibility() == View.VISIBLE) {
                boolean checked = PreferenceHelper.getBoolean(this.getActivity(), null, this.creditCardPrefKey, false);
                this.mLoCbCreditCard.setActivated(checked);
            }
        }
    }

    /**
     * A RESULT_OK (-1) reply to request 123 passes the payment data to Braintree to tokenize,
     * which needs the Braintree fragment from the token step. An error extra closes the processing
     * dialog and shows a toast with the error code.
     */
    public void onEvent(AppEvents.WalletResultEvent event) {
        this.showLoading(false);
        if (event != null && event.data != null) {
            if (event.resultCode == -1 && event.requestCode == 123) {
                if (this.braintreeFragment == null)
                    return;

                GooglePayment.tokenize(this.braintreeFragment, PaymentData.getFromIntent(event.data));
                return;
            }
            if (event.data.hasExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE")) {
                showCreditCardDialog(false);
                int errCode = event.data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1);
                Toast.makeText(getActivity(), "\u767c\u751f\u932f\u8aa4\uff08\u932f\u8aa4\u78bc: " + errCode + ")", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Closes the form when another part of the app reports the order done.
     */
    public void onEvent(AppEvents.OrderCompletedEvent event) {
        this.dismiss();
    }

    /**
     * Clears the nonce so the next card payment fetches a new token. It marks the order as
     * submitted, dims the input areas and scrolls to the payment section.
     */
    public void onEvent(AppEvents.PaymentLockedEvent event) {
        braintreeNonce = null;
        isOrderSubmitted = true;
        mDimInputView.setVisibility(View.VISIBLE);
        mDimInputView2.setVisibility(View.VISIBLE);
        scrollToView(mLoPaymentMethod);
    }

    /**
     * Shows the payment safety message in an alert.
     */
    @OnClick(R.id.loSafe)
    void onLoSafeClick(View v) {
        if (getActivity() == null)
            return;
        AppUtils.showAlert(getActivity(), getString(R.string.pr_outlet_safety_msg));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Resets the Braintree helper state whenever the form closes, by any path.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        BraintreeHelper.reset(this.getActivity());
    }

    /**
     * Shows or hides the spinner over the payment rows.
     */
    private void setPaymentLoading(boolean loading) {
        if (loading && this.isPriceLoading)
            return;

        this.mPbPaymentMethod.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.isPriceLoading = false;
    }

    /**
     * Tracks "3DS" for a card nonce whose 3-D Secure info reports liability shifted or shift
     * possible. Other nonces are not tracked.
     */
    private void handleNonce(PaymentMethodNonce nonce) {
        if (nonce != null && nonce instanceof CardNonce) {
            CardNonce cardNonce = (CardNonce) nonce;
            if (cardNonce.getThreeDSecureInfo() != null && (cardNonce.getThreeDSecureInfo().isLiabilityShifted()
                    || cardNonce.getThreeDSecureInfo().isLiabilityShiftPossible())) {
                this.orderTracker.track(this.buildOrderNonce("3DS"));
            }
        }
    }

    /**
     * PayPal success skips submitOrder. It tracks the purchase and shows OrderSuccessFragment
     * directly, then sends the checkout-success screen 500 ms later.
     */
    public void onEventMainThread(PaypalWebDialog.SuccessEvent event) {
        if (this.getActivity() != null && this.order != null) {
            this.trackPurchase();
            OrderSuccessFragment.newInstance(this.order.getOrderId(), this.source, this.productDetail, this.optionIndex)
                    .show(this.getActivity().getSupportFragmentManager(), OrderSuccessFragment.class.getName());
            this.getView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    trackCheckoutSuccess();
                }
            }, 500L);
        }
    }

    /**
     * Google Pay counts as card here because both pay with a Braintree nonce through
     * confirmBraintreeOrder.
     */
    private boolean isCardPaymentSelected() {
        return this.mLoCreditCard.isActivated() || this.mLoAndroidPay.isActivated();
    }

    /**
     * Asks before leaving. Confirming dismisses the form, and cancel leaves it open. The return
     * value true lets the key listener consume the back press.
     */
    private boolean showLeaveDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.pr_outlet_order_leave_message))
                .setPositiveButton(R.string.pr_general_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.pr_general_cancel, null).show();
        return true;
    }

    /**
     * Uses the cached area JSON when it parses and its timestamp is at least the config's lastmod.
     * Otherwise it fetches from the network, selects the saved area on the first load, and
     * redraws.
     */
    private void loadAreas() {
        // a cached list is used while it is not older than the server's config
        if (PreferenceHelper.contains(getActivity(), null, "EC_LIST_AREA")) {
            String ecomArea = PreferenceHelper.getString(getActivity(), "EC_LIST_AREA");
            EcomAreaListWrapper areaWrapper;
            try {
                areaWrapper = new ChatMessageSerializer().fromJson(ecomArea, EcomAreaListWrapper.class);
            } catch (Exception exp) {
                CrashLogger.log(exp);
                areaWrapper = null;
            }

            if (areaWrapper != null) {
                getActivity();
                TConfig config = CheckConfigStore.getConfig("list_ec_area");
                // A missing cache timestamp becomes 0 and a missing lastmod becomes 1, so the
                // cache is never used when either is missing. For example, timestamp 200 against
                // lastmod 150 uses the cache, while lastmod 250 refetches.
                if (config != null && NumberHelper.parseLong(areaWrapper.getTimestamp(), 0L)
                        >= NumberHelper.parseLong(config.getLastmod(), 1L)) {
                    areas = areaWrapper.getEcomAreas();
                    setProgressVisible(false);
                    return;
                }
            }
        }

        TPhoneService.with(this, TPhoneService.UrlType.ECOM).getEcomAreas(new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                EcomAreaListWrapper wrapper = (EcomAreaListWrapper) response;
                if (getActivity() == null)
                    return;

                setProgressVisible(false);
                if (wrapper == null)
                    return;

                areas = wrapper.getEcomAreas();
                // Only the first network load selects from the pending names, so a later reload
                // does not replace a choice the user made.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    selectSavedArea();
                }
                refreshViews();
            }
        }, new ServiceErrorHandler(getActivity()));
    }

    /**
     * Sends the debounced quantity for the current order item with the coupon, then applies the
     * returned fees. Coupon status errors are handled like option changes. Without an order
     * nothing is sent, and isRequestPending keeps the value set by the QuantityChangedEvent
     * handler.
     */
    private void updateQuantity() {
        if (this.order != null) {
            this.isRequestPending = true;
            this.setProgressVisible(true);
            TPhoneService.with(this, TPhoneService.UrlType.ECOM).updateQuantity(new Response.Listener() {
                @Override
                public final void onResponse(Object o) {
                    EcomFeeWrapper wrapper = (EcomFeeWrapper) o;
                    isRequestPending = false;
                    setProgressVisible(false);
                    if (getActivity() != null && wrapper != null && wrapper.getEcomFeeList() != null) {
                        // Sets the view to the accepted quantity once the server replies, before
                        // the fees are applied.
                        mSelectQuantityView.setQuantity(quantity);
                        applyFees(wrapper);
                    }
                }
            }, new ErrorHandler(getActivity()) {
                @Override
                public final boolean handleError(VolleyError err) {
                    isRequestPending = false;
                    setProgressVisible(false);
                    if (super.handleError(err)) {
                        return true;
                    }
                    if (err instanceof NWServiceStatusError && getActivity() != null) {
                        return handleServiceError((NWServiceStatusError) err, true);
                    }
                    return false;
                }
            }, this.order.getOrderItemId(), "" + this.quantity, this.couponCode);
        }
    }

    /**
     * Runs only for card payments with a Braintree fragment, when the config does not turn Kount
     * off ("0") and supplies a merchant id. DeviceDataListener receives the result.
     */
    private void collectDeviceData() {
        if (this.braintreeFragment != null && this.getActivity() != null && !this.mLoAndroidPay.isActivated()) {
            TAppConfig appConfig = AppConfigStore.getAppConfig(this.getActivity());
            if (appConfig != null && appConfig.getBraintreeCreditCard() != null
                    && !"0".equals(appConfig.getBraintreeCreditCard().getTurnOnKount())) {
                this.kountMerchantId = appConfig.getBraintreeCreditCard().getKountMerchantId();
                if (!TextUtils.isEmpty(this.kountMerchantId)) {
                    DataCollector.collectDeviceData(this.braintreeFragment, this.kountMerchantId, new DeviceDataListener(this));
                }
            }
        }
    }

    /**
     * Needs at least one option and a non-negative index. Key 4 is added only when the index is
     * inside the list, and key 7 carries the payment label.
     */
    private void trackCheckoutSuccess() {
        if (this.productDetail != null && AppUtils.hasItems(this.productDetail.getOptions()) && this.optionIndex >= 0) {
            HashMap<Integer, String> map = new HashMap<>();
            map.put(1, TUtil.nullToEmpty(this.source));
            map.put(5, TUtil.nullToEmpty(this.productDetail.getName()));
            if (this.optionIndex < this.productDetail.getOptions().size()) {
                EcomOption option = (EcomOption) this.productDetail.getOptions().get(this.optionIndex);
                map.put(4, TUtil.nullToEmpty(option.getName()));
            }
            map.put(6, AppUtils.getDeviceInfo(this.getActivity()));
            map.put(8, MemberManager.getInstance(this.getActivity()).isLoggedIn() ? GAHelper.memberLabel : GAHelper.guestLabel);
            map.put(7, this.paymentMethod);
            map.put(12, TUtil.nullToEmpty(this.productDetail.getId()));
            GAHelper.trackScreen(this.getActivity(), GAHelper.ecomCheckoutSuccess, map);
        }
    }

    /**
     * Used for the area list call. It hides the app-wide progress indicator, lets the base handler
     * try first, then shows the server's status message as an alert and reports the error handled.
     */
    public class ServiceErrorHandler extends ErrorHandler {
        public ServiceErrorHandler(Context context) {
            super(context);
        }

        @Override
        public boolean handleError(VolleyError err) {
            AppUtils.hideProgress();
            if (super.handleError(err))
                return true;

            if (err != null && err instanceof NWServiceStatusError) {
                TStatus status = ((NWServiceStatusError) err).status;
                System.out.println("tstatus " + new ChatMessageSerializer().toJson(status));
                if (status != null && context != null) {
                    AppUtils.showAlert(context, TUtil.nullToEmpty(status.getMessage()));
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Posted to replace the product shown in the form. A null productDetail is ignored by the
     * handler.
     */
    public static final class OrderRefreshEvent {
        public EcomProductDetail productDetail;
    }
}

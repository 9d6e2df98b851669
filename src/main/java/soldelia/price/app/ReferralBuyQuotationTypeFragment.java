/*
 * Collects a buyer's name and mobile for a referral purchase of one order detail, or login
 * credentials when the type is NOT_LOGIN, and drives the requests that follow. An EventBus
 * LoginStateEvent whose type matches referralType's ordinal starts the flow. GUEST goes through
 * telephone verification. LOGINED submits directly when the member's mobile is verified and
 * otherwise goes through the confirmation dialog. NOT_LOGIN logs in. Any step that needs a price
 * type and has none opens the price dialog, whose pick sets priceType and reruns that step through
 * handleAction; form values are saved through MemberManager before each request and when the view
 * is destroyed.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import soldelia.price.app.ReferralBuyMainFragment.EntryPoint;
import soldelia.price.app.ReferralBuyMainFragment.IMReferral;
import soldelia.price.dto.FinishReferralBuy;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TMemberLoginWrapper;
import soldelia.price.dto.TOrderDetail;
import soldelia.price.dto.TReferralBuyHistory;
import soldelia.price.dto.TReferralBuyWrapper;
import soldelia.price.dto.TReferralSubmitDetails;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TVerifyTelWrapper;
import soldelia.price.dto.ZGC;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PriceLabelView;
import soldelia.price.util.GAHelper;
import soldelia.price.util.TUtil;

import soldelia.price.util.AppConfigStore;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;
import soldelia.price.util.AppsFlyerHelper;
import io.reactivex.Single;
import soldelia.price.util.ChatIntentFactory;
import soldelia.price.app.ChatMessageSerializer;
import soldelia.price.app.ChatNavigator;
import soldelia.price.util.CrashLogger;
import soldelia.price.util.ErrorMessageHelper;
import soldelia.price.app.GenderClickListener;
import soldelia.price.app.GuestFocusListener;
import soldelia.price.app.GuestTouchListener;
import soldelia.price.util.LoginPromptFragment;
import soldelia.price.util.MemberManager;
import soldelia.price.util.PreferenceHelper;
import soldelia.price.util.QuotationRequestParams;
import soldelia.price.app.ReferralBuyCallback;
import soldelia.price.util.ReferralBuyCounter;
import soldelia.price.service.ReferralBuyRequest;
import soldelia.price.app.ReferralBuyResultDialog;
import soldelia.price.util.ReferralBuySubmitDialog;
import soldelia.price.app.ReferralParentFragment;
import soldelia.price.app.ReferralPromptAction;
import soldelia.price.app.ReferralPromptCallback;
import soldelia.price.app.ReferralWrapperFragment;
import soldelia.price.app.SubmitRetryRunnable;
import de.greenrobot.event.EventBus;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotation;
import soldelia.price.navigation.NavigationHost;

/**
 * The factories set the order detail, callback, IM referral and type as plain fields rather than
 * fragment arguments. A fragment the framework re-creates therefore starts with them at their
 * defaults, and a null referralType skips all type-specific setup in onActivityCreated.
 */
public class ReferralBuyQuotationTypeFragment extends Fragment {
    private static final String TAG = "ReferralBuyQuotationTypeFragment";
    /**
     * Set only by setReferralType: true for NOT_LOGIN and also for LOGINED. Analytics maps true to
     * GAHelper.MEMBER_LABEL in custom dimension 8, and the 805 alert adds its history button when
     * it is true.
     */
    boolean isNotLoginType = false;
    boolean isGuestType = false;
    /**
     * True only for LOGINED; it controls the member title's visibility and, together with
     * isGuestType, whether the success path dismisses the callback.
     */
    boolean isLoginedType = false;
    /**
     * tryShowHint clears this the first time it runs, so the phone-number hint picker opens at
     * most once per fragment instance.
     */
    public boolean         hintPending      = true;
    public ReferralBuyType referralType;
    EditText nameInput;
    EditText mobileInput;
    TextView remarksText;
    LinearLayout genderLayout;
    public TextView sirButton, missButton, mrsButton;
    TextView memberTitleText;
    View remarksLayout;
    ViewStub progressStub;
    View spaceView;
    TOrderDetail orderDetail;
    private IMReferral imReferral;
    ReferralBuyCallback callback;
    int smallMargin;
    int largeMargin;
    /**
     * Holds "H" or "W" once picked in the price dialog or supplied by a LoginStateEvent; while it
     * is empty, every submit path opens showHongWaterDialog instead of sending.
     */
    String priceType;
    Toast                    toast;
    TReferralBuyHistory      referralBuy;
    public EntryPoint entryPoint;
    /**
     * Only bindGenderButtons fills this, and only the GUEST branch of onActivityCreated calls it;
     * selectGender and clearGenderSelection iterate the list, so they depend on that call having
     * run.
     */
    ArrayList<TextView> genderButtons       = null;
    /**
     * Either the chosen gender button or null; getGenderCode turns it into the code that is sent
     * with the request and saved for guests.
     */
    TextView                    selectedGenderButton = null;
    private View.OnClickListener guestClickListener = new GenderClickListener(this);
    /**
     * Same as newInstance except that popupMode is set, which makes trackQuoteDetails return
     * without recording anything.
     */
    public static ReferralBuyQuotationTypeFragment newPopupInstance(TOrderDetail orderDetail, IMReferral imReferral, ReferralBuyType type, ReferralBuyCallback cb) {
        ReferralBuyQuotationTypeFragment fragment = new ReferralBuyQuotationTypeFragment();
        fragment.setReferralType(type);
        fragment.orderDetail = orderDetail;
        fragment.callback = cb;
        fragment.imReferral = imReferral;
        fragment.popupMode = true;

        return fragment;
    }

    public static ReferralBuyQuotationTypeFragment newInstance(TOrderDetail orderDetail, IMReferral imReferral, ReferralBuyType type, ReferralBuyCallback cb) {
        ReferralBuyQuotationTypeFragment fragment = new ReferralBuyQuotationTypeFragment();
        fragment.setReferralType(type);
        fragment.orderDetail = orderDetail;
        fragment.callback = cb;
        fragment.imReferral = imReferral;

        return fragment;
    }

    /**
     * The form as the referral quotation page makes it: mode 0 outside the IM chat, else the IM
     * referral (1 normal, 2 simple); the page's host is the referral dialog.
     */
    public static ReferralBuyQuotationTypeFragment newInstance(TOrderDetail orderDetail, int mode, ReferralBuyType type, NavigationHost host, TProduct product, TQuotation quotation) {
        // Mode 1 picks IMReferral.values()[0] and mode 2 picks values()[1]; a mode past the last
        // constant throws ArrayIndexOutOfBoundsException. The host becomes the callback only when
        // it implements ReferralBuyCallback; otherwise callback stays null and the null-guarded
        // callback calls do nothing.
        return newInstance(orderDetail, mode == 0 ? null : IMReferral.values()[mode - 1], type,
                host instanceof ReferralBuyCallback ? (ReferralBuyCallback) host : null);
    }

    /** The member's form that replaces the guest's once they have logged in. */
    public static ReferralBuyQuotationTypeFragment newInstanceAfterLogin(TOrderDetail orderDetail, int mode, ReferralBuyType type, NavigationHost host, TProduct product, TQuotation quotation) {
        // Delegates unchanged to the mode-based newInstance, so the member form is built exactly
        // as the quotation page builds it for the given type.
        return newInstance(orderDetail, mode, type, host, product, quotation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_referral_buy_quotation_type, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Runs after onCreateView has returned the inflated layout, so getView() is non-null here;
        // each view is looked up once and reused by every later method.
        progressStub = (ViewStub) getView().findViewById(R.id.stubProgressTransparent);
        nameInput = (EditText) getView().findViewById(R.id.editText1);
        mobileInput = (EditText) getView().findViewById(R.id.editText2);
        genderLayout = (LinearLayout) getView().findViewById(R.id.linearLayoutGender);
        sirButton = (TextView) getView().findViewById(R.id.btnSir);
        missButton = (TextView) getView().findViewById(R.id.btnMiss);
        mrsButton = (TextView) getView().findViewById(R.id.btnMrs);
        // Both fields post EditTouchEvent when touched. For GUEST the mobile field's listener is
        // replaced below by GuestTouchListener, because a view keeps only one touch listener.
        nameInput.setOnTouchListener(this.editTouchListener);
        mobileInput.setOnTouchListener(this.editTouchListener);
        this.remarksText = (TextView) getView().findViewById(R.id.tvRemarks);
        this.remarksLayout = getView().findViewById(R.id.layoutRemarks);
        this.memberTitleText = (TextView) getView().findViewById(R.id.tvMemberTitle);
        this.spaceView = getView().findViewById(R.id.space);


        // Converts 10 dp and 40 dp to pixels for the current screen density; largeMargin sets the
        // spacer height in the NOT_LOGIN and GUEST branches.
        smallMargin = TUtil.dpToPx(getActivity(), 10);
        largeMargin = TUtil.dpToPx(getActivity(), 40);
        // With a null referralType all of the type-specific setup is skipped, so hints, the gender
        // row and the field text stay as the layout defines them.
        if (this.referralType != null) {
            if (referralType == ReferralBuyType.NOT_LOGIN) {

                // The login prompt is added only on a fresh creation, because on recreation the
                // child fragment manager restores the one added before and a second add would
                // duplicate it.
                if (savedInstanceState == null) {
                    getChildFragmentManager().beginTransaction()
                        .add(R.id.loginFacebookFragment, LoginPromptFragment.newInstance(), LoginPromptFragment.class.getSimpleName())
                        .commit();
                }

                // In NOT_LOGIN mode the two fields are reused as credentials. The name field takes
                // a username, email or mobile, and the mobile field takes the password;
                // onEvent(LoginStateEvent) passes both to login.
                String hint = getString(R.string.pr_email) + " / " + getString(R.string.pr_loginform_username) + " / " + getString(R.string.pr_register_mobile_number);
                nameInput.setHint(hint);
                mobileInput.setHint(R.string.pr_loginform_password);

                spaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, largeMargin));

                genderLayout.setVisibility(View.GONE);
            } else if (referralType == ReferralBuyType.GUEST) {
                nameInput.setHint(R.string.pr_referral_buy_hint_buyer_name);
                mobileInput.setHint(R.string.pr_referral_buy_hint_buyer_tel);

                // guest name falls back to the stored preference, then to the IM guest name
                MemberManager guestManager = MemberManager.getInstance(getActivity());
                // The guest name is looked up in order: the in-memory MemberManager value, then
                // the referral-buy preference, then the default preference for the IM guest name.
                // Whatever is found is cached back into MemberManager.
                if (!AppUtils.isNotEmpty(guestManager.guestName)) {
                    System.out.println("saveGuestName");
                    guestManager.guestName = PreferenceHelper.getString(guestManager.context, "REFERRAL_BUY_USER_PREFERENCE", "REFERRAL_BUY_GUEST_NAME_KEY", "");
                }
                if (TextUtils.isEmpty(guestManager.guestName)) {
                    guestManager.guestName = PreferenceHelper.getDefaultString(guestManager.context, "pref_im_guest_name");
                }
                nameInput.setText(guestManager.guestName);

                MemberManager mobileManager = MemberManager.getInstance(getActivity());
                // The guest mobile uses the same in-memory-then-preference lookup, but has no
                // third fallback.
                if (!AppUtils.isNotEmpty(mobileManager.guestMobile)) {
                    mobileManager.guestMobile = PreferenceHelper.getString(mobileManager.context, "REFERRAL_BUY_USER_PREFERENCE", "REFERRAL_BUY_GUEST_MOBILE_KEY", "");
                }
                mobileInput.setText(mobileManager.guestMobile);

                mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
                spaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, largeMargin));
                mobileInput.setOnFocusChangeListener(new GuestFocusListener(this));
                mobileInput.setOnTouchListener(new GuestTouchListener(this));
                genderLayout.setVisibility(View.VISIBLE);
                // Guests are the only type that shows the gender row; binding also restores the
                // gender saved by an earlier guest submit.
                bindGenderButtons(this.guestClickListener);
            } else if (referralType == ReferralBuyType.LOGINED) {
                TMember member = MemberManager.getInstance(getActivity()).getMember();

                if (member != null) {
                    // Name priority for members is: the saved login name, then the member's name,
                    // then the username. A null username becomes an empty string.
                    if (!AppUtils.isNotEmpty(getSavedLoginName())) {
                        if (AppUtils.isNotEmpty(member.getName())) {
                            nameInput.setText(member.getName());
                        } else {
                            String username = TUtil.nullToEmpty(member.getUsername());
                            nameInput.setText(username);
                        }
                    } else {
                        nameInput.setText(getSavedLoginName());
                    }

                    mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
                    // The member's own mobile takes priority; otherwise the cached or stored
                    // mobile from an earlier referral buy fills the field.
                    if(AppUtils.isNotEmpty(member.getMobile())) {
                        mobileInput.setText(member.getMobile());
                    } else {
                        MemberManager memberManager = MemberManager.getInstance(getActivity());
                        if (!AppUtils.isNotEmpty(memberManager.userMobile)) {
                            memberManager.userMobile = PreferenceHelper.getString(memberManager.context, "REFERRAL_BUY_USER_PREFERENCE", "REFERRAL_BUY_USER_MOBILE_KEY", "");
                        }
                        mobileInput.setText(memberManager.userMobile);
                    }

                    // A mobile flagged "Y" as verified is greyed out and disabled, so the
                    // submitted mobile is the member's verified one.
                    if(AppUtils.isNotEmpty(member.getMobileVerified()) && "Y".equals(member.getMobileVerified())) {
                        mobileInput.setTextColor(getResources().getColor(R.color.lighterGray));
                        mobileInput.setEnabled(false);
                    }

                    genderLayout.setVisibility(View.GONE);
                }
            }
        }

        // When the remarks are empty the row is made INVISIBLE rather than GONE, so the layout
        // keeps its space.
        if (this.orderDetail != null) {
            if (AppUtils.isNotEmpty(orderDetail.getRemarks())) {

                remarksLayout.setVisibility(View.VISIBLE);
                remarksText.setText(orderDetail.getRemarks());
            } else {
                remarksLayout.setVisibility(View.INVISIBLE);
                remarksText.setText("");
            }
        }
        this.memberTitleText.setText("會員資料");
        // The member title shows only for LOGINED, since isLoginedType is set for no other type.
        memberTitleText.setVisibility(isLoginedType ? View.VISIBLE : View.GONE);

        // Resets the shared verification counter to 1 each time the view is set up;
        // verifyTelephone sends the current count and then increments it.
        ReferralBuyCounter.getInstance(getActivity()).count = 1;
    }

    /**
     * Attaches one listener to all three gender buttons and then either restores a saved guest
     * gender or starts with nothing selected.
     */
    private void bindGenderButtons(View.OnClickListener onClick) {
        genderButtons = new ArrayList<>();
        genderButtons.add(sirButton);
        genderButtons.add(missButton);
        genderButtons.add(mrsButton);
        for (TextView btn : genderButtons) {
            btn.setOnClickListener(onClick);
        }

        // restore previous state
        String gender = "";
        // Only guests restore a saved gender, and the assignment inside the condition reads it
        // once. MR maps to sirButton, MISS to missButton and MS to mrsButton, matching
        // getGenderCode. An unknown code leaves btn null, which selectGender ignores.
        if (ReferralBuyType.GUEST == referralType && !TextUtils.isEmpty(gender = getSavedGender())) {
            TextView btn = null;
            switch (gender) {
                case "MR":
                    btn = sirButton;
                    break;
                case "MISS":
                    btn = missButton;
                    break;
                case "MS":
                    btn = mrsButton;
                    break;
            }

            selectGender(btn);
        } else {
            // In every other case the form starts with no selection and every button inactive.
            clearGenderSelection();
        }
    }

    /**
     * Maps the selected button's id back to the code that is saved and sent; for example, btnMiss
     * gives "MISS". No selection, or an unknown id, gives an empty string.
     */
    private String getGenderCode() {
        String val = "";
        if (selectedGenderButton == null) {
            val = "";
        } else {
            switch (selectedGenderButton.getId()) {
                case R.id.btnSir:
                    val = "MR";
                    break;
                case R.id.btnMiss:
                    val = "MISS";
                    break;
                case R.id.btnMrs:
                    val = "MS";
                    break;
                default:
                    val = "";
                    break;
            }
        }
        return val;
    }

    /**
     * Tapping the already selected button toggles it off through clearGenderSelection. Otherwise
     * the tapped button becomes active and green, and the other buttons become inactive and light
     * gray. A null button is ignored.
     */
    public final void selectGender(TextView btn) {
        if (btn == null) {
            return;
        }

        if (this.selectedGenderButton != null && this.selectedGenderButton.getId() == btn.getId()) {
            clearGenderSelection();
            return;
        }

        this.selectedGenderButton = btn;

        btn.setActivated(true);
        btn.setTextColor(getResources().getColor(R.color.priceGreen));

        for (TextView btn2 : genderButtons) {
            if (btn2.getId() != btn.getId()) {
                btn2.setActivated(false);
                btn2.setTextColor(getResources().getColor(R.color.color_light_gray));
            }
        }
    }

    /**
     * Resets to no selection, so getGenderCode then returns an empty string and an empty gender is
     * saved for a guest.
     */
    private void clearGenderSelection() {
        this.selectedGenderButton = null;

        for (TextView btn : genderButtons) {
            btn.setActivated(false);
            btn.setTextColor(getResources().getColor(R.color.color_light_gray));
        }
    }

    /**
     * Returns true only on the first call, after opening the hint picker; every later call returns
     * false and does nothing.
     */
    public final boolean tryShowHint() {
        if (this.hintPending) {
            this.hintPending = false;
            showHintPicker();
            return true;
        }

        return false;
    }

    /**
     * Request code that onActivityResult matches to recognise the hint picker's result.
     */
    private static final int REQUEST_CREDENTIAL = 2323;

    /**
     * Builds a Google credentials hint request for phone numbers, with no add-account or cancel
     * button, and starts its picker for a result. The activity is cast to MainActivity without a
     * check to reach its googleApiClient. A failure to start the picker is only logged.
     */
    public final void showHintPicker() {
        HintRequest.Builder hintBuilder = new HintRequest.Builder();
        hintBuilder.setPhoneNumberIdentifierSupported(true);
        CredentialPickerConfig.Builder pickerBuilder = new CredentialPickerConfig.Builder();
        pickerBuilder.setPrompt(CredentialPickerConfig.Prompt.CONTINUE);
        pickerBuilder.setShowAddAccountButton(false);
        pickerBuilder.setShowCancelButton(false);
        HintRequest request = hintBuilder.setHintPickerConfig(pickerBuilder.build()).build();
        PendingIntent hintPickerIntent = Auth.CredentialsApi.getHintPickerIntent(((MainActivity) getActivity()).googleApiClient, request);
        try {
            startIntentSenderForResult(hintPickerIntent.getIntentSender(), REQUEST_CREDENTIAL, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            CrashLogger.log(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CREDENTIAL is handled; a cancellation or any other
        // request code leaves the field unchanged.
        if (requestCode == REQUEST_CREDENTIAL && resultCode == Activity.RESULT_OK) {
            // A result with no credential extra is ignored.
            Credential credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            if (credential == null) {
                return;
            }
            TextUtils.isEmpty(credential.getId());
            new StringBuilder("credential.id = ").append(credential.getId());

            String phone = null;

            // Writes the picked id into the mobile field with every "+852" and "00852" sequence
            // removed. For example, "+85291234567" becomes "91234567", and the cursor is placed
            // after its last digit.
            phone = credential.getId().replace("+852", "");
            phone = phone.replace("00852", "");

            this.mobileInput.setText(phone);
            this.mobileInput.setSelection(phone.length());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop means the onEvent handlers receive
        // bus events only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Guest path. It validates the form and ensures a price type, then saves the inputs and asks
     * the phone service to verify the mobile, sending the counter's current value. The first call
     * after onActivityCreated sends "1" and leaves the counter at 2. Without a price type it opens
     * the price dialog with GUEST_CHECK_VERIFY, which re-enters this method once a price is
     * picked.
     */
    private void verifyTelephone() {
        if (!validateInputs() || getActivity() == null) {
            return;
        }
        if (!AppUtils.isNotEmpty(priceType)) {
            showHongWaterDialog(Action.GUEST_CHECK_VERIFY);
        } else {
            saveInputs();

            ReferralBuyCounter counter = ReferralBuyCounter.getInstance(getActivity());
            int               count   = counter.count;

            showLoading(true);
            TPhoneService.getInstance(ReferralBuyQuotationTypeFragment.this).verifyTel(new VerifyTelListener(), verifyErrorListener, mobileInput
                            .getText()
                            .toString(),
                    String.valueOf(count));

            // The counter advances as soon as the request is queued, not when the response
            // arrives, so every attempt carries a new number even if it fails.
            counter.count = count + 1;
        }
    }

    /**
     * Acts only while the fragment is attached. A service status whose code equals notMemberCode
     * switches to submitReferralBuy and returns before the loading indicator is hidden. Any other
     * status shows its message. All other paths end by hiding the loading indicator.
     */
    private Response.ErrorListener verifyErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if(getActivity() == null){
                return;
            }
            if (error instanceof NWServiceStatusError) {
                TStatus status = ((NWServiceStatusError) error).status;
                if (status != null) {
                    if (status.getCode().equals(ReferralBuyQuotationTypeFragment.this.notMemberCode)) {
                        ReferralBuyQuotationTypeFragment.this.submitReferralBuy();
                        System.out.println("goVerifyFragment");
                        return;
                    }
                    AppUtils.showMessage(ReferralBuyQuotationTypeFragment.this.getActivity(), status.getMessage());
                }
            }
            System.out.println("show ProgressBar");
            ReferralBuyQuotationTypeFragment.this.showLoading(false);
        }
    };

    /**
     * A "success" status submits the buy directly through submitAfterVerify, which leaves the
     * loading indicator up. Any other status shows its message when present and hides the loading,
     * as does a detached fragment or a missing status.
     */
    final class VerifyTelListener implements Response.Listener<TVerifyTelWrapper> {
        @Override
        public void onResponse(TVerifyTelWrapper response) {
            if (getActivity() != null && response.getStatus() != null) {
                if (response.getStatus().getType().equals("success")) {
                    ReferralBuyQuotationTypeFragment.this.submitAfterVerify();
                } else {
                    if (AppUtils.isNotEmpty(response.getStatus().getMessage())) {
                        AppUtils.showMessage(ReferralBuyQuotationTypeFragment.this.getActivity(), response.getStatus().getMessage());
                    }

                    showLoading(false);
                }
            } else {
                showLoading(false);
            }
        }
    }

    /**
     * The status code that verifyErrorListener compares against before redirecting to
     * submitReferralBuy.
     */
    private String notMemberCode = "803";
    private String memberCode    = "804";

    /**
     * Set when the confirmation dialog is shown; onEventMainThread(ConfirmSubmitEvent) sends the
     * request only while this is true. For the non-IM dialog, the dismiss listener clears it.
     */
    boolean submitInProgress = false;

    /**
     * Confirmation path. After validation it needs an order detail, a non-empty name and mobile,
     * and a price type. It then saves the inputs and builds ReferralBuySubmitDialog from the
     * order, price type, name and mobile. Inside IM the dialog is handed to the callback;
     * otherwise it is shown on this fragment's manager. The request itself goes out later, when a
     * ConfirmSubmitEvent arrives.
     */
    public final void submitReferralBuy() {
        if (!validateInputs() || getActivity() == null) {
            return;
        }

        if (this.orderDetail == null || !AppUtils.isNotEmpty(nameInput.getText()
                .toString()) || !AppUtils.isNotEmpty(mobileInput.getText()
                .toString())) {
            return;
        }

        // Without a price type, the dialog's pick reruns this method through
        // Action.GO_VERIFY_FRAGMENT, and the rerun then passes this check.
        if (!AppUtils.isNotEmpty(this.priceType)) {
            showHongWaterDialog(Action.GO_VERIFY_FRAGMENT);
        } else {
            saveInputs();

            TReferralSubmitDetails details = new TReferralSubmitDetails(this.orderDetail, this.priceType, nameInput
                    .getText()
                    .toString(),
                    mobileInput
                            .getText()
                            .toString());
            ReferralBuySubmitDialog dialog = ReferralBuySubmitDialog.newInstance(referralType, details, getParentSource(), imReferral, callback);


            submitInProgress = true;
            if(imReferral != null) {
                if(callback != null) {
                    callback.showDialog(dialog);
                }
            } else {
                dialog.show(getFragmentManager(), dialog.getClass().getName());
                // The dismiss listener is attached after show and only on the non-IM path; in the
                // IM case submitInProgress stays set here.
                dialog.onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        submitInProgress = false;
                    }
                };
            }
            // SubmitRetryRunnable receives this fragment and runs 500 ms later on the looper of
            // the thread that called this method.
            new Handler().postDelayed(new SubmitRetryRunnable(this), 500);
        }
    }

    /**
     * Removing the event from the bus's sticky events happens before the submitInProgress check, so it runs
     * even when the event is then ignored.
     */
    public void onEventMainThread(AppEvents.ConfirmSubmitEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // A confirmation that arrives while submitInProgress is false is dropped; otherwise the
        // request is sent without forced SMS verification.
        if (!this.submitInProgress) {
            return;
        }
        sendBuyRequest(false);
    }

    /**
     * Remembers the flag passed to the last sendBuyRequest, so the success report can add "rsx" =
     * "0".
     */
    private boolean forceSmsVerify = false;
    /**
     * Hides loading first, then ignores a detached fragment or a response without a status. A
     * non-success status only shows its message. A success posts ReferralBuySuccessEvent, logs the
     * purchase to the Facebook and AppsFlyer helpers and records a success screen. It then routes
     * the user and reports the result through ReferralBuyRequest.
     */
    private Response.Listener<TReferralBuyWrapper> referralSuccessListener = new Response.Listener<TReferralBuyWrapper>() {
        @Override
        public void onResponse(TReferralBuyWrapper response) {
            showLoading(false);
            if (getActivity() == null || response == null || response.getStatus() == null) {
                return;
            }

            TStatus status = response.getStatus();
            if (!status.getType().equals("success")) {
                if (AppUtils.isNotEmpty(status.getMessage())) {
                    AppUtils.showMessage(getActivity(), status.getMessage());
                }
            } else {
                EventBus.getDefault().post(new AppEvents.ReferralBuySuccessEvent());
                BigDecimal price = null;
                try {
                    // Revenue comes from the price that matches priceType: "H" uses getHongPrice
                    // and any other value uses getWaterPrice. For example, "1280.5" becomes a
                    // BigDecimal of 1280.5. A NumberFormatException is logged, and the purchase is
                    // then logged with a null price.
                    price = BigDecimal.valueOf(Double.parseDouble(priceType.equals("H") ? orderDetail.getHongPrice() : orderDetail.getWaterPrice()));
                } catch (NumberFormatException ex) {
                    CrashLogger.log(ex);
                }

                Bundle params = new Bundle();
                params.putString("fb_content_type", "RB");
                params.putString("fb_content_id", orderDetail.getProductId());

                params.putString("fb_num_items", "1");
                AppEventsLogger.newLogger(App.getAppContext()).logPurchase(
                        price,
                        Currency.getInstance("HKD"),
                        params
                );

                Map<String, Object> values = new HashMap<String, Object>();
                values.put("af_content_type", "RB");
                values.put("af_content_id", orderDetail.getProductId());
                values.put("af_quantity", "1");
                values.put("af_revenue", priceType.equals("H") ? orderDetail.getHongPrice() : orderDetail.getWaterPrice());
                values.put("af_currency", "HKD");
                AppsFlyerHelper.getInstance().trackEvent(getActivity(), "af_purchase", values);

                // IM referrals record the IM success screen only when a parent source exists.
                // Other referrals always record the standard screen, and add the ZGC dimensions
                // only when the category id is neither empty nor "0".
                if (imReferral != null) {
                    String source = getParentSource();
                    if (getActivity() != null && orderDetail != null && AppUtils.isNotEmpty(source)) {
                        ZGC zgc = new ZGC(orderDetail.getFromZoneId(), orderDetail.getFromGroupId(), orderDetail.getCategoryId());
                        HashMap<Integer, String> customDimen = zgc.getCustomDimension();
                        customDimen.put(5, orderDetail.getProductName());
                        customDimen.put(7, "Referral Buy - Success");
                        customDimen.put(6, AppUtils.getDeviceType(getActivity()));
                        customDimen.put(1, source);
                        customDimen.put(12, orderDetail.getProductId());
                        GAHelper.trackScreen(getActivity(), GAHelper.IM_REFERRAL_BUY_SUCCESS_SCREEN, customDimen);
                    }
                } else if (getActivity() != null && orderDetail != null) {
                    String categoryId = orderDetail.getCategoryId();
                    ZGC zgc = new ZGC(orderDetail.getFromZoneId(), orderDetail.getFromGroupId(), categoryId);
                    String screen = String.format(GAHelper.REFERRAL_BUY_SUCCESS_SCREEN);
                    HashMap<Integer, String> cd;
                    if (AppUtils.isNotEmpty(categoryId) && !categoryId.equals("0")) {
                        cd = zgc.getCustomDimension();
                    } else {
                        cd = new HashMap<Integer, String>();
                    }
                    cd.put(1, getParentSource());
                    cd.put(5, orderDetail.getProductName());
                    cd.put(7, "Referral Buy - Success");
                    cd.put(8, isNotLoginType ? GAHelper.MEMBER_LABEL : GAHelper.NON_MEMBER_LABEL);
                    cd.put(6, AppUtils.getDeviceType(getActivity()));
                    cd.put(12, orderDetail.getProductId());
                    GAHelper.trackScreen(getActivity(), screen, cd);
                }

                referralBuy = response.getReferralBuy();
                if (referralBuy != null) {
                    response.getReferralBuy().setPriceType(priceType);

                    // The IM guest switch counts as on only when the stored config has an IM
                    // config whose flag equals "1"; a missing config counts as off.
                    TAppConfig config = AppConfigStore.getConfig(getActivity());
                    boolean enableImGuest = config != null && config.getImConfig() != null && "1".equals(config.getImConfig().getTurnOnImGuest());
                    // With the switch off, a non-IM buy shows the result dialog; with it on, the
                    // same buy goes through handleFinish instead. An IM buy posts OpenChatEvent
                    // with the new referral id in both cases.
                    if (!enableImGuest) {

                        if(getActivity() != null) {
                            if(imReferral != null) {
                                EventBus.getDefault().post(new ChatIntentFactory.OpenChatEvent(response.getReferralBuy().getId()));
                            } else {
                                ReferralBuyResultDialog resultDialog = ReferralBuyResultDialog.newInstance(response);
                                resultDialog.show(getActivity().getSupportFragmentManager(), resultDialog.getClass().getName());
                            }
                        }
                    } else if(getActivity() != null) {
                        if(imReferral != null) {
                            EventBus.getDefault().post(new ChatIntentFactory.OpenChatEvent(response.getReferralBuy().getId()));
                        } else {
                            handleFinish(new FinishReferralBuy(response.getReferralBuy()));
                        }

                    }

                    // For guests the form is dismissed 1.5 s after success. callback is
                    // dereferenced here without a null check, so a guest form needs a callback.
                    if (!isLoginedType && isGuestType) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callback.dismiss();
                            }
                        }, 1500);
                    }

                    // Result report: "rs" = "1" marks success, whereas trackSubmitResult sends "0"
                    // for failures.
                    LinkedHashMap<String, String> optionalParam = new LinkedHashMap<String, String>();
                    optionalParam.put("type", referralBuy.getPriceType());
                    optionalParam.put("tx", referralBuy.getId());
                    optionalParam.put("rs", "1");
                    if (forceSmsVerify) {
                        optionalParam.put("rsx", "0");
                    }
                    // The channel comes from entryPoint. QUOTATION_LIST_BUTTON sends "0" and also
                    // puts "ct" = "0" into the optional parameters. IM sends "2",
                    // MERCHANT_PRODUCT_LIST "1" and NEARBY "3". A null or unlisted entry point
                    // sends an empty channel.
                    String ct = "";
                    if (entryPoint == EntryPoint.QUOTATION_LIST_BUTTON) {
                        optionalParam.put("ct", "0");
                        ct = "0";
                    } else if (entryPoint == EntryPoint.QUOTATION_LIST_INFO) {
                        optionalParam.put("ct", "1");
                        ct = "0";
                    } else if (entryPoint == EntryPoint.IM) {
                        ct = "2";
                    } else if (entryPoint == EntryPoint.MERCHANT_PRODUCT_LIST) {
                        ct = "1";
                    } else if (entryPoint == EntryPoint.NEARBY) {
                        ct = "3";
                    }

                    new ReferralBuyRequest(getActivity().getApplicationContext())
                            .send(new QuotationRequestParams.Builder()
                                    .setParentSessionHash(orderDetail.getParentSessionHash())
                                    .setSessionHash(orderDetail.getSessionHash())
                                    .setProductId(orderDetail.getProductId())
                                    .setCategoryId(orderDetail.getCategoryId())
                                    .setMerchantId(orderDetail.getMerchantId())
                                    .setChannel(ct)
                                    .setOptionalParams(optionalParam)
                                    .build());

                } else if (AppUtils.isNotEmpty(status.getMessage())) {
                    AppUtils.showMessage(getActivity(), status.getMessage());
                }
            }
        }
    };

    /**
     * Sends the buy with the current name, mobile, priceType, the order's price-change check and
     * the selected gender code, and encodes force-SMS as "1" or "0". It neither validates nor
     * shows loading, so callers must validate and set priceType first, and orderDetail must be
     * non-null.
     */
    public final void sendBuyRequest(boolean isForceSmsVerify) {
        forceSmsVerify = isForceSmsVerify;
        String gender = getGenderCode();

        TPhoneService.getInstance(getTag())
                .submitReferralBuy(this.referralSuccessListener, new ReferralErrorListener(), this.orderDetail.getProductId(),
                        this.orderDetail.getMerchantId(), this.priceType, nameInput
                                .getText()
                                .toString(),
                        mobileInput
                                .getText()
                                .toString(),
                        this.orderDetail.getPriceChangeCheck(),
                        isForceSmsVerify ? "1" : "0",
                        gender);
    }

    /**
     * Direct path, used once the mobile needs no further check. It validates the form and requires
     * an order detail and a price type, then saves the inputs, shows loading and sends without
     * forced SMS. Without a price type, the dialog's pick returns here through Action.SUBMIT.
     */
    public final void submitAfterVerify() {
        if (getActivity() == null || !validateInputs() || this.orderDetail == null) {
            return;
        }

        if (!AppUtils.isNotEmpty(this.priceType)) {
            showHongWaterDialog(Action.SUBMIT);
        } else {
            saveInputs();
            showLoading(true);
            sendBuyRequest(false);
        }
    }

    /**
     * Delivered by EventBus on the posting thread while the fragment is started; it shares
     * handleFinish's one-time guard with the success listener's direct call.
     */
    public void onEvent(FinishReferralBuy event) {
        handleFinish(event);
    }

    /**
     * Once set, every later finish is ignored, so dismissal and chat navigation happen at most
     * once per fragment instance.
     */
    boolean finishHandled = false;
    private void handleFinish(FinishReferralBuy event) {
        if (finishHandled) {
            return;
        }
        finishHandled = true;
        if (callback != null) {
            callback.dismiss();
        }

        TAppConfig config = AppConfigStore.getConfig(getActivity());
        boolean enableImGuest = config != null && config.getImConfig() != null && "1".equals(config.getImConfig().getTurnOnImGuest());

        // Chat opens only when the event asks for it and either the IM guest switch is on or a
        // member is logged in. IM referrals post OpenChatEvent. Otherwise an activity that
        // implements ChatNavigator shows the chat fragment, and any other activity does nothing.
        if (event.goIM && (enableImGuest || MemberManager.getInstance(getActivity()).isLoggedIn())) {
            if(imReferral != null) {
                EventBus.getDefault().post(new ChatIntentFactory.OpenChatEvent(event.referralBuyHistory.getId()));
            } else if (getActivity() instanceof ChatNavigator) {
                ((ChatNavigator) getActivity()).showFragment(ChatIntentFactory.newInstance(event.referralBuyHistory), true);
            }
        }
    }

    /**
     * Saves the form by type through MemberManager, so onActivityCreated can prefill it next time.
     * NOT_LOGIN credentials are never saved, and a null type saves nothing.
     */
    private void saveInputs() {
        if (referralType == null) {
            return;
        }
        if (referralType == ReferralBuyType.GUEST) {
            saveGuestName();
            saveGuestMobile();
            saveGuestGender();
        } else if (referralType == ReferralBuyType.LOGINED) {
            saveLoginName();
            saveLoginMobile();
        }
    }

    private void saveGuestName() {
        MemberManager.getInstance(getActivity()).saveGuestName(nameInput.getText().toString());
    }

    private void saveGuestMobile() {
        MemberManager.getInstance(getActivity()).saveGuestMobile(mobileInput.getText().toString());
    }

    private void saveGuestGender() {
        MemberManager.getInstance(getActivity()).saveGuestGender(getGenderCode());
    }

    private String getSavedGender() {
        return MemberManager.getInstance(getActivity()).getGuestGender();
    }
    private void saveLoginName() {
        MemberManager.getInstance(getActivity()).saveLoginName(nameInput.getText().toString());

    }
    private String getSavedLoginName() {
        return MemberManager.getInstance(getActivity()).getLoginName();
    }

    private void saveLoginMobile() {
        MemberManager.getInstance(getActivity()).saveLoginMobile(mobileInput.getText().toString());
    }

    /**
     * Shows a new short toast only when none exists yet, its view is missing, or it is not visible
     * in a window; the old toast is cancelled first. A toast that is still visible is left alone,
     * so rapid failed validations do not stack messages.
     */
    private void showToast(int message) {
        if (toast == null || toast.getView() == null || toast.getView().getWindowVisibility() != View.VISIBLE) {
            System.out.println("showToast");
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Checks, in order, for a non-empty name, a name that is not only digits, and a mobile that
     * AppUtils.isValidMobile accepts. Only the first failure is toasted, and each failure posts
     * ValidationFailEvent. For example, a name of "12345" fails the second check even when the
     * mobile is valid.
     */
    private boolean validateInputs() {
        if (!AppUtils.isNotEmpty(nameInput.getText().toString())) {
            showToast(R.string.pr_referral_buy_dialog_message_no_name);
            EventBus.getDefault().post(new ValidationFailEvent());
            return false;
        } else if (AppUtils.isDigitsOnly(nameInput.getText().toString())) {
            showToast(R.string.pr_referral_buy_dialog_message_cant_only_digit);
            EventBus.getDefault().post(new ValidationFailEvent());
            return false;
        } else if (!AppUtils.isValidMobile(mobileInput.getText().toString())) {
            showToast(R.string.pr_referral_buy_dialog_message_no_mobile);
            EventBus.getDefault().post(new ValidationFailEvent());
            return false;
        }

        return true;
    }

    /**
     * Handles a failed buy request. Loading is hidden first, and only an NWServiceStatusError that
     * carries a status is acted on while attached. Code "805" reports a failed result and shows an
     * alert whose confirm button dismisses the callback. "810" runs ReferralPromptAction. Any
     * other code reports failure and shows the status message.
     */
    public final class ReferralErrorListener implements Response.ErrorListener {
        /**
         * Exposes the enclosing fragment as a public field of this listener.
         */
        public final ReferralBuyQuotationTypeFragment fragment = ReferralBuyQuotationTypeFragment.this;

        @Override
        public void onErrorResponse(VolleyError error) {
            showLoading(false);

            if (error != null && getActivity() != null) {
                if (error instanceof NWServiceStatusError) {
                    NWServiceStatusError err = (NWServiceStatusError) error;
                    TStatus status = err.status;
                    if (status == null) {
                        return;
                    }
                    System.out.println("Referral Buy error " + new ChatMessageSerializer().toJson(status));

                    if ("805".equals(TUtil.nullToEmpty(status.getCode()))) {
                        trackSubmitResult(ReferralBuyQuotationTypeFragment.this, "0", false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setMessage(TUtil.nullToEmpty(err.status.getMessage()))
                                .setPositiveButton(R.string.pr_general_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (callback != null) {
                                            callback.dismiss();
                                        }
                                    }
                                });

                        // The second button appears when isNotLoginType is true, which covers
                        // NOT_LOGIN and LOGINED. It casts the activity to ChatNavigator to open
                        // the referral history.
                        if (ReferralBuyQuotationTypeFragment.this.isNotLoginType) {
                            builder.setNegativeButton(getString(R.string.pr_referral_buy_view_my_record), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (callback != null) {
                                        callback.dismiss();
                                    }
                                    ((ChatNavigator) getActivity()).showFragment(ReferralHistoryFragment.newInstance(), true);
                                }
                            });
                        }

                        builder.show();
                        return;
                    }

                    if(TextUtils.equals("810", status.getCode())) {
                        // The filter drops a false result, so ReferralPromptCallback runs only on
                        // true; any error from the prompt is logged through CrashLogger.
                        Single.create(new ReferralPromptAction(this, status))
                                .filter(b -> b)
                                .subscribe(new ReferralPromptCallback(this), CrashLogger::log);
                        return;
                    }

                    trackSubmitResult(ReferralBuyQuotationTypeFragment.this, "0", false);
                    AppUtils.showMessage(getActivity(), TUtil.nullToEmpty(err.status.getMessage()));
                }
            }
        }
    }

    /**
     * Posts EditTouchEvent on every touch and returns false, so the field still handles the touch
     * and gains focus as usual.
     */
    private View.OnTouchListener editTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            EventBus.getDefault().post(new EditTouchEvent());
            return false;
        }
    };

    /**
     * Outside IM the global progress is shown through AppUtils, and progressShown stops a second
     * show while one is already up; hiding always calls hideProgress and clears the flag. Inside
     * IM the request is posted as ShowLoadingEvent instead.
     */
    private void showLoading(boolean show) {
        if (imReferral == null) {
            if (!show) {
                AppUtils.hideProgress();
                progressShown = false;

                return;
            }

            if (!progressShown) {
                AppUtils.showProgress(getActivity());
                progressShown = true;
            }
        } else {
            EventBus.getDefault().post(new AppEvents.ShowLoadingEvent(show));
        }
    }

    boolean progressShown = false;

    public static final class EditTouchEvent {
    }

    public static final class ValidationFailEvent {
    }

    /**
     * Lets the user pick the "H" or "W" price before a pending action continues; it needs an
     * attached activity and an order detail. Each option shows its discounted label with the
     * original price struck through, and the expiry line appears only when the order has one.
     */
    private void showHongWaterDialog(final Action action) {
        if (getActivity() == null || orderDetail == null) {
            return;
        }

        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_dialog_referral_buy, null);

        final View hong = v.findViewById(R.id.layoutHong);
        final View water = v.findViewById(R.id.layoutWater);

        final ImageView hongImage = (ImageView) v.findViewById(R.id.imageViewHong);
        final ImageView waterImage = (ImageView) v.findViewById(R.id.imageViewWater);
        final Dialog dialog = new Dialog(getActivity());

        // Picking an option sets priceType, marks its image selected and dismisses the dialog. It
        // then tells the referral parent 0 for "H" or 1 for "W", and resumes the pending action,
        // which now passes its price-type check.
        hong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = "H";
                hongImage.setSelected(true);
                waterImage.setSelected(false);
                dialog.dismiss();
                notifyParentPrice(0);
                handleAction(action);
            }
        });

        water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = "W";
                hongImage.setSelected(false);
                waterImage.setSelected(true);

                dialog.dismiss();
                notifyParentPrice(1);
                handleAction(action);
            }
        });

        PriceLabelView hongLabel = (PriceLabelView) v.findViewById(R.id.priceLabelViewHong);
        hongLabel.setPriceLabel(orderDetail.getCategoryId(), orderDetail.getDiscountHongPriceDisplay(), "H");

        PriceLabelView waterLabel = (PriceLabelView) v.findViewById(R.id.priceLabelViewWater);
        waterLabel.setPriceLabel(orderDetail.getCategoryId(), orderDetail.getDiscountWaterPriceDisplay(), "W");

        TextView hongPriceText = (TextView) v.findViewById(R.id.tvOriginalPriceHong);
        TextView waterPriceText = (TextView) v.findViewById(R.id.tvOriginalPriceWater);
        TextView quotePriceExpireTextView = (TextView)v.findViewById(R.id.tvQuotationExpire);

        if(AppUtils.isNotEmpty(orderDetail.getQuoteExpiredDisplay())) {
            quotePriceExpireTextView.setVisibility(View.VISIBLE);
            quotePriceExpireTextView.setText(orderDetail.getQuoteExpiredDisplay());
        }
        hongPriceText.setText(orderDetail.getHongPriceDisplay());
        waterPriceText.setText(orderDetail.getWaterPriceDisplay());

        hongPriceText.setPaintFlags(hongPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        waterPriceText.setPaintFlags(waterPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // A discount of exactly "0" blanks both original prices and leaves only the labels.
        if (AppUtils.isNotEmpty(orderDetail.getDiscount()) && orderDetail.getDiscount().equals("0")) {
            hongPriceText.setText("");
            waterPriceText.setText("");
        }

        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // Measuring with unspecified specs gives the content's natural height; the window is then
        // sized to 290 dp wide and exactly that tall.
        v.measure(0, 0);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(v);
        dialog.show();
        int width = TUtil.dpToPx(getActivity(), 290);

        dialog.getWindow().setLayout(width, v.getMeasuredHeight());
    }

    /**
     * Names the step to resume after a price is picked: SUBMIT runs submitAfterVerify,
     * GUEST_CHECK_VERIFY runs verifyTelephone and GO_VERIFY_FRAGMENT runs submitReferralBuy.
     */
    public enum Action {SUBMIT, GUEST_CHECK_VERIFY, GO_VERIFY_FRAGMENT}

    public final void handleAction(Action action) {
        if (action == Action.SUBMIT) {
            submitAfterVerify();
        } else if (action == Action.GUEST_CHECK_VERIFY) {
            verifyTelephone();
        } else if (action == Action.GO_VERIFY_FRAGMENT) {
            submitReferralBuy();
        }
    }

    /**
     * Sends the picked price index to a ReferralParentFragment that is either the direct parent or
     * the parent of a ReferralWrapperFragment; with any other parent, nothing is notified.
     */
    public final void notifyParentPrice(int type) {

        if (ReferralBuyQuotationTypeFragment.this.getParentFragment() != null && ReferralBuyQuotationTypeFragment.this.getParentFragment() instanceof ReferralParentFragment) {
            ((ReferralParentFragment) ReferralBuyQuotationTypeFragment.this.getParentFragment()).onPriceTypeSelected(type);
        } else if (ReferralBuyQuotationTypeFragment.this.getParentFragment() != null && ReferralBuyQuotationTypeFragment.this.getParentFragment() instanceof ReferralWrapperFragment) {
            Fragment wrapper = ReferralBuyQuotationTypeFragment.this.getParentFragment();
            if (wrapper.getParentFragment() != null && wrapper.getParentFragment() instanceof ReferralParentFragment) {
                ((ReferralParentFragment) wrapper.getParentFragment()).onPriceTypeSelected(type);
            }
        }
    }

    /**
     * Stores the type and raises the matching flags. The flags are only ever set to true, so a
     * second call with a different type leaves the earlier type's flags on as well.
     */
    private void setReferralType(ReferralBuyType type) {
        this.referralType = type;

        if (type != null) {
            if (type == ReferralBuyType.NOT_LOGIN) {
                this.isNotLoginType = true;
            }
            if (type == ReferralBuyType.LOGINED) {
                this.isNotLoginType = true;
                this.isLoginedType = true;
            }
            if (type == ReferralBuyType.GUEST) {
                this.isGuestType = true;
            }
        }
    }

    /**
     * Saving when the view is destroyed keeps typed values even when the form is left without
     * submitting.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.saveInputs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a form whose direct parent is a ReferralParentFragment records the quote-details
        // screen on creation.
        if (getParentFragment() != null && getParentFragment() instanceof ReferralParentFragment) {
            trackQuoteDetails();

        }
    }

    /**
     * Besides marking popup instances, this is set by trackQuoteDetails after it runs, so the
     * screen is recorded at most once and never for a popup.
     */
    boolean popupMode = false;
    public final void trackQuoteDetails() {
        if(getActivity() == null || orderDetail == null || popupMode) {
            return;
        }
        popupMode = true;

        String categoryId = orderDetail.getCategoryId();
        // No screen is recorded when the category id is empty or "0". The label is
        // QUOTE_DETAILS_REFERRAL_BUY_SCREEN formatted with the zone, group, category and product
        // ids.
        if (AppUtils.isNotEmpty(categoryId) && !categoryId.equals("0")) {
            ZGC zgc           = new ZGC(orderDetail.getFromZoneId(), orderDetail.getFromGroupId(), categoryId);
            String label = String.format(GAHelper.QUOTE_DETAILS_REFERRAL_BUY_SCREEN, zgc.getZoneId(), zgc.getGroupId(), categoryId, orderDetail.getProductId());
            HashMap<Integer, String> cd = zgc.getCustomDimension();
            cd.put(1, getParentSource());
            cd.put(5, orderDetail.getProductName());
            cd.put(7, "Quote Details - Referral Buy");
            cd.put(8, isNotLoginType ? GAHelper.MEMBER_LABEL : GAHelper.NON_MEMBER_LABEL);
            cd.put(6, AppUtils.getDeviceType(getActivity()));
            cd.put(12, orderDetail.getProductId());
            GAHelper.trackScreen(getActivity(), label, cd);
        }
    }

    /**
     * Sends a user event under REFERRAL_BUY_ACTION with the given action as dimension 7; the ZGC
     * dimensions are included only when the category id is neither empty nor "0".
     */
    private void trackReferralBuy(String action) {
        if(getActivity() == null || orderDetail == null) {
            return;
        }

        String        categoryId = orderDetail.getCategoryId();
        ZGC           zgc        = new ZGC(orderDetail.getFromZoneId(), orderDetail.getFromGroupId(), categoryId);
        HashMap<Integer, String> cd;
        if (AppUtils.isNotEmpty(categoryId) && !categoryId.equals("0")) {
            cd = zgc.getCustomDimension();
        } else {
            cd = new HashMap<Integer, String>();
        }
        cd.put(1, getParentSource());
        cd.put(5, orderDetail.getProductName());
        cd.put(7, action);
        cd.put(8, isNotLoginType ? GAHelper.MEMBER_LABEL : GAHelper.NON_MEMBER_LABEL);
        cd.put(6, AppUtils.getDeviceType(getActivity()));
        cd.put(12, orderDetail.getProductId());
        GAHelper.trackEventWithDimensions(getActivity(), "user", GAHelper.REFERRAL_BUY_ACTION, cd);
    }

    /**
     * Reads source from a ReferralParentFragment found either as the direct parent or behind a
     * ReferralWrapperFragment. An empty string means neither was found, which makes the IM
     * analytics branches skip tracking.
     */
    public final String getParentSource() {
        String source = "";
        if (getParentFragment() != null && getParentFragment() instanceof ReferralParentFragment) {
            source = ((ReferralParentFragment) getParentFragment()).source;
        }
        if (getParentFragment() != null && getParentFragment() instanceof ReferralWrapperFragment) {
            Fragment wrapper = getParentFragment();
            if (wrapper.getParentFragment() != null && wrapper.getParentFragment() instanceof ReferralParentFragment) {
                source = ((ReferralParentFragment) wrapper.getParentFragment()).source;
            }
        }
        return source;
    }

    /**
     * Starts the submit flow. Only an event whose eventType equals this form's type ordinal is
     * handled, for example 0 for GUEST. A non-empty eventValue replaces priceType, so the price
     * dialog can be skipped.
     */
    public void onEvent(LoginStateEvent event) {
        if (referralType == null || event == null || event.eventType != referralType.ordinal()) {
            return;
        }
        if (AppUtils.isNotEmpty(event.eventValue)) {
            priceType = event.eventValue;
        }
        if (this.referralType == ReferralBuyType.NOT_LOGIN) {
            boolean isVerified = true;
            if (getActivity() != null) {
                GAHelper.trackEvent(getActivity(), "user", GAHelper.REFERRAL_BUY_LOGIN_ACTION);
            }
            // Only non-emptiness is checked here; wrong credentials are reported later by login's
            // error listener.
            if (!AppUtils.isNotEmpty(nameInput.getText().toString())) {
                showToast(R.string.pr_loginform_incorrect_username_or_email_or_mobile);
                isVerified = false;
                EventBus.getDefault().post(new ValidationFailEvent());
            } else if (!AppUtils.isNotEmpty(mobileInput.getText().toString())) {
                showToast(R.string.pr_loginform_incorrectpassword);
                isVerified = false;
                EventBus.getDefault().post(new ValidationFailEvent());
            }

            if (!isVerified) {
                return;
            }

            String usernameEmailMobile = nameInput.getText().toString();
            String password = mobileInput.getText().toString();

            // Any loading shown earlier is hidden before login shows its own indicator.
            showLoading(false);
            login(usernameEmailMobile, password);

        } else if (this.referralType == ReferralBuyType.LOGINED) {
            // IM referrals are tracked under IM_REFERRAL_BUY_ACTION only when a parent source
            // exists; all other referrals go through trackReferralBuy.
            if (imReferral != null) {
                String source = getParentSource();
                if (getActivity() != null && orderDetail != null && AppUtils.isNotEmpty(source)) {
                    ZGC zgc = new ZGC(orderDetail.getFromZoneId(), orderDetail.getFromGroupId(), orderDetail.getCategoryId());
                    HashMap<Integer, String> customDimen = zgc.getCustomDimension();
                    customDimen.put(5, orderDetail.getProductName());
                    customDimen.put(7, "Referral Buy");
                    customDimen.put(6, AppUtils.getDeviceType(getActivity()));
                    customDimen.put(1, source);
                    customDimen.put(12, orderDetail.getProductId());
                    GAHelper.trackEventWithDimensions(getActivity(), "user", GAHelper.IM_REFERRAL_BUY_ACTION, customDimen);
                }
            } else {
                trackReferralBuy("Referral Buy");
            }
            TMember member = MemberManager.getInstance(getActivity()).getMember();

            boolean isVerified = true;

            // A member whose mobile is marked "Y" is submitted directly. A missing member or an
            // unverified mobile goes through the confirmation-dialog path.
            if(member != null && "Y".equals(member.getMobileVerified())) {}
            else {
                isVerified = false;
            }

            if(isVerified) {
                submitAfterVerify();
            } else {
                submitReferralBuy();
            }
        } else if (this.referralType == ReferralBuyType.GUEST) {
            // Guests always have their telephone verified before anything is submitted.
            trackReferralBuy("Referral Buy");
            verifyTelephone();
        }


    }

    /**
     * Prevents overlapping login requests; both response listeners clear it.
     */
    boolean loginInProgress = false;

    private void login(String username, String password) {
        if (loginInProgress) {
            return;
        }

        loginInProgress = true;

        showLoading(true);

        // login
        MemberManager.getInstance(getActivity())
                .login(username, password, false, new Response.Listener<TMemberLoginWrapper>() {
                    // A successful login only refreshes the member through MemberManager; this
                    // listener takes no further form step.
                    @Override
                    public void onResponse(TMemberLoginWrapper response) {
                        loginInProgress = false;

                        showLoading(false);

                        if (response == null || response.getStatus() == null || !response.getStatus()
                                .getType()
                                .equals("success")) {
                            return;
                        }
                        MemberManager.getInstance(getActivity());
                        MemberManager.refreshMember(getActivity());
                    }
                },
                        new Response.ErrorListener() {
                            // The error path hides the global progress through AppUtils directly.
                            // It shows ErrorMessageHelper's text through AppUtils.showMessage for
                            // service status errors, and as a toast for any other error.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loginInProgress = false;

                                AppUtils.hideProgress();

                                if (error instanceof NWServiceStatusError) {
                                    AppUtils.showMessage(getActivity(), ErrorMessageHelper.getMessage(error, getActivity()));
                                } else {
                                    Toast.makeText(getActivity(), ErrorMessageHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });

    }

    /**
     * Reports a submit outcome through ReferralBuyRequest with the same session, product,
     * category, merchant and channel fields as the success report; the failure paths pass "0". The
     * fragment must be attached and must have an order detail, because both are dereferenced.
     */
    public static void trackSubmitResult(ReferralBuyQuotationTypeFragment fragment, String resultCode, boolean isForceSms) {
        LinkedHashMap<String, String> optionalParam = new LinkedHashMap<String, String>();
        optionalParam.put("type", fragment.priceType);
        optionalParam.put("rs", resultCode);
        if(isForceSms) {
            optionalParam.put("rsx", "0");
        }
        String ct = "";
        // The channel rules match those of the success report in referralSuccessListener.
        if (fragment.entryPoint == EntryPoint.QUOTATION_LIST_BUTTON) {
            optionalParam.put("ct", "0");
            ct = "0";
        } else if (fragment.entryPoint == EntryPoint.QUOTATION_LIST_INFO) {
            optionalParam.put("ct", "1");
            ct = "0";
        } else if(fragment.entryPoint == EntryPoint.IM) {
            ct = "2";
        } else if(fragment.entryPoint == EntryPoint.MERCHANT_PRODUCT_LIST) {
            ct = "1";
        } else if(fragment.entryPoint == EntryPoint.NEARBY) {
            ct = "3";
        }

        new ReferralBuyRequest(fragment.getActivity().getApplicationContext())
                .send(new QuotationRequestParams.Builder()
                        .setParentSessionHash(fragment.orderDetail.getParentSessionHash())
                        .setSessionHash(fragment.orderDetail.getSessionHash())
                        .setProductId(fragment.orderDetail.getProductId())
                        .setCategoryId(fragment.orderDetail.getCategoryId())
                        .setMerchantId(fragment.orderDetail.getMerchantId())
                        .setChannel(ct)
                        .setOptionalParams(optionalParam)
                        .build());
    }

    /**
     * eventType is compared with ReferralBuyType.ordinal(), and the default of -1 matches no type;
     * a non-empty eventValue becomes the price type.
     */
    public static final class LoginStateEvent {
        public int eventType = -1;
        public String eventValue;

        public LoginStateEvent(int type, String value) {
            this.eventType = type;
            this.eventValue = value;
        }
    }

    /**
     * The ordinal order is part of the LoginStateEvent contract: GUEST is 0, NOT_LOGIN 1 and
     * LOGINED 2, so reordering the constants changes which form handles an event.
     */
    public enum ReferralBuyType {GUEST, NOT_LOGIN, LOGINED}
}

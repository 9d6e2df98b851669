/*
 * Shows the screen where a user enters the SMS code that confirms a mobile registration, sends
 * that code to the phone service, and lets the user ask for a new code. newInstance stores phone,
 * password, username and a resend flag in the arguments, and onActivityCreated reads them back
 * into fields that the verify and resend requests use. A verify tap swaps the button label for a
 * spinner and queues a request with the code and username. A reply that carries a status starts
 * DelayedStepAction and DelayedNextAction 1.6 seconds later on the main thread, while a network
 * error restores the button and shows a message. An SmsCodeEvent that arrives between onStart and
 * onStop fills in the code and runs the same verify click.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.app.DelayedNextAction;
import soldelia.price.app.DelayedStepAction;
import soldelia.price.app.FragmentOptions;
import soldelia.price.util.AppUtils;
import soldelia.price.util.Analytics;
import soldelia.price.receiver.SmsCodeEvent;
import soldelia.price.app.BaseActivity;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import soldelia.price.dto.GAParam;
import soldelia.price.dto.TMemberLoginWrapper;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import soldelia.price.util.ViewUtils;
import com.android.volley.Response;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

public class AuthRegMobileFragment extends BaseToolbarFragment {
    /**
     * Analytics events in onCreate and on a successful verification are sent only when this is
     * true, and it starts false.
     */
    public boolean trackingEnabled = false;

    /**
     * newInstance uses these keys to write the arguments Bundle and onActivityCreated uses them to
     * read it back, so the two must stay in step.
     */
    protected static final String BUNDLE_KEY_MOBILE_REG_PHONE = "BUNDLE_KEY_MOBILE_REG_PHONE";
    protected static final String BUNDLE_KEY_MOBILE_REG_PASSWORD = "BUNDLE_KEY_MOBILE_REG_PASSWORD";
    protected static final String BUNDLE_KEY_MOBILE_REG_USERNAME = "BUNDLE_KEY_MOBILE_REG_USERNAME";
    protected static final String BUNDLE_KEY_MOBILE_REG_SERVER_MSG = "BUNDLE_KEY_MOBILE_REG_SERVER_MSG";
    protected static final String BUNDLE_KEY_MOBILE_RESEND_IMMEDIATE = "BUNDLE_KEY_MOBILE_RESEND_IMMEDIATE";

    /**
     * Only newInstance sets this, and it is not stored in the arguments, so a fragment built
     * through the empty constructor has a null host; each use checks for null first.
     */
    public BaseActivity host;
    /**
     * These are filled from the arguments in onActivityCreated. Username goes with both the verify
     * and the resend request, and phone goes with the resend request and appears in the
     * description and the resend dialog title.
     */
    public String phone;
    public String password;
    public String username;
    /**
     * Holds the last code sent for verification; it is overwritten each time verify finds
     * non-empty input.
     */
    public String smsCode;

    /**
     * When true, onActivityCreated requests a new code as soon as the view is set up, without the
     * confirmation dialog that the resend link shows.
     */
    public boolean resendImmediately;

    // View binding
    @BindView(R.id.tvTitle) public TextView mTvSmsDesc;
    @BindView(R.id.editText) public EditText mEtSmsCode;
    @BindView(R.id.btnVerify) public View mBtnVerify;
    @BindView(R.id.tvResendSmS) public View mBtnResend;
    @BindView(R.id.tvVerify) public View mTvVerify;
    @BindView(R.id.tickVerify) public View mTickVerify;
    @BindView(R.id.pbVerify) public ProgressBar mPbVerify;

    /**
     * Keeps host as a direct reference on the instance, while every other value goes into the
     * arguments Bundle, where it can be read back after view creation.
     */
    public static AuthRegMobileFragment newInstance(BaseActivity host, String phone, String password, String username, String message, boolean resendImmediately) {
        AuthRegMobileFragment fragment = new AuthRegMobileFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_MOBILE_REG_PHONE, phone);
        args.putString(BUNDLE_KEY_MOBILE_REG_PASSWORD, password);
        args.putString(BUNDLE_KEY_MOBILE_REG_USERNAME, username);
        args.putString(BUNDLE_KEY_MOBILE_REG_SERVER_MSG, message);
        args.putBoolean(BUNDLE_KEY_MOBILE_RESEND_IMMEDIATE, resendImmediately);

        fragment.setArguments(args);
        fragment.host = host;
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so any state must come
     * from the arguments rather than from constructor parameters.
     */
    public AuthRegMobileFragment() {
        // empty ctor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the entry screen only when tracking is on, the fragment is attached and a parent
        // fragment supplies a GAParam; the map carries the section under key 1, the language under
        // key 6 and a fixed label under key 7.
        if (trackingEnabled) {
            if (getActivity() != null && getGaParam() != null) {
                HashMap<Integer, String> trackingData_Entry = new HashMap<>();
                trackingData_Entry.put(1, getGaParam().getSection());
                trackingData_Entry.put(6, getGaParam().getLanguage());
                trackingData_Entry.put(7, "Register - Mobile Verify");
                Analytics.trackEvent(getActivity(), Analytics.SCREEN_REGISTER_MOBILE_ENTRY, trackingData_Entry, null);
            }
        }
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getTitleRes() {
        return R.string.pr_mobile_register_title;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.sms_verification, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The skip item reaches skipRegister only when the host is a LoReContainer, and the item
        // is still passed to the superclass afterwards.
        if (item.getItemId() == R.id.action_skip) {
            if (host != null && host instanceof LoReContainer) {
                ((LoReContainer) host).skipRegister();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_reg_mobile, container, false);
        // The @BindView fields are null until this bind runs, so onActivityCreated and every click
        // listener depend on onCreateView having completed first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tint the progress indicator white
        mPbVerify.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white), PorterDuff.Mode.SRC_IN);

        // Without arguments the fields stay null, and the description then formats a null phone.
        Bundle args = getArguments();
        if (args != null) {
            phone = args.getString(BUNDLE_KEY_MOBILE_REG_PHONE);
            password = args.getString(BUNDLE_KEY_MOBILE_REG_PASSWORD);
            username = args.getString(BUNDLE_KEY_MOBILE_REG_USERNAME);
            args.getString(BUNDLE_KEY_MOBILE_REG_SERVER_MSG);
            resendImmediately = args.getBoolean(BUNDLE_KEY_MOBILE_RESEND_IMMEDIATE, false);
        }

        if (AppUtils.hasText(phone) && AppUtils.hasText(password) && AppUtils.hasText(username)) {
        }

        // Prefill description text
        mTvSmsDesc.setText(String.format(getString(R.string.pr_phonever_rubrics_page2), phone));

        // Setup listener
        mBtnVerify.setOnClickListener(verifyClickListener);
        // The listeners are attached only after the arguments are read, so a click always sees the
        // phone and username.
        mBtnResend.setOnClickListener(resendClickListener);

        // This runs after the views and listeners are ready, so the resend reply can open its
        // dialog right away.
        if (resendImmediately) {
            resendSmsCode();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a repeated onStart from registering twice, and onStop unregisters, so
        // SMS events are handled only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each SmsCodeEvent. An empty code is ignored.
     * Otherwise, for a code such as "123456", the field is filled, the cursor moves to position 6,
     * and performClick runs verifyClickListener exactly as a tap would.
     */
    public void onEventMainThread(SmsCodeEvent event) {
        if (TextUtils.isEmpty(event.code)) {
            return;
        }

        mEtSmsCode.setText(event.code);
        mEtSmsCode.setSelection(event.code.length());

        mBtnVerify.performClick();
    }

    public View.OnClickListener verifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The label and tick are hidden and the spinner shown before the input is checked, so
            // the user sees activity at once.
            mTvVerify.setVisibility(View.INVISIBLE);
            mPbVerify.setVisibility(View.VISIBLE);
            mTickVerify.setVisibility(View.INVISIBLE);

            // A request is sent only when the field has input and the fragment is still attached
            // to an activity.
            if (mEtSmsCode.getText() != null && ViewUtils.hasInput(mEtSmsCode)) {
                smsCode = mEtSmsCode.getText().toString();

                if (getActivity() != null) {
                    TPhoneService service = TPhoneService.createSafely(getActivity());
                    VerifyResponseListener listener = new VerifyResponseListener();
                    VerifyErrorListener errListener = new VerifyErrorListener(getActivity());
                    Map<String, String> params = TPhoneService.getDefaultParams();
                    // The service's default parameters are extended with the class and action that
                    // name the verification call, plus the entered code and the username.
                    params.put("class", "member");
                    params.put("action", "member_mobile_reg_ver");
                    params.put("verify_str", smsCode);
                    params.put("username", username);
                    // ServiceRequest is an inner class of TPhoneService, so it is built from a
                    // service instance. A success goes to VerifyResponseListener, a failure goes
                    // to VerifyErrorListener, and adding the request to the shared queue sends it
                    // asynchronously.
                    TPhoneService.ServiceRequest<TStatusWrapper> request = service.new ServiceRequest<>(service.apiUrl, TStatusWrapper.class, params, listener, errListener);
                    TPhoneService.getRequestQueue().add(request);
                }
            }
        }
    };

    /**
     * Switches to the next screen with fromRegistration set; in a LoReContainer it first
     * moves the flow on and finishes registration, then still switches.
     */
    public Response.Listener<TMemberLoginWrapper> loginResponseListener = new Response.Listener<TMemberLoginWrapper>() {
        @Override
        public void onResponse(TMemberLoginWrapper response) {
            // With a null host the reply is dropped and no navigation happens.
            if (host != null) {
                if (host instanceof LoReContainer) {
                    Bundle bundle = new Bundle();
                    // Receivers of navigateNext see the "FromRegister" flag as true.
                    bundle.putBoolean("FromRegister", true);
                    ((LoReContainer) host).navigateNext(bundle);
                    ((LoReContainer) host).finishRegister();
                }

                // The options mark the switch as coming from registration and carry an empty text.
                FragmentOptions options = new FragmentOptions();
                options.host = host;
                options.fromRegistration = true;
                options.text = "";
                host.switchFragment(AuthRegMobileFragment.this, options, true, true);
            }
        }
    };

    /**
     * Any reply that has a status, successful or not, starts the delayed follow-up steps; only a
     * status of type "success" is also tracked.
     */
    public class VerifyResponseListener implements Response.Listener<TStatusWrapper> {
        @Override
        public void onResponse(TStatusWrapper response) {
            // A missing reply or status ends here, so the spinner stays visible and nothing
            // further is scheduled.
            if (response == null || response.getStatus() == null) {
                return;
            }

            // Run the follow-up steps on the main thread after a 1.6 second delay
            Single.timer(1600L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(new DelayedStepAction(AuthRegMobileFragment.this))
                    .subscribe(new DelayedNextAction(AuthRegMobileFragment.this), Throwable::printStackTrace);

            // The literal is compared first, so a null status type counts as not successful
            // instead of throwing.
            if ("success".equals(response.getStatus().getType())) {
                if (trackingEnabled) {
                    if (getActivity() != null && getGaParam() != null) {
                        HashMap<Integer, String> trackingData_Entry = new HashMap<>();
                        trackingData_Entry.put(1, getGaParam().getSection());
                        trackingData_Entry.put(6, getGaParam().getLanguage());
                        trackingData_Entry.put(7, "Register - Mobile Success");
                        Analytics.trackEvent(getActivity(), Analytics.SCREEN_REGISTER_MOBILE_SUCCESS, trackingData_Entry, null);
                    }
                }
            }
        }
    }

    /**
     * The confirmation dialog is titled with the phone number. Confirming calls resendSmsCode.
     * Denying it shows a restart toast and removes this fragment from the host, which returns the
     * user to an earlier registration step.
     */
    public View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(phone)
                        .setMessage(getString(R.string.pr_mobile_register_resend_alert_message))
                        .setPositiveButton(getString(R.string.pr_mobile_register_resend_alert_sent), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resendSmsCode();
                            }
                        })
                        .setNegativeButton(getString(R.string.pr_mobile_register_resend_alert_not_my_mobile), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getString(R.string.pr_mobile_register_restart_registration), Toast.LENGTH_SHORT)
                                            .show();
                                }

                                if (host != null) {
                                    host.removeFragment(AuthRegMobileFragment.this);
                                }
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * ErrorHandler's own handling runs first. A detached fragment then stops before touching any
     * views; otherwise the verify label returns, the spinner and tick hide, and the error message
     * from AppHelper is shown.
     */
    public class VerifyErrorListener extends ErrorHandler {
        public VerifyErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            if (getContext() == null) {
                return;
            }

            mTvVerify.setVisibility(View.VISIBLE);
            mPbVerify.setVisibility(View.INVISIBLE);
            mTickVerify.setVisibility(View.INVISIBLE);

            AppUtils.showMessage(getContext(), AppHelper.getErrorMessage(error, getContext()));
        }
    }

    /**
     * The server's status message is shown in a dialog. Its confirm button has a null listener, so
     * it only dismisses the dialog.
     */
    public class ResendResponseListener implements Response.Listener<TStatusWrapper> {
        @Override
        public void onResponse(TStatusWrapper response) {
            if (response == null || response.getStatus() == null) {
                return;
            }

            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(response.getStatus().getMessage())
                        .setNeutralButton(getString(R.string.pr_general_confirm), null)
                        .show();
            }
        }
    }

    /**
     * ErrorHandler's handling runs first, and the extra message is shown only while the fragment
     * still has an activity.
     */
    public class ResendErrorListener extends ErrorHandler {
        public ResendErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            if (getActivity() != null) {
                AppUtils.showMessage(getActivity(), AppHelper.getErrorMessage(error, getActivity()));
            }
        }
    }

    /**
     * This call asks the server to send a new code to the phone for this username. Unlike verify,
     * it passes the fragment itself to createSafely, and it runs from both the resend dialog and
     * onActivityCreated.
     */
    public final void resendSmsCode() {
        TPhoneService service = TPhoneService.createSafely(AuthRegMobileFragment.this);
        ResendResponseListener listener = new ResendResponseListener();
        ResendErrorListener errListener = new ResendErrorListener(getActivity());
        Map<String, String> params = TPhoneService.getDefaultParams();
        params.put("class", "member");
        params.put("action", "member_mobile_reg_resend");
        params.put("username", username);
        params.put("mobile", phone);
        TPhoneService.ServiceRequest<TStatusWrapper> request = service.new ServiceRequest<>(service.apiUrl, TStatusWrapper.class, params, listener, errListener);
        TPhoneService.getRequestQueue().add(request);
    }

    /**
     * Returns the GAParam supplied by the parent fragment when that parent implements
     * GAParamProvider, and null otherwise; both tracking blocks skip tracking on null.
     */
    public final GAParam getGaParam() {
        GAParam ret = null;
        if (getParentFragment() != null && getParentFragment() instanceof GAParamProvider) {
            ret = ((GAParamProvider) getParentFragment()).getGaParam();
        }

        return ret;
    }
}

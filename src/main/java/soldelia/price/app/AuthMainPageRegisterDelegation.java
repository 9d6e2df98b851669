/*
 * Drives the register panel of the auth screen. It binds the panel's fields, builds the clickable
 * terms-and-privacy text, and wires listeners that each receive this object. submitRegistration
 * validates the username and password and shows inline errors. It then takes an email or a mobile
 * path, chosen by whether the username is a mobile number. The email path queues a
 * member_registration request, while the mobile path starts the SMS retriever and hands the
 * outcome to its success and failure listeners. startHintPicker opens the phone-number picker, and
 * AuthMainpageFragment writes the picked number back into tilUsername.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.PasswordEditorActionListener;
import soldelia.price.app.PhoneRegisterSuccessListener;
import soldelia.price.app.PrivacyClickableSpan;
import soldelia.price.app.RegisterClickListener;
import soldelia.price.app.RegisterFailureListener;
import soldelia.price.app.RegisterResponseListener;
import soldelia.price.app.TermsClickableSpan;
import soldelia.price.app.UsernameFocusListener;
import soldelia.price.app.UsernameHintFocusListener;
import soldelia.price.app.UsernameTouchListener;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.app.di.AppComponent;
import soldelia.price.app.GoogleClientProvider;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.dto.TMemberRegisterWrapper;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import de.greenrobot.event.EventBus;

/**
 * One instance exists per fragment view, and every listener created in the constructor is given
 * this instance.
 */
public class AuthMainPageRegisterDelegation {

    @BindView(R.id.tilRegisterUsername)
    public TextInputLayout tilUsername;
    @BindView(R.id.tilRegisterPassword)
    public TextInputLayout tilPassword;
    @BindView(R.id.btnRegister)
    public View btnRegister;
    @BindView(R.id.tvTNCandPrivacy)
    public TextView tvTNCandPrivacy;
    @BindView(R.id.cbNewsletter)
    public CheckBox cbNewsletter;

    public Fragment fragment;
    public Context context;
    // 0: e-mail account, 1: mobile account
    public int accountType = 0;
    /**
     * This field and sessionStore are marked for injection, but the constructor assigns both by
     * hand from the app component's providers.
     */
    @Inject
    @Named("Auth")
    public EventBus authBus;

    @Inject
    public AppNavigator sessionStore;

    /**
     * These hold the values read by the most recent submitRegistration call, including a call that
     * failed validation.
     */
    public String username;
    public String password;
    public boolean enabled = true;

    /**
     * Binding must run first because every later step reads the bound views. The context is the
     * host activity, so the fragment must be attached when this runs.
     */
    public AuthMainPageRegisterDelegation(Fragment containerFragment, View rootView) {

        ButterKnife.bind(this, rootView);
        Activity activity = containerFragment.getActivity();
        context = activity;
        fragment = containerFragment;
        App app = (App) activity.getApplication();
        AppComponent component = (AppComponent) App.appComponent;
        authBus = component.authBusProvider.get();
        sessionStore = component.appNavigatorProvider.get();

        // Each clickable range is found by searching the full sentence for its tag, so both tags
        // must appear in it word for word. For the sentence "Accept Terms and Privacy" with the
        // tag "Terms", p1 is 7 and the span covers 7 to 12.
        String terms_n_conditions = context.getString(R.string.pr_register_acceptprivacyntoc);
        int p1 = terms_n_conditions.indexOf(context.getString(R.string.pr_register_tnctag));
        int p2 = terms_n_conditions.indexOf(context.getString(R.string.pr_register_privacytag));
        SpannableString ss = new SpannableString(terms_n_conditions);
        TermsClickableSpan clickableSpan1 = new TermsClickableSpan(this);
        ss.setSpan(clickableSpan1, p1, p1 + context.getString(R.string.pr_register_tnctag).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        PrivacyClickableSpan clickableSpan2 = new PrivacyClickableSpan(this);
        ss.setSpan(clickableSpan2, p2, p2 + context.getString(R.string.pr_register_privacytag).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTNCandPrivacy.setText(ss);
        // Without LinkMovementMethod the spans are drawn but taps on them are not delivered.
        tvTNCandPrivacy.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());

        // Typing in either field clears that field's error.
        watchInput(tilUsername);
        watchInput(tilPassword);

        if (tilPassword.getEditText() != null) {
            tilPassword.getEditText().setOnEditorActionListener(new PasswordEditorActionListener(this));
        }

        if (tilUsername.getEditText() != null) {
            tilUsername.getEditText().setOnFocusChangeListener(new UsernameFocusListener(this));
        }

        btnRegister.setOnClickListener(new RegisterClickListener(this));

        // One field accepts either kind of account, so the hint joins both labels, for example
        // "Email / Mobile number".
        tilUsername.setHint(String.format("%s / %s", context.getString(R.string.pr_email),
                context.getString(R.string.pr_register_mobile_number)));
        EditText usernameEdit = tilUsername.getEditText();
        if (usernameEdit != null) {
            usernameEdit.setOnFocusChangeListener(new UsernameHintFocusListener(this));
            usernameEdit.setOnTouchListener(new UsernameTouchListener(this));
        }
    }

    /**
     * Returns null when the layout has no EditText, and callers treat null as empty through
     * TextUtils.isEmpty.
     */
    public final String getInputText(TextInputLayout til) {
        String text = null;
        if (til.getEditText() != null && til.getEditText().getText() != null) {
            text = til.getEditText().getText().toString();
        }
        return text;
    }

    /**
     * No check returns early before the password check, so an empty username and a short password
     * both get their errors in one pass.
     */
    public final void submitRegistration() {

        boolean cont = true;

        username = getInputText(tilUsername);
        if (TextUtils.isEmpty(username)) {
            cont = false;
            showError(tilUsername, context.getString(R.string.pr_register_enter_valid_email_or_mobile));
        } else {

            // A username with lowercase letters is accepted only when it passes isValidEmail.
            if (!username.matches(".*[a-z].*") || AppUtils.isValidEmail(username)) {
                cont = true;
            } else {
                cont = false;
                showError(tilUsername, context.getString(R.string.pr_register_enter_valid_email_or_mobile));
            }
        }

        password = getInputText(tilPassword);
        // The minimum length is six, so "12345" fails and "123456" passes.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            cont = false;
            showError(tilPassword, context.getString(R.string.pr_register_enterpasswordmin6));
        }
        AppStrings.hideKeyboard(context, tilUsername.getEditText());

        // This is set even when validation failed, because it comes before the early return.
        accountType = AppUtils.isMobileNumber(username) ? 1 : 0;

        if (!cont) {
            return;
        }

        // The flag is sent as the string "1" when the box is ticked and "0" otherwise.
        String newsletter = "0";
        if (cbNewsletter.isChecked()) {
            newsletter = "1";
        }

        AppStrings.hideKeyboard(context, btnRegister);
        if (accountType == 0) {
            // RegisterErrorListener dismisses this dialog when the request fails.
            AppUtils.showProgressDialog(context, context.getString(R.string.pr_email_register_creatingaccount), false);

            TPhoneService payload = TPhoneService.createSafely(fragment);
            RegisterResponseListener responseListener = new RegisterResponseListener(this);
            RegisterErrorListener errorListener = new RegisterErrorListener(context);
            Map<String, String> params = TPhoneService.createBaseParams();
            params.put("class", "member");
            params.put("action", "member_registration");
            params.put("email", username);
            // The same password fills both password1 and password2.
            params.put("password1", password);
            params.put("password2", password);
            params.put("newsletter", newsletter);
            TPhoneService.ServiceRequest request = payload.new ServiceRequest<>(payload.serviceUrl,
                    TMemberRegisterWrapper.class, params, responseListener, errorListener);
            // The request runs asynchronously. The parsed TMemberRegisterWrapper goes to
            // responseListener and Volley errors go to errorListener.
            TPhoneService.getRequestQueue().add(request);
        } else if (accountType == 1) {
            AppUtils.showProgressDialog(context, context.getString(R.string.pr_email_register_creatingaccount), false);

            Context appCtx = App.appContext;
            // The retriever client is built from the application context. Both listeners receive
            // the newsletter flag and run on the main thread.
            Task<Void> task = SmsRetriever.getClient(appCtx).startSmsRetriever();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new PhoneRegisterSuccessListener(this, newsletter));
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new RegisterFailureListener(this, newsletter));
        }
    }

    /**
     * Does nothing when Google Play Services is unavailable, or when the fragment supplies no
     * client.
     */
    public final void startHintPicker() {
        if (App.isGooglePlayServicesAvailable(context)) {
            GoogleApiClient apiClient = null;

            // @See AuthMainpageFragment#getGoogleClient
            if (fragment instanceof GoogleClientProvider) {
                apiClient = ((GoogleClientProvider) fragment).getGoogleClient();
            }

            if (null == apiClient) {
                return;
            }
            // Phone number hint picker; the result comes back to the fragment with request code 2323
            CredentialPickerConfig config = new CredentialPickerConfig.Builder().setShowCancelButton(false).build();
            HintRequest hintRequest = new HintRequest.Builder().setHintPickerConfig(config).setPhoneNumberIdentifierSupported(true).build();
            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                    apiClient, hintRequest);
            try {
                fragment.startIntentSenderForResult(intent.getIntentSender(),
                        2323,
                        null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only logged, and the username field stays usable for typing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles Volley failures of the email registration request.
     */
    public class RegisterErrorListener extends ErrorHandler {
        public RegisterErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);

            error.printStackTrace();
            // This closes the progress dialog that submitRegistration opened. Only
            // NWServiceStatusError gets a message dialog; other errors get nothing here beyond the
            // base handler's work.
            AppUtils.dismissProgressDialog();
            if (error instanceof NWServiceStatusError) {
                Context ctx = AuthMainPageRegisterDelegation.this.context;
                AppUtils.showMessageDialog(ctx, AppHelper.getErrorMessage(error, ctx));
            }
        }
    }

    /**
     * Reports a service status error inline under the username field and moves focus there,
     * instead of showing a dialog.
     */
    public class UsernameErrorListener extends ErrorHandler {
        public UsernameErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);

            if (error instanceof NWServiceStatusError) {
                String err_msg = AppHelper.getErrorMessage(error, AuthMainPageRegisterDelegation.this.context);
                showError(tilUsername, err_msg);
                tilUsername.requestFocus();
            }
        }
    }

    /**
     * A null or empty message turns the error off, which is how watchInput clears it while the
     * user types.
     */
    public final void showError(TextInputLayout til, String err_msg) {
        if (AppUtils.isNotEmpty(err_msg)) {
            til.setErrorEnabled(true);
            til.setError(err_msg);
        } else {
            til.setErrorEnabled(false);
        }
    }

    /**
     * Skips a null layout or a layout without an EditText. Only onTextChanged acts, on every edit.
     */
    public final void watchInput(final TextInputLayout til) {
        if (til != null && til.getEditText() != null) {
            til.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    showError(til, null);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}

/*
 * Runs the username-and-password login form of a fragment. The constructor binds the two input
 * layouts and two buttons, then wires text watchers that clear field errors, the keyboard action,
 * and the login and forgot-password buttons. attemptLogin validates both fields, stores them in
 * username and password, and sends the request through LoginManager. LoginErrorListener reads
 * those stored fields when the server answers with a status that needs verification and offers a
 * mobile or email verification dialog; for other errors it shows the error and posts
 * LoginFailEvent on the auth bus.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import soldelia.price.app.EmailRegisterListener;
import soldelia.price.app.ForgetPasswordClickListener;
import soldelia.price.app.LoginClickListener;
import soldelia.price.app.LoginEditorActionListener;
import soldelia.price.app.MobileRegisterListener;
import soldelia.price.event.AppEvents.LoginFailEvent;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.app.di.AppComponent;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.dto.TMember;
import soldelia.price.dto.TMemberLoginWrapper;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

import de.greenrobot.event.EventBus;

public class AuthMainPageLoginDelegation {
    @BindView(R.id.btnForgetPassword)
    public View btnForgetPassword;
    @BindView(R.id.btnLogin)
    public View btnLogin;
    @BindView(R.id.tilLoginPassword)
    public TextInputLayout tilPassword;
    @BindView(R.id.tilLoginUsername)
    public TextInputLayout tilUsername;
    public Context context;
    public Fragment fragment;
    @Inject
    @Named("Auth")
    public EventBus authPresenter;
    public String password;
    public String username;

    public AuthMainPageLoginDelegation(Fragment fragment, View view) {
        // Must run before any bound view is touched; it fills the four @BindView fields through
        // AuthMainPageLoginDelegation_ViewBinding.
        ButterKnife.bind(this, view);
        // The fragment must be attached: getApplication and the getString calls below are called
        // on this activity without a null check.
        Activity activity = fragment.getActivity();
        context = activity;
        this.fragment = fragment;
        App application = (App) activity.getApplication();

        // LoginErrorListener posts LoginFailEvent on this bus.
        authPresenter = ((AppComponent) App.appComponent).authBusProvider.get();

        watchForChanges(tilUsername);
        watchForChanges(tilPassword);

        // The keyboard action on the password field goes to LoginEditorActionListener; the guard
        // skips this when the layout has no EditText.
        if (tilPassword.getEditText() != null) {
            tilPassword.getEditText().setOnEditorActionListener(new LoginEditorActionListener(this));
        }
        btnLogin.setOnClickListener(new LoginClickListener(AuthMainPageLoginDelegation.this));

        // The hint lists the three accepted identifiers, email, username and mobile number,
        // separated by " / ".
        tilUsername.setHint(String.format("%s / %s / %s", context.getString(R.string.pr_email),
                context.getString(R.string.pr_loginform_username),
                context.getString(R.string.pr_register_mobile_number)));

        btnForgetPassword.setOnClickListener(new ForgetPasswordClickListener(AuthMainPageLoginDelegation.this));
    }

    /**
     * Returns null rather than an empty string when the layout has no EditText; attemptLogin's
     * TextUtils.isEmpty treats both cases alike.
     */
    public final String getLayoutText(TextInputLayout textInputLayout) {
        String result = null;
        if (textInputLayout.getEditText() != null) {
            result = (textInputLayout.getEditText().getText() != null ? textInputLayout.getEditText().getText().toString() : null);
        }
        return result;
    }

    /**
     * Both fields are checked before returning, so an empty username and an empty password show
     * their errors together.
     */
    public final void attemptLogin() {
        boolean validLogin = true;

        username = getLayoutText(tilUsername);
        if (TextUtils.isEmpty(username)) {
            setFieldError(tilUsername, context.getString(R.string.pr_loginform_incorrect_username_or_email_or_mobile));
            validLogin = false;
        }

        password = getLayoutText(tilPassword);
        if (TextUtils.isEmpty(password)) {
            // Same effect as validLogin = false.
            validLogin &= false;
            setFieldError(tilPassword, context.getString(R.string.pr_loginform_incorrectpassword));
        }

        // The keyboard is hidden on every attempt, valid or not.
        AppStrings.hideKeyboard(context, tilUsername.getEditText());
        if (!validLogin) {
            return;
        }

        AppUtils.showProgress(context);
        // Only the username is trimmed, and only after the emptiness check, so surrounding spaces
        // never reach the server, while the password is sent as typed. Success goes to
        // AuthMainPageLoginDelegation$LoginCallback and failure to LoginErrorListener.
        LoginManager.getInstance(context).passwordLogin(username.trim(), password, false, new AuthMainPageLoginDelegation$LoginCallback(this), new LoginErrorListener(context));
    }

    /**
     * Any edit to the field clears its error by calling setFieldError with a null message; layouts
     * without an EditText are skipped.
     */
    public final void watchForChanges(final TextInputLayout textInputLayout) {
        if (textInputLayout != null && textInputLayout.getEditText() != null) {
            textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setFieldError(textInputLayout, null);
                }
            });
        }
    }

    /**
     * A non-empty message turns on the layout's error line and shows the message; otherwise the
     * error line is turned off, which is how watchForChanges clears errors.
     */
    public final void setFieldError(final TextInputLayout layout, final String errorMsg) {
        if (AppUtils.isNotEmpty(errorMsg)) {
            layout.setErrorEnabled(true);
            layout.setError(errorMsg);
        }
        else {
            layout.setErrorEnabled(false);
        }
    }

    /**
     * Handles errors from the password login. Status errors with code "400" or "405" open a
     * verification dialog and stop there without a LoginFailEvent; every other error is shown to
     * the user and ends with LoginFailEvent.
     */
    public class LoginErrorListener extends ErrorHandler {

        public LoginErrorListener(Context context) {
            super(context);
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            AppUtils.trace();
            String tmpVal = AppStrings.DEFAULT;
            String phone = "";
            if (error instanceof NWServiceStatusError) {
                NWServiceStatusError svcError = (NWServiceStatusError) error;
                TStatus tstatus = svcError.getTstatus();

                boolean errorHandled = false;

                if (tstatus != null) {
                    String errorCode = tstatus.getCode();
                    // "400" leads to mobile verification. Email and username come from the member
                    // in the response, with null turned into "", and the password is the one
                    // stored by attemptLogin.
                    if ("400".equals(errorCode)) {
                        String password = AuthMainPageLoginDelegation.this.password;
                        String emailAddr = null, username = null;
                        Object errorObj = svcError.getObject();
                        if (errorObj != null && (errorObj instanceof TMemberLoginWrapper)) {
                            TMemberLoginWrapper wrapper = (TMemberLoginWrapper) errorObj;
                            TMember member = wrapper.getMember_login();
                            if (member != null) {
                                emailAddr = member.getEmail();
                                emailAddr = (emailAddr != null ? emailAddr : "");
                                username = member.getUsername();
                                username = (username != null ? username : "");
                            }
                        }
                        final String email1 = emailAddr;
                        final String username1 = username;
                        final String password1 = password;
                        // The server's message is shown only when email, password and username are
                        // all non-empty; otherwise the generic no-status text is used. For
                        // example, a member with an empty email gets the generic text, and
                        // MobileRegisterListener receives false as its flag.
                        String message = AppUtils.isNotEmpty(email1) && AppUtils.isNotEmpty(password1) && AppUtils.isNotEmpty(username1) ?
                                AppHelper.getErrorMessage(error, context) : context.getString(R.string.pr_alert_message_nostatus);
                        (new AlertDialog.Builder(context))
                                .setMessage(message)
                                .setNegativeButton(R.string.pr_general_cancel, null)
                                .setPositiveButton(R.string.pr_mobile_register_go_verify,
                                        new MobileRegisterListener(AuthMainPageLoginDelegation.this, (AppUtils.isNotEmpty(email1) && AppUtils.isNotEmpty(password1) && AppUtils.isNotEmpty(username1)),
                                                email1, password1, username1))
                                .setCancelable(false)
                                .show();
                        AppUtils.trace();
                        // Marks the error as handled so the generic error display and the
                        // LoginFailEvent below are skipped.
                        errorHandled = true;
                    }
                }
                if (errorHandled) {
                    return;
                }

                if (tstatus != null) {
                    String errorCode = tstatus.getCode();
                    // "405" leads to email verification and mirrors the "400" branch, but uses the
                    // member's username and mobile number with the stored password and passes them
                    // to EmailRegisterListener.
                    if ("405".equals(errorCode)) {
                        String password = AuthMainPageLoginDelegation.this.password;
                        Object errorObj = svcError.getObject();
                        String username = null;
                        // Stays null when the response carries no TMemberLoginWrapper member.
                        phone = null;
                        if (errorObj != null && (errorObj instanceof TMemberLoginWrapper)) {
                            TMemberLoginWrapper wrapper = (TMemberLoginWrapper) errorObj;
                            TMember member = wrapper.getMember_login();
                            if (member != null) {
                                username = member.getUsername();
                                username = (username != null ? username : "");
                                phone = member.getMobile();
                                phone = (phone != null ? phone : "");
                            }
                        }
                        final String username1 = username;
                        final String password1 = password;
                        String message = (AppUtils.isNotEmpty(password1) && AppUtils.isNotEmpty(username1)) && AppUtils.isNotEmpty(phone) ?
                                AppHelper.getErrorMessage(error, context) : context.getString(R.string.pr_alert_message_nostatus);
                        (new AlertDialog.Builder(context))
                                .setMessage(message)
                                .setNegativeButton(R.string.pr_general_cancel, null)
                                .setPositiveButton(R.string.pr_email_register_go_verify,
                                        new EmailRegisterListener(AuthMainPageLoginDelegation.this, ((AppUtils.isNotEmpty(password1) && AppUtils.isNotEmpty(username1)) && AppUtils.isNotEmpty(phone)),
                                                phone, password1, username1))
                                .setCancelable(false)
                                .show();
                        AppUtils.trace();
                        errorHandled = true;
                    }

                }
                if (errorHandled) {
                    return;
                }
            }
            // Unhandled service status errors go through AppUtils.showError, while other failures,
            // such as network errors, get a short toast; both then post LoginFailEvent.
            if (error instanceof NWServiceStatusError) {
                AppUtils.showError(context, AppHelper.getErrorMessage(error, context));
            }
            else {
                Toast.makeText(context, AppHelper.getErrorMessage(error, context), Toast.LENGTH_SHORT).show();
            }
            authPresenter.post(new LoginFailEvent());
        }
    }
}

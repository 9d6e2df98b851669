/*
 * Drives Google sign-in for a fragment and turns the signed-in account into a server login. The
 * constructor binds the Google button, takes the auth event bus from the app component and builds
 * the sign-in options. handleSignInResult reads the result intent and passes the account to
 * loginWithGoogle, which fills autoLogin and sends it through LoginManager. Server errors come
 * back to GoogleErrorListener, which uses autoLogin and the bindDialogShown flag to either offer
 * binding to an existing account or report failure with a toast and a LoginFailEvent.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import soldelia.price.app.BindDismissListener;
import soldelia.price.app.BindEmailListener;
import soldelia.price.app.GoogleAuthClickListener;
import soldelia.price.app.GoogleLoginCallback;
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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.dto.AutoLogin;
import soldelia.price.dto.GAParam;
import soldelia.price.dto.TGoogleLoginWrapper;
import soldelia.price.dto.TMember;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;

import de.greenrobot.event.EventBus;

public class AuthMainPageGoogleDelegation {
    @BindView(R.id.btnGoogleAuth)
    public View btnGoogleAuth;
    @BindView(R.id.btn_google_text)
    public TextView btnGoogleText;
    public Context context;
    public Fragment fragment;
    @Inject
    @Named("Auth")
    public EventBus authPresenter;
    public AutoLogin autoLogin;
    public boolean loginMode = false;
    public boolean bindDialogShown = false;
    public AlertDialog errorDialog;
    public GoogleSignInClient signInClient;
    public GoogleSignInOptions signInOptions;

    public AuthMainPageGoogleDelegation(Fragment fragment, View view, boolean loginMode) {
        // Must run first: it fills btnGoogleAuth and btnGoogleText through
        // AuthMainPageGoogleDelegation_ViewBinding, and the click listener set below needs
        // btnGoogleAuth.
        ButterKnife.bind(this, view);
        // Null when the fragment is not attached to an activity; loginWithGoogle then skips the
        // request.
        context = fragment.getActivity();
        this.fragment = fragment;
        this.loginMode = loginMode;

        // GoogleErrorListener posts LoginFailEvent on this bus when a login fails.
        authPresenter = ((AppComponent) App.appComponent).authBusProvider.get();

        // Requesting the server auth code is what lets handleSignInResult pass
        // account.getServerAuthCode() on to the server login.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();
        btnGoogleAuth.setOnClickListener(new GoogleAuthClickListener(AuthMainPageGoogleDelegation.this));
    }

    /**
     * Logs the user in to the server with the given Google account.
     * @param acct the signed-in Google account
     * @param authCode the server auth code of the account
     */
    public void loginWithGoogle(GoogleSignInAccount acct, String authCode) {
        // Given name, family name and ID token fall back to an empty string when Google returns
        // null; the id and email are passed through unchanged.
        String personId = acct.getId();

        String tmpVal = AppStrings.DEFAULT;
        String firstName = (acct.getGivenName() == null ? "" : acct.getGivenName());
        String lastName = (acct.getFamilyName() == null ? "" : acct.getFamilyName());
        String token = (acct.getIdToken() == null ? "" : acct.getIdToken());

        // Kept in a field because GoogleErrorListener only offers account binding while autoLogin
        // is set.
        autoLogin = new AutoLogin();
        autoLogin.setGoogleId(personId);
        autoLogin.setGoogleAuthorizationCode(authCode);
        autoLogin.setGoogleEmail(acct.getEmail());
        autoLogin.setGoogleFirstName(firstName);
        autoLogin.setGoogleLastName(lastName);
        autoLogin.setGoogleIdToken(token);
        autoLogin.setSite_id("G");

        // LoginManager gets the application context; success goes to GoogleLoginCallback and
        // errors to GoogleErrorListener.
        if (context != null) {
            LoginManager.getInstance(context.getApplicationContext()).googleLogin(autoLogin, new GoogleLoginCallback(this), new GoogleErrorListener(context));
        }
    }

    public final GAParam getGaParam() {
        // Returns the parent fragment's GAParam only when the parent implements GAParamProvider; a
        // missing parent or any other parent type gives null.
        return (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof GAParamProvider) ? ((GAParamProvider) fragment.getParentFragment()).getParam() : null;
    }

    /**
     * Handles the result of the Google sign-in flow.
     *
     * @param data the result intent of the sign-in activity
     */
    public void handleSignInResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult throws ApiException when sign-in did not succeed, for example when the
            // user cancels; in that case no login request is sent and no LoginFailEvent is posted.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            loginWithGoogle(account, account.getServerAuthCode());
        } catch (ApiException e) {
            AppUtils.trace();
            e.getStatusCode();
        }
    }

    /**
     * Shows server status errors in one non-cancelable alert: a dialog still showing from an
     * earlier error is dismissed before the new one replaces it in errorDialog. Other errors get
     * only the ErrorHandler base handling.
     */
    public class GoogleErrorDialogListener extends ErrorHandler {
        public GoogleErrorDialogListener(Context context) {
            super(context);
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            AppUtils.trace();
            if (error instanceof NWServiceStatusError) {
                if (AuthMainPageGoogleDelegation.this.errorDialog != null && AuthMainPageGoogleDelegation.this.errorDialog.isShowing()) {
                    AuthMainPageGoogleDelegation.this.errorDialog.dismiss();
                }
                AuthMainPageGoogleDelegation.this.errorDialog = (new AlertDialog.Builder(AuthMainPageGoogleDelegation.this.context))
                        .setTitle(R.string.pr_general_erroralert)
                        .setMessage(AppHelper.getErrorMessage(error, context))
                        .setNegativeButton(R.string.pr_general_ok, null)
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * Handles errors from the Google server login. A status error with code "200" counts as
     * handled and ends with no toast or event; every other error shows a toast and posts
     * LoginFailEvent on the auth bus.
     */
    public class GoogleErrorListener extends ErrorHandler {

        public GoogleErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            AppUtils.trace();
            boolean errorHandled = false;
            if (error instanceof NWServiceStatusError) {
                NWServiceStatusError wsError = (NWServiceStatusError) error;
                TStatus tstatus = wsError.getTstatus();
                Object errorObj = wsError.getObject();

                if (tstatus != null && "200".equals(tstatus.getCode())) {
                    errorHandled = true;
                    // The binding prompt needs both a pending autoLogin and a TGoogleLoginWrapper
                    // payload; a "200" status without them is still treated as handled, so nothing
                    // is shown.
                    if (autoLogin != null && (errorObj != null && errorObj instanceof TGoogleLoginWrapper)) {
                        TGoogleLoginWrapper wrapper = (TGoogleLoginWrapper) errorObj;
                        TMember member = wrapper.getMember();
                        if (member != null && !bindDialogShown) {
                            // Set before the dialog is shown so that a repeated "200" response
                            // does not open a second binding dialog while this flag stays true.
                            bindDialogShown = true;
                            // The message names the address from member.getBindEmail(); the
                            // positive button hands the member to BindEmailListener and the
                            // negative one only closes the dialog.
                            String body = context.getString(R.string.pr_login_email_address_registered_message_google, member.getBindEmail());
                            (new AlertDialog.Builder(context))
                                    .setTitle(R.string.pr_login_email_address_registered)
                                    .setMessage(body)
                                    .setPositiveButton(R.string.pr_login_yes_bind, new BindEmailListener(AuthMainPageGoogleDelegation.this, member))
                                    .setNegativeButton(R.string.pr_login_login_with_original, null)
                                    .setCancelable(false)
                                    .setOnDismissListener(new BindDismissListener(AuthMainPageGoogleDelegation.this))
                                    .show();
                        }
                    }
                }
            }
            if (errorHandled) {
                return;
            }
            // Reached for non-status errors and for any status code other than "200".
            Toast.makeText(context, AppHelper.getErrorMessage(error, context), Toast.LENGTH_SHORT).show();
            authPresenter.post(new LoginFailEvent());
        }
    }
}

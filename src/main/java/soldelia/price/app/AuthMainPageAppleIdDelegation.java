/*
 * Drives Sign in with Apple on the auth screen: it binds the Apple button, wires it to a sign-in
 * service, and sends the returned authorization code to the login manager. Success posts
 * LoginDoneEvent on the auth event bus. Failures pass through AppleLoginErrorListener, whose
 * handleSinginResponse offers, once, to bind an already registered email account when the server
 * answers with status 200. autoLogin is created on sign-in success and read later by the error
 * handling and by showEmailConfirmation, so both depend on a sign-in having completed.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import soldelia.price.app.di.AppComponent;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.AppleLoginDismissListener;
import soldelia.price.app.BindAccountClickListener;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppUtils;
import soldelia.price.event.AppEvents.LoginFailEvent;
import soldelia.price.event.AppEvents.ShowFragmentEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleCallback;
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleConfiguration;
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleService;
import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.dto.AutoLogin;
import soldelia.price.dto.TAppleLoginWrapper;
import soldelia.price.dto.TMember;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

public class AuthMainPageAppleIdDelegation {


    @BindView(R.id.btnAppleAuth)
    public SignInWithAppleButton btnAppleAuth;
    /**
     * The fragment's activity, captured at construction and used for toasts, dialogs and the
     * loading indicator.
     */
    public Context context = null;
    public Fragment fragment = null;
    /**
     * Marked for injection, but the constructor assigns it directly from the app component's auth
     * bus provider.
     */
    @Inject
    @Named("Auth")
    public de.greenrobot.event.EventBus loginDispatcher;
    /**
     * Holds the Apple authorization code from the latest successful sign-in; null before any.
     */
    public AutoLogin autoLogin = null;
    /**
     * Latches once the bind-account dialog has been shown, so later errors do not open it again
     * from this handler.
     */
    public boolean registrationPrompted = false;

    /**
     * The current service-error dialog, kept so that a new one can dismiss it first.
     */
    public AlertDialog errorDialog = null;

    /**
     * Chooses between a dialog and a pushed fragment in showEmailConfirmation.
     */
    public boolean fromSettings = false;

    public AuthMainPageAppleIdDelegation(Fragment authFrag, View view, boolean fromSettings) {
        // Binding must come first, because btnAppleAuth is read below to build the fragment tag.
        ButterKnife.bind(this, view);
        context = authFrag.getActivity();
        this.fragment = authFrag;
        this.fromSettings = fromSettings;
        loginDispatcher = ((AppComponent) App.appComponent).authBusProvider.get();



        // The scope asks for name and email; the redirect URL comes from the app configuration.
        SignInWithAppleConfiguration configuration = new SignInWithAppleConfiguration(
                "APPLE_SERVICES_ID",
                AppConfigHolder.from(context).getAppleLogin().getRedirectUrl(),
                "name email"
        );
        // the button opens the Apple sign-in dialog through the service on click
        FragmentManager childFragmentManager = authFrag.getChildFragmentManager();
        // The tag includes the button's view id, so each button gets its own dialog fragment tag
        // under the child fragment manager.
        String fragmentTag = "SignInWithAppleButton-" + btnAppleAuth.getId() + "-SignInWebViewDialogFragment";
        SignInWithAppleService service = new SignInWithAppleService(childFragmentManager, fragmentTag, configuration, callback);
        btnAppleAuth.setOnClickListener(v -> service.show());
    }

    /**
     * Java runs field initializers before the constructor body, so this is already non-null when
     * the constructor hands it to the service.
     */
    public SignInWithAppleCallback callback = new SignInWithAppleCallback() {
        @Override
        public void onSignInWithAppleSuccess(String authorizationCode) {
            // The server reads the Apple account from the authorization code.
            autoLogin = new AutoLogin();
            autoLogin.setAppleAuthorizationCode(authorizationCode);
            // The loading indicator shown here is hidden either by the success lambda or by the
            // error listener.
            AppUtils.showLoading(context);
            soldelia.price.util.LoginManager.getInstance(context).login(autoLogin, response -> {
                AppUtils.hideLoading();
                loginDispatcher.post(new soldelia.price.event.AppEvents.LoginDoneEvent());
            }, new AppleLoginErrorListener(context));
        }

        @Override
        public void onSignInWithAppleFailure(Throwable error) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Cancelling is ignored: no toast and no event.
        @Override
        public void onSignInWithAppleCancel() {
        }
    };

    /** The Apple button's text (the button shows it in its own text view). */
    public final void setButtonText(String text) {
        ((android.widget.TextView) btnAppleAuth.findViewById(com.willowtreeapps.signinwithapplebutton.R.id.textView)).setText(text);
    }

    /**
     * autoLogin goes into the arguments only when present. From settings it shows a dialog;
     * otherwise, or with no activity, it pushes a fragment. That path requires the parent fragment
     * to be a LoReContainer, or the cast throws.
     */
    public final void showEmailConfirmation() {
        Bundle bundle = new Bundle();
        AutoLogin loginData = autoLogin;
        if (loginData != null) {
            bundle.putSerializable("BUNDLE_KEY_AUTO_LOGIN", autoLogin);
        }
        if (fromSettings && fragment.getActivity() != null) {
            LoReAppleEmailConfirmDialogFragment emailConfirmDialogFragment = new LoReAppleEmailConfirmDialogFragment();
            emailConfirmDialogFragment.setArguments(bundle);
            emailConfirmDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), LoReAppleEmailConfirmDialogFragment.class.getName());
        } else {

            LoReContainer registerFlow = (LoReContainer) fragment.getParentFragment();
            LoReAppleEmailConfirmFragment emailConfirmFragment = new LoReAppleEmailConfirmFragment();
            emailConfirmFragment.setArguments(bundle);
            // The container becomes the confirmation fragment's callback; the fragment itself is
            // posted on the auth bus for a subscriber to handle.
            emailConfirmFragment.callback = registerFlow;
            ShowFragmentEvent event = new ShowFragmentEvent(fragment, emailConfirmFragment);
            loginDispatcher.post(event);
        }
    }



    /**
     * A status-200 reply is left to the bind-account flow and gets no toast and no LoginFailEvent;
     * any other error shows a toast and posts LoginFailEvent.
     */
    public class AppleLoginErrorListener extends ErrorHandler {
        public AppleLoginErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Base handling runs first, then the loading indicator from the sign-in is hidden.
            super.onErrorResponse(error);
            AppUtils.hideLoading();
            boolean responseHandled = handleSinginResponse(error);
            if (responseHandled) return;

            Context context = AuthMainPageAppleIdDelegation.this.context;
            Toast.makeText(context,
                    AppHelper.getErrorMessage(error, context),
                    Toast.LENGTH_SHORT).show();
            loginDispatcher.post(new LoginFailEvent());
        }
    }

    /**
     * Shows a non-cancelable error dialog only for NWServiceStatusError and dismisses any earlier
     * one still showing; other errors just hide the loading indicator.
     */
    public class ServiceErrorDialogListener extends ErrorHandler {
        public ServiceErrorDialogListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            AppUtils.hideLoading();

            if (error instanceof NWServiceStatusError) {
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
                errorDialog = new android.app.AlertDialog.Builder(AuthMainPageAppleIdDelegation.this.context)
                        .setTitle(R.string.pr_general_erroralert)
                        .setMessage(AppHelper.getErrorMessage(error, AuthMainPageAppleIdDelegation.this.context))
                        .setNeutralButton(R.string.pr_general_ok, null)
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * Returns true exactly when the status code is the string 200, even if no dialog appears. The
     * dialog also needs autoLogin, a TAppleLoginWrapper payload with member data, and
     * registrationPrompted still false; for example, a second status-200 error returns true but
     * shows nothing.
     */
    private boolean handleSinginResponse(VolleyError error) {

        if (error == null) return false;
        if (!(error instanceof NWServiceStatusError)) return false;

        NWServiceStatusError nwServiceStatusError = (NWServiceStatusError) error;
        TStatus tstatus = nwServiceStatusError.getTstatus();
        Object obj = nwServiceStatusError.getObject();
        // A missing status gives a null code, so the method returns false.
        String errCode = tstatus != null ? tstatus.getCode() : null;
        boolean needProposeBindingAccount = "200".equals(errCode);

        if (needProposeBindingAccount && autoLogin != null && obj != null && obj instanceof TAppleLoginWrapper) {
            TAppleLoginWrapper wrapper = (TAppleLoginWrapper) obj;
            TMember memberData = wrapper.getMemberData();

            if (memberData != null && !registrationPrompted) {
                // Set before show, so a repeated error cannot stack a second dialog.
                registrationPrompted = true;
                // The message names the email already bound to the member; the positive button
                // binds through BindAccountClickListener, and the negative button just closes the
                // dialog.
                new android.app.AlertDialog.Builder(context)
                        .setTitle(R.string.pr_login_email_address_registered)
                        .setMessage(context.getString(R.string.pr_login_email_address_registered_message_apple, memberData.getBindEmail()))
                        .setCancelable(false)
                        .setPositiveButton(R.string.pr_login_yes_bind, new BindAccountClickListener(this, memberData))
                        .setNegativeButton(R.string.pr_login_login_with_original, null)
                        .setOnDismissListener(new AppleLoginDismissListener(this))
                        .show();
            }
        }
        return needProposeBindingAccount;
    }
}

/*
 * Runs the Facebook login option on the auth screen: the button hands its click to
 * FbLoginClickListener, and FbLoginErrorListener handles Volley errors. A status-200 error offers,
 * once, to bind the existing email account. bindFacebookAccount then asks the auth bus to show the
 * binding fragment with the Facebook id, token, member id and username taken from autoLogin.
 * getGaParam passes on the parent fragment's GAParam when it provides one.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import soldelia.price.app.di.AppComponent;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.BindFragments;
import soldelia.price.app.FbBindYesListener;
import soldelia.price.app.FbDismissListener;
import soldelia.price.app.FbLoginClickListener;
import soldelia.price.util.AppUtils;
import soldelia.price.event.AppEvents.LoginFailEvent;
import soldelia.price.event.AppEvents.ShowFragmentEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.dto.AutoLogin;
import soldelia.price.dto.GAParam;
import soldelia.price.dto.TFbLoginWrapper;
import soldelia.price.dto.TMember;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

public class AuthMainPageFbDelegation {

    /**
     * The fragment's activity, captured at construction and used for toasts and dialogs.
     */
    public Context context = null;
    public Fragment fragment = null;
    @BindView(R.id.btnFbAuth)
    public View btnFbAuth;
    @BindView(R.id.txtFbTitle)
    public TextView txtFbTitle;
    @Inject
    @Named("Auth")
    public de.greenrobot.event.EventBus loginDispatcher;
    /**
     * Login data read by bindFacebookAccount; it must be non-null before the bind dialog can
     * appear.
     */
    public AutoLogin autoLogin = null;
    /**
     * Latches once this instance has shown the bind dialog.
     */
    public boolean registrationPrompted = false;

    /**
     * The current service-error dialog, dismissed before a new one replaces it.
     */
    public AlertDialog errorDialog = null;

    public AuthMainPageFbDelegation(Fragment authFrag, View view) {
        ButterKnife.bind(this, view);
        // The fragment must already be attached, because its activity is dereferenced just below.
        Activity activity = authFrag.getActivity();
        context = activity;
        this.fragment = authFrag;
        App app = (App) activity.getApplication();
        // Assigned directly from the app component despite the injection annotation.
        loginDispatcher = ((AppComponent) App.appComponent).authBusProvider.get();

        // The click listener receives this delegation, so it can reach autoLogin and the other
        // public fields.
        btnFbAuth.setOnClickListener(new FbLoginClickListener(this));
    }

    /**
     * Returns the parent's GA parameters only if the parent implements GAParamProvider, else null.
     */
    public final GAParam getGaParam() {
        Fragment frag = fragment;
        if (frag.getParentFragment() != null && frag.getParentFragment() instanceof GAParamProvider)
            return ((GAParamProvider) frag.getParentFragment()).getGaParam();
        return null;
    }

    /**
     * Without autoLogin all four arguments are null. The parent fragment must be a
     * LoReContainer, or the cast throws.
     */
    public void bindFacebookAccount() {
        String fbId = null, accessToken = null, mid = null, username = null;
        AutoLogin autoLoginData = autoLogin;
        if (autoLoginData != null) {
            fbId = autoLoginData.getFbId();
            accessToken = autoLoginData.getFbToken();
            mid = autoLoginData.getLoginMid();
            username = autoLoginData.getLoginUsername();
        }
        Bundle args = new Bundle();
        args.putString("fbId", fbId);
        args.putString("fbAccessToken", accessToken);
        args.putString("bindMid", mid);
        args.putString("bindUsername", username);
        // The binding fragment is built with the parent container and posted on the auth bus for a
        // subscriber to handle.
        ShowFragmentEvent event = new ShowFragmentEvent(fragment,
                BindFragments.newInstance((LoReContainer) fragment.getParentFragment(), args)
        );
        loginDispatcher.post(event);

    }

    /**
     * A status-200 reply is left to the bind-account flow and skips the toast and LoginFailEvent;
     * any other error shows a toast and posts LoginFailEvent.
     */
    public class FbLoginErrorListener extends ErrorHandler {
        public FbLoginErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            AppUtils.hideLoading();
            boolean responseHandled = handleFbLoginResponse(error);
            if (responseHandled) return;

            Context context = AuthMainPageFbDelegation.this.context;
            Toast.makeText(context,
                    AppHelper.getErrorMessage(error, context),
                    Toast.LENGTH_SHORT).show();
            loginDispatcher.post(new LoginFailEvent());
        }
    }

    /**
     * Shows a non-cancelable dialog only for NWServiceStatusError and replaces any one still
     * showing; other errors only hide the loading indicator.
     */
    public class FbServiceErrorDialogListener extends ErrorHandler {
        public FbServiceErrorDialogListener(Context context) {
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
                errorDialog = new android.app.AlertDialog.Builder(AuthMainPageFbDelegation.this.context)
                        .setTitle(R.string.pr_general_erroralert)
                        .setMessage(AppHelper.getErrorMessage(error, AuthMainPageFbDelegation.this.context))
                        .setNeutralButton(R.string.pr_general_ok, null)
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * True whenever the status code is the string 200, even if no dialog is shown. The dialog also
     * requires autoLogin, a TFbLoginWrapper payload carrying member data, and registrationPrompted
     * still false; for example, a second status-200 error after the first dialog returns true
     * without showing anything.
     */
    private boolean handleFbLoginResponse(VolleyError error) {

        if (error == null) return false;
        if (!(error instanceof NWServiceStatusError)) return false;

        NWServiceStatusError errorRes = (NWServiceStatusError) error;
        TStatus status = errorRes.getTstatus();
        Object wrapper = errorRes.getObject();
        String errCode = status != null ? status.getCode() : null;
        boolean needProposeBindingAccount = "200".equals(errCode);

        if (needProposeBindingAccount && autoLogin != null && wrapper != null && wrapper instanceof TFbLoginWrapper) {
            TFbLoginWrapper fbLoginDetail = (TFbLoginWrapper) wrapper;
            TMember tMember = fbLoginDetail.getMemberData();


            if (tMember != null && !registrationPrompted) {
                // Latched before show, so repeated errors cannot stack dialogs.
                registrationPrompted = true;
                // The message names the member's bound email; the positive button binds through
                // FbBindYesListener, and the negative button just closes the dialog.
                new android.app.AlertDialog.Builder(context)
                        .setTitle(R.string.pr_login_email_address_registered)
                        .setMessage(context.getString(R.string.pr_login_email_address_registered_message, tMember.getBindEmail()))
                        .setCancelable(false)
                        .setPositiveButton(R.string.pr_login_yes_bind, new FbBindYesListener(this, tMember))
                        .setNegativeButton(R.string.pr_login_login_with_original, null)
                        .setOnDismissListener(new FbDismissListener(this))
                        .show();
            }
        }
        return needProposeBindingAccount;
    }
}

/*
 * Shows a screen where the user enters the code mailed to the Google email held in an AutoLogin,
 * and sends the matching server requests. The AutoLogin comes from the fragment arguments and
 * supplies the email or login mid for each request, so it must be present before any button is
 * pressed. Confirm either verifies a typed code or, when the box is empty, asks whether the email
 * is already verified; resend asks for the mail again. Each click disables its button until the
 * shared error listener or a setup failure enables it again. startGoogleSignIn opens the sign-in
 * screen, whose result returns to onActivityResult under request code 4545 and is passed to
 * LoginManager with the server auth code.
 */
package soldelia.price.app;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import soldelia.price.app.BaseFragment2;
import soldelia.price.app.EmailCodeEditorActionListener;
import soldelia.price.app.GoogleLoginDialogErrorHandler;
import soldelia.price.app.GoogleLoginDialogSuccessListener;
import soldelia.price.app.ResendEmailDialogCallback;
import soldelia.price.app.SendLoginMidDialogCallback;
import soldelia.price.app.VerifyEmailCodeDialogCallback;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LogUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import soldelia.price.dto.AutoLogin;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

public class LoReGoogleEmailConfirmDialogFragment extends BaseFragment2
{
    public static final String TAG = LoReGoogleEmailConfirmDialogFragment.class.getSimpleName();

    @BindView( R.id.etEmailVerifyCode )
    public EditText etEmailVerifyCode;
    @BindView( R.id.btnConfirm )
    public View btnConfirm;
    @BindView( R.id.btnResendEmail )
    public TextView btnResendEmail;
    @BindView( R.id.tvPhone )
    public TextView tvPhone;
    @BindView( R.id.scrollView )
    public ScrollView scrollView;

    /**
     * The alert last shown by showMessageDialog; it is kept so the next call can dismiss it first,
     * which leaves at most one such alert on screen.
     */
    public Dialog dialog;
    /**
     * Read from the arguments under BUNDLE_KEY_AUTO_LOGIN; it supplies the Google email and login
     * mid for requests and receives the server auth code after sign-in.
     */
    public AutoLogin autoLogin;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = this.getArguments();
        if (data != null) {
            autoLogin = (AutoLogin) data.getSerializable("BUNDLE_KEY_AUTO_LOGIN");
        }

        // Assumes the arguments carried an AutoLogin; an email with no text only raises a debug
        // alert, and the buttons stay wired.
        if (!AppUtils.hasText(autoLogin.getGoogleEmail())){
            showMessageDialog(getString(R.string.pr_general_erroralert), "[Debug] No data found!",  null);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the sign-in started with the same request code is handled here; other
        // codes reach only the superclass.
        if( requestCode == 4545 ){
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which skips
                // the login call and runs the catch block.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String authCode = account.getServerAuthCode();
                // The auth code is stored on the shared AutoLogin, so the login request below
                // carries it.
                autoLogin.setGoogleAuthorizationCode(authCode);

                LoginManager loginManager = LoginManager.getInstance(getActivity());
                // This path does not hide the loading indicator itself; the result reaches this
                // fragment through the listener and the handler it is given.
                loginManager.loginWithGoogle( autoLogin, new GoogleLoginDialogSuccessListener(this), new GoogleLoginDialogErrorHandler(this, getActivity()) );
            }
            catch ( ApiException e ){
                // A failed sign-in is printed, the spinner is hidden, an error dialog is shown and
                // the buttons are enabled again.
                e.printStackTrace();
                AppUtils.hideLoading();
                showMessageDialog(null, getString(R.string.pr_general_erroralert), null);
                enableButtons();
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.register, menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate( R.layout.fragment_email_confirm_facebook, container, false);
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to run before the listeners below are set, because the bound fields are null
        // until then.
        ButterKnife.bind(this, view);

        btnConfirm.setOnClickListener(confirmClickListener);
        btnResendEmail.setOnClickListener(resendClickListener);
        // Keyboard actions in the code box are handled by EmailCodeEditorActionListener, which is
        // given this fragment.
        etEmailVerifyCode.setOnEditorActionListener( new EmailCodeEditorActionListener(this) );
    }


    /**
     * Saves "G" under KEY_LOGIN_METHOD before the sign-in screen opens; the outcome comes back to
     * onActivityResult under request code 4545.
     */
    public final void startGoogleSignIn(){
        AppUtils.showLoading(getActivity());
        // The default options plus the profile scope and the server client id, as the login page asks.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("profile"))
                .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();

        Context context = getContext();
        // The client is built again from these options on each call and is not kept after the
        // intent is launched.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        AppHelper.savePreference(getContext(), "KEY_LOGIN_METHOD", "G");
        AppUtils.showLoading(getContext());
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 4545);
    }


    /**
     * Sends the stored Google email to confirmGoogleBind so the confirmation mail is sent again.
     */
    public final View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button is disabled before anything else, so a second tap cannot start a
            // duplicate request while one is pending.
            v.setEnabled(false);
            try {
                String email = autoLogin.getGoogleEmail();
                AppUtils.showLoading(getActivity());
                TPhoneService phoneService = TPhoneService.createSafely(getActivity());
                ResendEmailDialogCallback callback = new ResendEmailDialogCallback(LoReGoogleEmailConfirmDialogFragment.this);
                FragmentActivity activity = getActivity();
                getResources().getString(R.string.pr_general_erroralert);
                phoneService.confirmGoogleBind(
                        callback,
                        new EmailConfirmDialogErrorListener(activity),
                        email);
            }
            catch (Exception e){
                String tag = LogUtils.TAG;
                // A failure before the request is sent re-enables only the button that was tapped,
                // so the user can try again.
                v.setEnabled(true);
            }
        }
    };

    /**
     * A typed code is checked with verifyGoogleBind; an empty box instead asks
     * isGoogleEmailVerified with the login mid.
     */
    public final View.OnClickListener confirmClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            v.setEnabled(false);
            try {
                String emailVerifyCode = etEmailVerifyCode.getText().toString();
                String tag = LogUtils.TAG;
                // Trimming makes a box holding only spaces, such as "   ", count as empty and take
                // the verified-check branch; " 1234 " is sent as "1234".
                emailVerifyCode = (emailVerifyCode == null ? "" : emailVerifyCode).trim();
                if( emailVerifyCode.length() > 0 ) {
                    String email = autoLogin.getGoogleEmail();
                    AppUtils.showLoading(getActivity());
                    TPhoneService phoneService = TPhoneService.createSafely(getActivity());
                    VerifyEmailCodeDialogCallback callback = new VerifyEmailCodeDialogCallback(LoReGoogleEmailConfirmDialogFragment.this);
                    FragmentActivity activity = getActivity();
                    getResources().getString(R.string.pr_general_erroralert);
                    phoneService.verifyGoogleBind(
                            callback,
                            new EmailConfirmDialogErrorListener(activity),
                            email, emailVerifyCode);
                }
                else{
                    String loginMid = autoLogin.getLoginMid();
                    AppUtils.showLoading(getActivity());
                    // This branch passes the fragment itself to createSafely, while the other
                    // requests pass the activity.
                    TPhoneService phoneService = TPhoneService.createSafely(LoReGoogleEmailConfirmDialogFragment.this);
                    SendLoginMidDialogCallback callback = new SendLoginMidDialogCallback(LoReGoogleEmailConfirmDialogFragment.this);
                    FragmentActivity activity = getActivity();
                    getResources().getString(R.string.pr_general_erroralert);
                    phoneService.isGoogleEmailVerified(
                            callback,
                            new EmailConfirmDialogErrorListener(activity),
                            loginMid);
                }
            }
            catch (Exception e){
                String tag = LogUtils.TAG;
                v.setEnabled(true);
            }
        }
    };


    /**
     * Error listener shared by all three requests. After the base ErrorHandler runs, it hides the
     * loading indicator, shows the server message only for NWServiceStatusError, and then
     * re-enables both buttons so the user can retry.
     */
    public class EmailConfirmDialogErrorListener extends ErrorHandler {

        public EmailConfirmDialogErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            error.printStackTrace();
            AppUtils.hideLoading();

            // Other Volley errors get no dialog from this method, but the buttons are still
            // enabled again below.
            if (error instanceof NWServiceStatusError){
                String message = AppHelper.getErrorMessage(error, LoReGoogleEmailConfirmDialogFragment.this.getActivity());
                showMessageDialog(null, message, null);
            }

            enableButtons();
        }
    }


    /**
     * Called after failures to make both buttons usable again; the null checks skip a button that
     * is not bound yet.
     */
    public final void enableButtons(){
        if (btnConfirm != null && btnConfirm instanceof View){
            btnConfirm.setEnabled(true);
        }

        if (btnResendEmail != null && btnResendEmail instanceof TextView){
            btnResendEmail.setEnabled(true);
        }
    }


    /**
     * Shows a non-cancelable alert with one confirm button that runs listener, or just closes the
     * alert when listener is null.
     */
    public final void showMessageDialog( String title, String message, DialogInterface.OnClickListener listener ){
        // Dismissing the earlier alert first stops alerts from stacking when several errors arrive
        // in a row.
        if( dialog != null ){
            dialog.dismiss();
            dialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The error paths pass a null title, which leaves the alert without a title bar.
        if( title != null ) {
            builder.setTitle( title );
        }
        // Since it cannot be cancelled, neither back nor a tap outside closes the alert; only its
        // button does.
        builder.setMessage( message )
                .setPositiveButton( getResources().getString(R.string.pr_general_confirm), listener )
                .setCancelable( false );
        dialog = builder.create();
        if( dialog != null ) {
            dialog.show();
        }
    }
}

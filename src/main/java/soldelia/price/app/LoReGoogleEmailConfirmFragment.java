/*
 * Toolbar version of the Google email confirmation screen. The user enters the code mailed to the
 * email held in the AutoLogin taken from the arguments, and the buttons send verify,
 * verified-check or resend requests that share one error listener. It also finds a BaseActivity
 * host when attached, so the skip menu item can end registration when that host is a
 * LoReContainer. startGoogleSignIn opens the sign-in screen, and onActivityResult passes the
 * returned server auth code to LoginManager. Unlike the dialog version, a failed sign-in does not
 * re-enable the buttons.
 */
package soldelia.price.app;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.app.GoogleLoginFragmentErrorHandler;
import soldelia.price.app.GoogleLoginFragmentSuccessListener;
import soldelia.price.app.ResendEmailFragmentCallback;
import soldelia.price.app.SendLoginMidFragmentCallback;
import soldelia.price.app.VerifyEmailCodeFragmentCallback;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LogUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.app.BaseActivity;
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

public class LoReGoogleEmailConfirmFragment extends BaseToolbarFragment
{
    public static final String TAG = LoReGoogleEmailConfirmFragment.class.getSimpleName();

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

    public Dialog dialog;
    /**
     * Set in onAttach to the parent fragment or the activity when either is a BaseActivity, and
     * null otherwise; only the skip menu item reads it.
     */
    public BaseActivity host;
    public AutoLogin autoLogin;


    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = this.getArguments();
        if (data != null) {
            autoLogin = (AutoLogin) data.getSerializable("BUNDLE_KEY_AUTO_LOGIN");
        }

        // Assumes the arguments carried an AutoLogin; an empty email only raises a debug alert.
        if (!AppUtils.hasText(autoLogin.getGoogleEmail())) {
            showMessageDialog(getString(R.string.pr_general_erroralert), "[Debug] No data found!",  null);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the sign-in started with the same request code is handled here;
        // getResult throws ApiException on failure or cancel.
        if( requestCode == 4545 ){
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String authCode = account.getServerAuthCode();
                // The server auth code is stored on the shared AutoLogin so the login request
                // carries it.
                autoLogin.setGoogleAuthorizationCode(authCode);

                LoginManager loginManager = LoginManager.getInstance(getActivity());
                loginManager.loginWithGoogle( autoLogin, new GoogleLoginFragmentSuccessListener(this), new GoogleLoginFragmentErrorHandler(this, getActivity()) );
            }
            catch ( ApiException e ){
                // A failed sign-in hides the loading indicator and shows an error dialog.
                e.printStackTrace();
                AppUtils.hideLoading();
                showMessageDialog(null, getString(R.string.pr_general_erroralert), null);
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // The host is filled only while still null, so a later attach keeps the first one, and
            // the parent fragment is checked before the activity.
            if (host == null){
                if (this.getParentFragment() instanceof BaseActivity){
                    host = (BaseActivity) getParentFragment();
                }
                else if (activity instanceof BaseActivity){
                    host = (BaseActivity) activity;
                }
            }
        }
        catch (ClassCastException e){
            String tag = LogUtils.TAG;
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is reported as handled, and nothing runs.
        if( item == null ){
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_skip: {
                // Skip works only when the host is a LoReContainer; on other hosts the item
                // is still consumed.
                if( host != null && host instanceof LoReContainer ){
                    ((LoReContainer)host).skipRegistration();
                }
                break;
            }
            default:
                // Items other than skip go to the toolbar base class, which decides whether they
                // are handled.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        btnConfirm.setOnClickListener(confirmClickListener);
        btnResendEmail.setOnClickListener(resendClickListener);
        // Pressing done on the keyboard taps the confirm button, so it takes the same
        // disable-and-send path as a real tap.
        etEmailVerifyCode.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // 6 is the IME "done" action
                if( actionId == 6 ){
                    View confirmButton = LoReGoogleEmailConfirmFragment.this.btnConfirm;
                    if( confirmButton != null ){
                        confirmButton.performClick();
                    }
                    // The done action is consumed even when no button is bound, so the keyboard
                    // does nothing further with it.
                    return true;
                }
                return false;
            }
        } );
    }


    /**
     * Saves "G" under KEY_LOGIN_METHOD, then opens the sign-in screen; its result returns to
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
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        AppHelper.savePreference(getContext(), "KEY_LOGIN_METHOD", "G");
        AppUtils.showLoading(getContext());
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 4545);
    }


    /**
     * Asks confirmGoogleBind to send the confirmation mail again to the stored Google email.
     */
    public final View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabling the button first stops a second tap from sending a duplicate request while
            // one is pending.
            v.setEnabled(false);
            try {
                String email = autoLogin.getGoogleEmail();
                AppUtils.showLoading(getActivity());
                TPhoneService phoneService = TPhoneService.createSafely(getActivity());
                ResendEmailFragmentCallback callback = new ResendEmailFragmentCallback(LoReGoogleEmailConfirmFragment.this);
                FragmentActivity activity = getActivity();
                getResources().getString(R.string.pr_general_erroralert);
                phoneService.confirmGoogleBind(
                        callback,
                        new EmailConfirmFragmentErrorListener(activity),
                        email);
            }
            catch (Exception e){
                String tag = LogUtils.TAG;
                // A failure before the request goes out re-enables only the button that was
                // tapped.
                v.setEnabled(true);
            }
        }
    };

    /**
     * A typed code goes to verifyGoogleBind with the email; an empty box asks
     * isGoogleEmailVerified with the login mid.
     */
    public final View.OnClickListener confirmClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            v.setEnabled(false);
            try {
                String emailVerifyCode = etEmailVerifyCode.getText().toString();
                String tag = LogUtils.TAG;
                // After trimming, "   " counts as empty and takes the verified-check branch, while
                // " 1234 " is sent as "1234".
                emailVerifyCode = (emailVerifyCode == null ? "" : emailVerifyCode).trim();
                if( emailVerifyCode.length() > 0 ) {
                    String email = autoLogin.getGoogleEmail();
                    AppUtils.showLoading(getActivity());
                    TPhoneService phoneService = TPhoneService.createSafely(getActivity());
                    VerifyEmailCodeFragmentCallback callback = new VerifyEmailCodeFragmentCallback(LoReGoogleEmailConfirmFragment.this);
                    FragmentActivity activity = getActivity();
                    getResources().getString(R.string.pr_general_erroralert);
                    phoneService.verifyGoogleBind(
                            callback,
                            new EmailConfirmFragmentErrorListener(activity),
                            email, emailVerifyCode);
                }
                else{
                    String loginMid = autoLogin.getLoginMid();
                    AppUtils.showLoading(getActivity());
                    // This branch passes the fragment to createSafely, while the others pass the
                    // activity.
                    TPhoneService phoneService = TPhoneService.createSafely(LoReGoogleEmailConfirmFragment.this);
                    SendLoginMidFragmentCallback callback = new SendLoginMidFragmentCallback(LoReGoogleEmailConfirmFragment.this);
                    FragmentActivity activity = getActivity();
                    getResources().getString(R.string.pr_general_erroralert);
                    phoneService.isGoogleEmailVerified(
                            callback,
                            new EmailConfirmFragmentErrorListener(activity),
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
     * Error listener shared by all three requests. After the base ErrorHandler, it hides the
     * loading indicator, shows the server message only for NWServiceStatusError, and then
     * re-enables both buttons.
     */
    public class EmailConfirmFragmentErrorListener extends ErrorHandler {

        public EmailConfirmFragmentErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            error.printStackTrace();
            AppUtils.hideLoading();

            // Other Volley errors get no dialog here, but the buttons are still enabled again.
            if (error instanceof NWServiceStatusError){
                String message = AppHelper.getErrorMessage(error, LoReGoogleEmailConfirmFragment.this.getActivity());
                showMessageDialog(null, message, null);
            }

            enableButtons();
        }
    }


    /**
     * The null checks skip a button that is not bound yet, so failures arriving early do not throw
     * here.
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
     * Replaces any earlier alert from this method with a non-cancelable one whose single confirm
     * button runs listener, or just closes it when listener is null.
     */
    public final void showMessageDialog( String title, String message, DialogInterface.OnClickListener listener ){
        // Dismissing the old alert first keeps repeated errors from stacking alerts.
        if( dialog != null ){
            dialog.dismiss();
            dialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if( title != null ) {
            builder.setTitle( title );
        }
        // With cancelling off, only the confirm button closes the alert.
        builder.setMessage( message )
                .setPositiveButton( getResources().getString(R.string.pr_general_confirm), listener )
                .setCancelable( false );
        dialog = builder.create();
        if( dialog != null ) {
            dialog.show();
        }
    }


    @Override
    public String getSubtitle(){
        // Null means the toolbar gets no subtitle.
        return null;
    }


    @Override
    public int getTitleResId(){
        // The toolbar title is the email-register string.
        return R.string.pr_email_register;
    }


    @Override
    public boolean showsBackButton(){
        // The toolbar shows a back button on this screen.
        return true;
    }
}

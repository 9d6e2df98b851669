/*
 * Toolbar screen step that confirms the email bound to an Apple login, working from an AutoLogin
 * passed in the fragment arguments. The confirm button, or the keyboard's done action, submits the
 * typed verification code; when the field is empty, it asks whether the email is already verified
 * instead. The resend button repeats the bind confirmation request. Failures reach the nested
 * ErrorListener, which hides loading, shows service messages and re-enables the buttons. The skip
 * menu item is forwarded to the hosting container found in onAttach.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import soldelia.price.app.BaseActivity;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.AppleLoginErrorListener;
import soldelia.price.app.AppleLoginListener;
import soldelia.price.app.AppleResendListener;
import soldelia.price.app.AppleVerifiedCheckListener;
import soldelia.price.app.AppleVerifyListener;
import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import soldelia.price.dto.AutoLogin;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

public class LoReAppleEmailConfirmFragment extends BaseToolbarFragment {

    public static final String TAG = LoReAppleEmailConfirmFragment.class.getSimpleName();

    /**
     * Parent fragment or activity implementing BaseActivity, found in onAttach;
     * onOptionsItemSelected uses it to skip this step.
     */
    public BaseActivity callback;
    public AutoLogin autoLogin;

    /**
     * The alert currently shown, so showAlertDialog can dismiss it before showing another.
     */
    public Dialog dialog;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.tvPhone)
    public TextView tvPhone;

    @BindView(R.id.btnConfirm)
    public View btnConfirm;

    @BindView(R.id.btnResendEmail)
    public TextView btnResendEmail;

    @BindView(R.id.etEmailVerifyCode)
    public EditText etEmailVerifyCode;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle b = getArguments();
        if( b != null ){
            autoLogin = (AutoLogin) b.getSerializable("BUNDLE_KEY_AUTO_LOGIN");
        }

        // The arguments must supply an AutoLogin holding both an Apple email and a login mid; if
        // either is missing, an error alert appears.
        if( !AppUtils.hasText(autoLogin.getAppleEmail()) || !AppUtils.hasText(autoLogin.getLoginMid()) ){
            showAlertDialog(getString(R.string.pr_general_erroralert), "[Debug] No data found!", null);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try{
            // An already set callback is kept. The parent fragment is checked before the activity,
            // so a hosting fragment takes precedence, and a host implementing neither leaves
            // callback null.
            if( callback == null ) {
                if (getParentFragment() instanceof BaseActivity) {
                    callback = (BaseActivity) getParentFragment();
                } else if (activity instanceof BaseActivity) {
                    callback = (BaseActivity) activity;
                }
            }
        }catch(ClassCastException ex){
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.register, menu);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email_confirm_facebook, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( item != null ){
            switch(item.getItemId()){
                // Skip is consumed even when the callback is not a LoReContainer, in which
                // case nothing happens.
                case R.id.action_skip:
                    if( callback != null ){
                        if( callback instanceof LoReContainer ){
                            ((LoReContainer) callback).skipStep();
                        }
                    }
                    return true;
                default:
                    // Other items go to the default handling; a null item skips the switch and is
                    // reported as handled.
                    return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public String getTitleText() {
        // No text title is returned; getTitleRes supplies the title as a string resource.
        return null;
    }

    @Override
    public int getTitleRes() {
        return R.string.pr_email_register;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because the listener calls below use the bound fields.
        ButterKnife.bind(this, view);

        btnConfirm.setOnClickListener(confirmListener);
        btnResendEmail.setOnClickListener(resendEmailListener);
        etEmailVerifyCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action clicks confirm, so it follows the same path as a tap,
                // and returns true to consume the action. Other actions return false and keep
                // their default behaviour.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    if( btnConfirm != null ){
                        btnConfirm.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public final View.OnClickListener resendEmailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button is disabled to block repeat requests. It comes back through the catch
            // below if sending throws, or through enableButtons when the response fails.
            view.setEnabled(false);

            try{
                String appleId = autoLogin.getAppleId();
                String loginMid = autoLogin.getLoginMid();
                AppUtils.showLoading(getActivity());
                TPhoneService tPhoneService = TPhoneService.createSafely(getActivity());
                AppleResendListener listener = new AppleResendListener(LoReAppleEmailConfirmFragment.this);
                FragmentActivity activity = getActivity();
                // looked up but not used
                getResources().getString(R.string.pr_general_erroralert);
                ErrorListener errorListener = new ErrorListener(activity);
                tPhoneService.confirmAppleBind(listener, errorListener, appleId, loginMid);
            }catch(Exception ex){

                view.setEnabled(true);
            }

        }
    };
    public final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.setEnabled(false);

            try{
                String emailVerifyCode = etEmailVerifyCode.getText().toString();
                // Example: "  98 " trims to "98", so verifyAppleBind is sent with the stored Apple
                // email and that code. An empty or blank field trims to "" and instead asks
                // isAppleEmailVerified for the login mid.
                emailVerifyCode = (emailVerifyCode == null ? "" : emailVerifyCode).trim();
                TPhoneService tPhoneService = null;
                if( emailVerifyCode.length() > 0 ) {
                    String appleEmail = autoLogin.getAppleEmail();
                    AppUtils.showLoading(getActivity());
                    tPhoneService = TPhoneService.createSafely(LoReAppleEmailConfirmFragment.this.getActivity());
                    AppleVerifyListener listener = new AppleVerifyListener(LoReAppleEmailConfirmFragment.this);
                    FragmentActivity activity = getActivity();
                    // looked up but not used
                    getResources().getString(R.string.pr_general_erroralert);
                    ErrorListener errorListener = new ErrorListener(activity);
                    tPhoneService.verifyAppleBind(listener, errorListener, appleEmail, emailVerifyCode);
                }else{
                    String loginMid = autoLogin.getLoginMid();
                    AppUtils.showLoading(getActivity());
                    // Here the service is built from the fragment itself; the code branch builds
                    // it from the activity.
                    tPhoneService = TPhoneService.createSafelyFromFragment(LoReAppleEmailConfirmFragment.this);
                    AppleVerifiedCheckListener listener = new AppleVerifiedCheckListener(LoReAppleEmailConfirmFragment.this);
                    FragmentActivity activity = LoReAppleEmailConfirmFragment.this.getActivity();
                    // looked up but not used
                    getResources().getString(R.string.pr_general_erroralert);
                    ErrorListener errorListener = new ErrorListener(activity);
                    tPhoneService.isAppleEmailVerified(listener, errorListener, loginMid);
                }
            }catch(Exception ex){

                view.setEnabled(true);
            }
        }
    };

    /**
     * Shows loading and logs in with the stored AutoLogin through LoginManager, passing success
     * and error listeners bound to this fragment.
     */
    public final void submitAppleLogin() {
        AppUtils.showLoading(getActivity());
        LoginManager.getInstance(getActivity()).login(autoLogin, new AppleLoginListener(this), new AppleLoginErrorListener(this, getActivity()));
    }

    /**
     * Null checks guard against calls made while the views are not bound.
     */
    public final void enableButtons() {
        if( btnConfirm != null ) {
            btnConfirm.setEnabled(true);
        }
        if( btnResendEmail != null ) {
            btnResendEmail.setEnabled(true);
        }
    }

    /**
     * Any previous alert is dismissed and replaced, so dialog holds at most one. The alert is not
     * cancellable, so it closes through its single confirm button; positive may be null.
     */
    public final void showAlertDialog(String title, String message, DialogInterface.OnClickListener positive){

        if( dialog != null ){
            dialog.dismiss();
            dialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if( title != null ){
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setPositiveButton(getResources().getString(R.string.pr_general_confirm), positive)
                .setCancelable(false);
        dialog = builder.create();
        if( dialog != null ){
            dialog.show();
        }
    }

    /**
     * Declared as an inner class so a failed request can use this fragment's showAlertDialog and
     * enableButtons.
     */
    public class ErrorListener extends ErrorHandler {

        public ErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);

            error.printStackTrace();
            AppUtils.dismissLoading();

            // Only service status errors show an alert, with text built by AppHelper; any other
            // error is printed. Loading is hidden and the buttons are re-enabled in every case.
            if( error instanceof NWServiceStatusError ) {
                String errorString = AppHelper.getErrorMessage(error, getActivity());
                showAlertDialog(null, errorString, null);
            }
            enableButtons();
        }
    }
}

/*
 * Dialog-style screen step that confirms the email bound to an Apple login, working from an
 * AutoLogin passed in the fragment arguments. The confirm button submits the typed verification
 * code or, when the field is empty, asks whether the email is already verified. The resend button
 * sends the bind confirmation request again. Each tap disables its button and shows a loading
 * indicator; on failure the nested ErrorListener hides it, shows any service message and
 * re-enables the buttons. submitAppleLogin hands autoLogin to LoginManager.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.AppleDialogEditorActionListener;
import soldelia.price.app.AppleDialogLoginErrorListener;
import soldelia.price.app.AppleDialogLoginListener;
import soldelia.price.app.AppleDialogResendListener;
import soldelia.price.app.AppleDialogVerifiedCheckListener;
import soldelia.price.app.AppleDialogVerifyListener;
import soldelia.price.app.BaseFragment2;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import soldelia.price.dto.AutoLogin;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

public class LoReAppleEmailConfirmDialogFragment extends BaseFragment2 {

    public static final String TAG = LoReAppleEmailConfirmDialogFragment.class.getSimpleName();

    /**
     * Read from the BUNDLE_KEY_AUTO_LOGIN argument; all three requests and submitAppleLogin read
     * it, so it must be set before any button is used.
     */
    public AutoLogin autoLogin;

    /**
     * The alert currently shown, kept so the next showAlertDialog call can dismiss it first.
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

        // The arguments must carry an AutoLogin with both an Apple email and a login mid. If
        // either lacks text, an error alert is shown and the screen otherwise stays as it is.
        if( !AppUtils.hasText(autoLogin.getAppleEmail()) || !AppUtils.hasText(autoLogin.getLoginMid()) ){
            showAlertDialog(getString(R.string.pr_general_erroralert), "[Debug] No data found!", null);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before listeners are attached, because the bound fields are null until
        // this call.
        ButterKnife.bind(this, view);

        btnConfirm.setOnClickListener(confirmListener);
        btnResendEmail.setOnClickListener(resendEmailListener);
        // Editor actions go to a separate listener class that receives this fragment.
        etEmailVerifyCode.setOnEditorActionListener(new AppleDialogEditorActionListener(this));
    }

    public final View.OnClickListener resendEmailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button is disabled at once to block repeat taps while the request runs. Here it
            // is re-enabled only when building or sending the request throws; after a failed
            // response, ErrorListener re-enables it through enableButtons.
            view.setEnabled(false);

            try{
                String appleId = autoLogin.getAppleId();
                String loginMid = autoLogin.getLoginMid();
                AppUtils.showLoading(getActivity());
                TPhoneService tPhoneService = TPhoneService.createSafely(getActivity());
                AppleDialogResendListener listener = new AppleDialogResendListener(LoReAppleEmailConfirmDialogFragment.this);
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
                // Example: "  1234 " trims to "1234" and sends verifyAppleBind with the stored
                // Apple email. A field of only spaces trims to "" and takes the else branch, which
                // sends isAppleEmailVerified with the login mid instead.
                emailVerifyCode = (emailVerifyCode == null ? "" : emailVerifyCode).trim();
                TPhoneService tPhoneService = null;
                if( emailVerifyCode.length() > 0 ) {
                    String appleEmail = autoLogin.getAppleEmail();
                    AppUtils.showLoading(getActivity());
                    tPhoneService = TPhoneService.createSafely(LoReAppleEmailConfirmDialogFragment.this.getActivity());
                    AppleDialogVerifyListener listener = new AppleDialogVerifyListener(LoReAppleEmailConfirmDialogFragment.this);
                    FragmentActivity activity = getActivity();
                    // looked up but not used
                    getResources().getString(R.string.pr_general_erroralert);
                    ErrorListener errorListener = new ErrorListener(activity);
                    tPhoneService.verifyAppleBind(listener, errorListener, appleEmail, emailVerifyCode);
                }else{
                    String loginMid = autoLogin.getLoginMid();
                    AppUtils.showLoading(getActivity());
                    // This branch builds the service from the fragment, while the code branch
                    // builds it from the activity.
                    tPhoneService = TPhoneService.createSafelyFromFragment(LoReAppleEmailConfirmDialogFragment.this);
                    AppleDialogVerifiedCheckListener listener = new AppleDialogVerifiedCheckListener(LoReAppleEmailConfirmDialogFragment.this);
                    FragmentActivity activity = LoReAppleEmailConfirmDialogFragment.this.getActivity();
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
     * Shows loading and passes the stored AutoLogin to LoginManager, with success and error
     * listeners that receive this fragment.
     */
    public final void submitAppleLogin() {
        AppUtils.showLoading(getActivity());
        LoginManager.getInstance(getActivity()).login(autoLogin, new AppleDialogLoginListener(this), new AppleDialogLoginErrorListener(this, getActivity()));
    }

    /**
     * The null checks cover calls that arrive before the views are bound.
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
     * Dismisses any earlier alert so that only one is on screen and held in dialog. A null title
     * leaves the alert untitled. Since the alert cannot be cancelled, its confirm button, whose
     * listener may be null, is the way to close it.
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
     * An inner class, so that a failed request can reach the enclosing fragment's dialog and
     * buttons.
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

            // Only service status errors produce an alert, with text from AppHelper; other
            // failures are only logged. In every case the loading indicator is hidden and both
            // buttons are re-enabled.
            if( error instanceof NWServiceStatusError ) {
                String errorString = AppHelper.getErrorMessage(error, getActivity());
                showAlertDialog(null, errorString, null);
            }
            enableButtons();
        }
    }
}

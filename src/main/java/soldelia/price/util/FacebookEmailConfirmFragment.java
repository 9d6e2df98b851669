/*
 * A LoReForm page that uses the first field for the mailed code and the message line for the
 * account name. send asks TPhoneService to mail the code. confirm takes one of two paths. With a
 * code, it verifies the bind, logs in with the Facebook id and token, and posts LoginDoneEvent.
 * With the field empty, it asks whether the mail's link verified the address and closes the dialog
 * if so. Both paths share one error handler that writes the message into the form.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.app.ErrorHandler;
import soldelia.price.app.R;
import soldelia.price.dto.AutoLogin;
import soldelia.price.dto.TMemberFbEmailVeriWrapper;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.service.TPhoneService;

/**
 * Login dialog page that binds a Facebook sign-in to the existing account (arguments fbId, bindMid,
 * bindUsername): "send" mails the account's address a code, "confirm" checks the typed code, or
 * with no code whether the address was verified by the mail's link.
 */
public class FacebookEmailConfirmFragment extends LoReForm {

    public static FacebookEmailConfirmFragment newInstance(EmailConfirmFragment.Listener listener, Bundle extra) {
        FacebookEmailConfirmFragment fragment = new FacebookEmailConfirmFragment();
        fragment.listener = listener;
        fragment.setArguments(extra);
        return fragment;
    }

    /**
     * Missing arguments or keys give "", so the server calls receive empty strings rather than
     * null.
     */
    public final String arg(String key) {
        return getArguments() != null ? getArguments().getString(key, "") : "";
    }

    @Override
    public int getTitleRes() {
        return R.string.pr_email_register;
    }

    @Override
    public void setUp() {
        tvMessage.setText(arg("bindUsername"));
        etFirst.setHint(R.string.pr_email_verify_code);
        etSecond.setVisibility(android.view.View.GONE);
        btnSend.setText(R.string.pr_email_verify_resend);
        btnConfirm.setText(R.string.pr_general_confirm);
    }

    @Override
    public void onSend() {
        // The reply only updates the status text, and a failure goes to the default ErrorHandler
        // for the activity.
        TPhoneService.createSafely(this).confirmFbBind(this::showStatus, new ErrorHandler(getActivity()), arg("fbId"), arg("bindMid"));
    }

    @Override
    public void onConfirm() {
        // Used only on the link path once the member shows as verified; the code path ends with
        // the login instead.
        Response.Listener<TStatusWrapper> verified = reply -> {
            showStatus(reply);
            if (listener != null) {
                listener.hideKeyboardAndDismiss();
            }
        };
        // The override does not call super, so failures of the verify, login or status calls only
        // appear in the message line.
        ErrorHandler failed = new ErrorHandler(getActivity()) {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvMessage.setText(AppHelper.getErrorMessage(error, getContext()));
            }
        };
        // Any typed text selects the code path, and the text is sent as it is.
        if (!TextUtils.isEmpty(text(etFirst))) {
            TPhoneService.createSafely(this).verifyFbBind(reply -> {
                AutoLogin autoLogin = new AutoLogin();
                autoLogin.setFbId(arg("fbId"));
                autoLogin.setFbToken(arg("fbAccessToken"));
                // The login reuses the handler above, so a login failure also shows in the message
                // line.
                LoginManager.getInstance(getActivity()).facebookLogin(autoLogin,
                        response -> de.greenrobot.event.EventBus.getDefault().post(new AppEvents.LoginDoneEvent()), failed);
            }, failed, arg("bindUsername"), text(etFirst));
        } else {
            // The cast fixes the lambda's type as a listener of TMemberFbEmailVeriWrapper, so
            // reply.getMember is available.
            TPhoneService.createSafely(this).isFbEmailVerified((Response.Listener<TMemberFbEmailVeriWrapper>) reply -> {
                // Only an exact "Y" counts. Any other reply calls nothing, so the page shows no
                // new status.
                if (reply.getMember() != null && "Y".equals(reply.getMember().getEmailVerified())) {
                    verified.onResponse(reply);
                }
            }, failed, arg("bindUsername"));
        }
    }
}

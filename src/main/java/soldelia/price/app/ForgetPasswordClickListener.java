/*
 * Works in two steps. onClick asks for the account in a dialog prefilled from the login field, and
 * send posts a member_forgot_password request with it. A progress indicator covers the request and
 * is dismissed on both success and error, and each path then shows a message dialog.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import soldelia.price.dto.TMemberForgotPasswordWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;

/**
 * "Forgot password": asks for the member's e-mail, username or mobile (the login field's text to
 * start with) and has the server send a password reset; the server's message is shown.
 */
public class ForgetPasswordClickListener implements View.OnClickListener {

    public final AuthMainPageLoginDelegation delegation;

    public ForgetPasswordClickListener(AuthMainPageLoginDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onClick(View v) {
        final Context context = delegation.context;
        final EditText input = new EditText(context);
        input.setText(delegation.getLayoutText(delegation.tilUsername));
        new AlertDialog.Builder(context)
                .setTitle(R.string.pr_loginform_forgot_password)
                .setView(input)
                .setNegativeButton(R.string.pr_general_cancel, null)
                .setPositiveButton(R.string.pr_general_confirm, (dialog, which) -> {
                    // Trimmed so that spaces alone count as empty. An empty entry shows a hint and
                    // sends nothing.
                    String username = input.getText().toString().trim();
                    if (TextUtils.isEmpty(username)) {
                        AppUtils.showMessage(context, context.getString(R.string.pr_loginform_incorrect_username_or_email_or_mobile));
                        return;
                    }
                    send(context, username);
                })
                .show();
    }

    public final void send(final Context context, String username) {
        TPhoneService service = TPhoneService.createSafely(delegation.fragment);
        // class and action pick the server call. username carries whatever the member typed,
        // whether an e-mail, a username or a mobile number.
        Map<String, String> params = TPhoneService.buildParams();
        params.put("class", "member");
        params.put("action", "member_forgot_password");
        params.put("username", username);
        Response.Listener<TMemberForgotPasswordWrapper> listener = response -> {
            AppUtils.dismissProgress();
            // When the response has no status, an empty message is shown.
            AppUtils.showMessageDialog(context, response.getStatus() != null ? response.getStatus().getMessage() : "");
        };
        ErrorHandler errorHandler = new ErrorHandler(context) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // super runs the base hooks first. The progress is then dismissed and the error's
                // message shown.
                super.onErrorResponse(error);
                AppUtils.dismissProgress();
                AppUtils.showMessageDialog(context, AppHelper.getErrorMessage(error, context));
            }
        };
        // Shown before the request is queued, so it is already up when either listener dismisses
        // it.
        AppUtils.showProgress(context);
        TPhoneService.getRequestQueue().add(service.new PostRequest<>(service.endpointUrl, TMemberForgotPasswordWrapper.class, params, listener, errorHandler));
    }
}

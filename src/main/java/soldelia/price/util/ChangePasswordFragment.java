/*
 * Fills the shared two-field LoReForm for a password change: setUp labels both fields as hidden
 * password input and hides the send button, and onConfirm checks them and sends both to
 * member_change_password.
 */
package soldelia.price.util;

import android.text.InputType;

import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.R;
import soldelia.price.dto.TStatusWrapper;

/** Login dialog page: the logged-in member changes the password (the current one, then the new one). */
public class ChangePasswordFragment extends LoReForm {

    public static ChangePasswordFragment newInstance(EmailConfirmFragment.Listener listener) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        // The listener is set here, not through fragment arguments, so a page the system recreates
        // has none; the reply code checks for null.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.pr_change_password;
    }

    @Override
    public void setUp() {
        etFirst.setHint(R.string.pr_change_password_old);
        etFirst.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etSecond.setHint(R.string.pr_change_password_new);
        etSecond.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        btnSend.setVisibility(android.view.View.GONE);
        btnConfirm.setText(R.string.pr_general_confirm);
    }

    @Override
    public void onConfirm() {
        // Both checks run before ok is tested, so both fields show their errors at once.
        boolean ok = required(etFirst, R.string.pr_loginform_incorrectpassword);
        // The new password needs at least 6 characters: 5 fails, 6 passes.
        if (text(etSecond).length() < 6) {
            etSecond.setError(getString(R.string.pr_register_enterpasswordmin6));
            ok = false;
        }
        if (ok) {
            Map<String, String> params = new HashMap<>();
            params.put("old_password", text(etFirst));
            params.put("new_password", text(etSecond));
            // Sent only when both checks pass; the callback shows the status and closes the dialog
            // without checking what the status says.
            send("member_change_password", params, TStatusWrapper.class, reply -> {
                showStatus(reply);
                if (listener != null) {
                    listener.hideKeyboardAndDismiss();
                }
            });
        }
    }
}

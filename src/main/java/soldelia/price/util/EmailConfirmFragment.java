/*
 * A LoReForm page that uses the form's first field for the e-mail address and hides the second.
 * Both buttons first check that the field is filled, then post it through send to a named server
 * call. The verification reply shows its status, and once the member is marked verified the page
 * hands over to loginOrClose. The Listener lets pages swap, pop or close the dialog they live in.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.R;
import soldelia.price.dto.TMemberIsVerifiedWrapper;
import soldelia.price.dto.TResendEmailWrapper;

/**
 * Login dialog page: the member confirms the e-mail address (argument BundleKeyEmail) by the link
 * the server mailed; "confirm" asks the server whether it is verified, "send" mails it again.
 */
public class EmailConfirmFragment extends LoReForm {

    /** The login dialog as its pages drive it. */
    public interface Listener {
        void showFragment(Fragment fragment, boolean addToBackStack, boolean animated);

        void popFragment();

        void hideKeyboardAndDismiss();

        void dismissAndNotifyHost();
    }

    /**
     * The listener is set on the instance rather than saved in the arguments, so a fragment the
     * system recreates has none.
     */
    public static EmailConfirmFragment newInstance(Listener listener, Bundle extra) {
        EmailConfirmFragment fragment = new EmailConfirmFragment();
        fragment.listener = listener;
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.pr_email_verify_title;
    }

    @Override
    public void setUp() {
        // A missing argument bundle or key leaves the field empty instead of failing.
        etFirst.setText(getArguments() != null ? getArguments().getString("BundleKeyEmail", "") : "");
        etSecond.setVisibility(View.GONE);
        btnSend.setText(R.string.pr_email_verify_resend);
        btnConfirm.setText(R.string.pr_email_verify_check);
    }

    @Override
    public void onSend() {
        // Nothing is sent unless required accepts the field.
        if (required(etFirst, R.string.pr_register_enter_valid_email_or_mobile)) {
            Map<String, String> params = new HashMap<>();
            params.put("email", text(etFirst));
            // The reply only updates the status text; resending does not move the page on.
            send("member_resend_email_verification", params, TResendEmailWrapper.class, this::showStatus);
        }
    }

    @Override
    public void onConfirm() {
        if (required(etFirst, R.string.pr_register_enter_valid_email_or_mobile)) {
            Map<String, String> params = new HashMap<>();
            params.put("email", text(etFirst));
            send("member_is_email_verified", params, TMemberIsVerifiedWrapper.class, reply -> {
                showStatus(reply);
                // Only the exact string "Y" counts as verified. Any other value, or no member,
                // shows the status and leaves the page open for another check.
                if (reply.getMember() != null && "Y".equals(reply.getMember().getEmailVerified())) {
                    loginOrClose();
                }
            });
        }
    }
}

/*
 * A LoReForm page whose hooks fill the form and send two requests. onSend asks for a code for the
 * number in the first field, and onConfirm submits the code from the second field. Both use the
 * inherited username and send helper, with TStatusWrapper replies.
 */
package soldelia.price.util;

import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.R;
import soldelia.price.dto.TStatusWrapper;

/**
 * Login dialog page that verifies the account's mobile number: "send" has the server text a code
 * to the number, "confirm" checks the typed code; once verified the member is logged in (when the
 * account is known) or the dialog closes.
 */
public class SmsVerifyFragment extends LoReForm {

    public String phone;
    public boolean isFirst;

    public static SmsVerifyFragment newInstance(EmailConfirmFragment.Listener listener, String phone, boolean isFirst) {
        SmsVerifyFragment fragment = new SmsVerifyFragment();
        fragment.listener = listener;
        fragment.phone = phone;
        fragment.isFirst = isFirst;
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.pr_mobile_register_title;
    }

    @Override
    public void setUp() {
        etFirst.setHint(R.string.pr_register_mobile_number);
        // The number is only a starting value: the user can edit it, and onSend sends the field's
        // text rather than phone.
        etFirst.setText(phone);
        etSecond.setHint(R.string.pr_sms_code);
        btnSend.setText(R.string.pr_sms_send_code);
        btnConfirm.setText(R.string.pr_general_confirm);
    }

    @Override
    public void onSend() {
        // The request goes out only when required returns true for the field.
        if (required(etFirst, R.string.pr_register_enter_valid_email_or_mobile)) {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("mobile", text(etFirst));
            send("member_mobile_reg_resend", params, TStatusWrapper.class, this::showStatus);
        }
    }

    @Override
    public void onConfirm() {
        if (required(etSecond, R.string.pr_sms_code)) {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("verify_str", text(etSecond));
            // The reply is shown before loginOrClose runs, so the status text is set before the
            // page logs in or closes.
            send("member_mobile_reg_ver", params, TStatusWrapper.class, reply -> {
                showStatus(reply);
                loginOrClose();
            });
        }
    }
}

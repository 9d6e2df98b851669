/*
 * Uses the shared LoReForm with only its first field: setUp fills it with the current username,
 * and onConfirm sends the non-empty entry to member_info_edit, then reloads the member and closes
 * the dialog.
 */
package soldelia.price.util;

import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.R;
import soldelia.price.dto.TMemberInfoEditWrapper;

/**
 * Login dialog page: the logged-in member picks a username (a member registered by mobile or a
 * social account starts with a temporary one); the member record is read again afterwards.
 */
public class ChangeUsernameFragment extends LoReForm {

    public static ChangeUsernameFragment newInstance(EmailConfirmFragment.Listener listener) {
        ChangeUsernameFragment fragment = new ChangeUsernameFragment();
        // Set here, not through fragment arguments, so a page the system recreates has no
        // listener; the reply code checks for null.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.pr_change_username;
    }

    @Override
    public void setUp() {
        etFirst.setHint(R.string.pr_loginform_username);
        // Filled in only when the fragment is attached and a member is logged in; otherwise the
        // field starts empty.
        if (getActivity() != null && LoginManager.getInstance(getActivity()).getMember() != null) {
            etFirst.setText(LoginManager.getInstance(getActivity()).getMember().getUsername());
        }
        etSecond.setVisibility(android.view.View.GONE);
        btnSend.setVisibility(android.view.View.GONE);
        btnConfirm.setText(R.string.pr_general_confirm);
    }

    @Override
    public void onConfirm() {
        // Only emptiness is checked before sending.
        if (required(etFirst, R.string.pr_loginform_incorrect_username_or_email_or_mobile)) {
            Map<String, String> params = new HashMap<>();
            params.put("username", text(etFirst));
            // The callback does not check the reply's status before reloading and closing.
            send("member_info_edit", params, TMemberInfoEditWrapper.class, reply -> {
                showStatus(reply);
                if (getActivity() != null) {
                    // Reloads the member so the new username is held locally; it is called with no
                    // callbacks.
                    LoginManager.getInstance(getActivity()).fetchUserInfo(null, null);
                }
                if (listener != null) {
                    // Unlike the password page, this also notifies the host, not only dismisses.
                    listener.dismissAndNotifyHost();
                }
            });
        }
    }
}

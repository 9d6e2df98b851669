/*
 * Handles a successful register request by pushing the verify-email page onto the login flow
 * through the auth event bus. The delegation supplies the fragment, the entered username and
 * password, and the bus, so it must still hold those when the response arrives.
 */
package soldelia.price.app;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;

import soldelia.price.dto.TMemberRegisterWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;
import soldelia.price.util.EmailConfirmFragment;
import soldelia.price.util.VerifyEmailFragment;

/**
 * An e-mail registration went through: the server has sent the verification e-mail, and the login
 * dialog shows the page that waits for the address to be verified.
 */
public class RegisterResponseListener implements Response.Listener<TMemberRegisterWrapper> {

    public final AuthMainPageRegisterDelegation delegation;

    public RegisterResponseListener(AuthMainPageRegisterDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onResponse(TMemberRegisterWrapper response) {
        // The progress dialog closes first, on every response, even when no page follows.
        AppUtils.dismissProgressDialog();
        Fragment host = delegation.fragment.getParentFragment();
        // Only a parent fragment that implements the listener can receive the page; with any other
        // parent nothing is shown.
        if (host instanceof EmailConfirmFragment.Listener) {
            VerifyEmailFragment page = VerifyEmailFragment.newInstance((EmailConfirmFragment.Listener) host, delegation.username, true);
            page.username = delegation.username;
            page.password = delegation.password;
            delegation.authBus.post(new AppEvents.ShowFragmentEvent(delegation.fragment, page));
        }
    }
}

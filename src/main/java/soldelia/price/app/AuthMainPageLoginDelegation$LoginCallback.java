/*
 * Success callback for a password login from the main auth page. It dismisses the progress
 * indicator and posts a login-done event through the delegation's authPresenter.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TMemberLoginWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;

/** A password login went through (LoginManager keeps the member): the login dialog is told. */
public class AuthMainPageLoginDelegation$LoginCallback implements Response.Listener<TMemberLoginWrapper> {

    public final AuthMainPageLoginDelegation delegation;

    public AuthMainPageLoginDelegation$LoginCallback(AuthMainPageLoginDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onResponse(TMemberLoginWrapper response) {
        AppUtils.dismissProgress();
        // The response itself is never read. The event goes through authPresenter, not the default
        // event bus the Apple listeners use.
        delegation.authPresenter.post(new AppEvents.LoginDoneEvent());
    }
}

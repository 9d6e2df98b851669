/*
 * Volley success listener for the Google login request. The reply body is never read here; its
 * only effect is a LoginDoneEvent posted through the delegation's authPresenter.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TGoogleLoginWrapper;
import soldelia.price.event.AppEvents;

/** The server logged the Google account in (LoginManager keeps the member): the login dialog is told. */
public class GoogleLoginCallback implements Response.Listener<TGoogleLoginWrapper> {

    public final AuthMainPageGoogleDelegation delegation;

    public GoogleLoginCallback(AuthMainPageGoogleDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onResponse(TGoogleLoginWrapper response) {
        delegation.authPresenter.post(new AppEvents.LoginDoneEvent());
    }
}

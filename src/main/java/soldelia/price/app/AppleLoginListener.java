/*
 * Success callback for the Apple login from the e-mail confirmation page. It hides the loading
 * indicator and posts a login-done event on the default event bus.
 */
package soldelia.price.app;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.TAppleLoginWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;

/** The Apple account is bound and logged in (LoginManager keeps the member): the login dialog is told. */
public class AppleLoginListener implements Response.Listener<TAppleLoginWrapper> {

    public final LoReAppleEmailConfirmFragment host;

    public AppleLoginListener(LoReAppleEmailConfirmFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TAppleLoginWrapper response) {
        AppUtils.hideLoading();
        // Unlike the dialog's listener, nothing is closed here. Whatever receives the event
        // decides what happens to the page.
        EventBus.getDefault().post(new AppEvents.LoginDoneEvent());
    }
}

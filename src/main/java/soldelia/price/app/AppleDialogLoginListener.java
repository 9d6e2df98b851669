/*
 * Success callback for the Apple login sent from the e-mail confirmation dialog. It ends the
 * waiting state, closes the dialog and posts a login-done event on the default event bus.
 */
package soldelia.price.app;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.TAppleLoginWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;

/** The Apple account is bound and logged in (LoginManager keeps the member): the login dialog is told. */
public class AppleDialogLoginListener implements Response.Listener<TAppleLoginWrapper> {

    public final LoReAppleEmailConfirmDialogFragment host;

    public AppleDialogLoginListener(LoReAppleEmailConfirmDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TAppleLoginWrapper response) {
        AppUtils.hideLoading();
        // dismissAllowingStateLoss closes the dialog even when the response arrives after the host
        // has saved its state, where a plain dismiss would throw.
        host.dismissAllowingStateLoss();
        EventBus.getDefault().post(new AppEvents.LoginDoneEvent());
    }
}

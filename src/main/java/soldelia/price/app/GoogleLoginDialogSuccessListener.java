/*
 * Volley success listener for the Google login sent from the e-mail confirmation dialog; the reply
 * body is not read.
 */
package soldelia.price.app;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.TGoogleLoginWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;

/** The Google account is bound and logged in (LoginManager keeps the member): the login dialog is told. */
public class GoogleLoginDialogSuccessListener implements Response.Listener<TGoogleLoginWrapper> {

    public final LoReGoogleEmailConfirmDialogFragment host;

    public GoogleLoginDialogSuccessListener(LoReGoogleEmailConfirmDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TGoogleLoginWrapper response) {
        AppUtils.hideLoading();
        // dismissAllowingStateLoss still dismisses after the host's state has been saved, where a
        // plain dismiss would throw.
        host.dismissAllowingStateLoss();
        EventBus.getDefault().post(new AppEvents.LoginDoneEvent());
    }
}

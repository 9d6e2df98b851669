/*
 * Volley success listener for the Google login sent from the e-mail confirmation fragment; the
 * reply body is not read.
 */
package soldelia.price.app;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.TGoogleLoginWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;

/** The Google account is bound and logged in (LoginManager keeps the member): the login dialog is told. */
public class GoogleLoginFragmentSuccessListener implements Response.Listener<TGoogleLoginWrapper> {

    public final LoReGoogleEmailConfirmFragment host;

    public GoogleLoginFragmentSuccessListener(LoReGoogleEmailConfirmFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TGoogleLoginWrapper response) {
        AppUtils.hideLoading();
        // The fragment is not closed here; only the loading indicator goes and the event is posted
        // on the default EventBus.
        EventBus.getDefault().post(new AppEvents.LoginDoneEvent());
    }
}

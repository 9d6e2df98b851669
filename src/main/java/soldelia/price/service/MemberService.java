/*
 * onBind starts LoginManager.refresh and returns the binder at once. The reply comes later through
 * a listener, and either listener ends by posting the same event on the default EventBus. A plain
 * post is not kept, so a subscriber that registers after the reply arrives never sees it.
 */
package soldelia.price.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.TMemberWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.util.LoginManager;

/**
 * Bound service that renews the logged-in member's session at start-up: binding it refreshes the
 * session through LoginManager (the member's profile read with the session cookies), then posts
 * AppEvents.RefreshTokenSuccessEvent, on which the landing screen goes on.
 *
 * The event marks the end of the refresh step whatever its outcome, so the start never stops
 * here: when the server refuses the stored session the member is logged out (as the base
 * activities do) and the app goes on as a guest; when the server can't be reached the session is
 * kept and renewed later.
 */
public class MemberService extends Service {

    private final MemberBinder binder = new MemberBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        refreshToken();
        return binder;
    }

    private void refreshToken() {
        final LoginManager loginManager = LoginManager.getInstance(this);
        loginManager.refresh(new Response.Listener<TMemberWrapper>() {
            @Override
            public void onResponse(TMemberWrapper response) {
                // The reply body is not read here; all that matters is that the refresh has ended.
                EventBus.getDefault().post(new AppEvents.RefreshTokenSuccessEvent());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only this error type counts as a refusal of the session; timeouts and other
                // Volley errors leave it as it is.
                if (error instanceof NWServiceStatusError) {
                    loginManager.reset();
                }
                EventBus.getDefault().post(new AppEvents.RefreshTokenSuccessEvent());
            }
        });
    }

    /**
     * Returns the running instance itself, so it serves only clients in this app's process.
     */
    public class MemberBinder extends Binder {
        public MemberService getService() {
            return MemberService.this;
        }
    }
}

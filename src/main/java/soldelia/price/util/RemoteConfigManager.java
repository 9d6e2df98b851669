/*
 * Extends RemoteConfigModel with a public readiness flag, which is set in the onLoaded hook; that
 * hook also starts a request for the server's A/B tests.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.Response;

import soldelia.price.app.fx.RemoteConfigModel;
import soldelia.price.dto.TListABTestWrapper;
import soldelia.price.service.TPhoneService;

/**
 * The launch screen's remote config loader: RemoteConfigModel plus the isReady flag, which the
 * launch screen clears on start and a completed load sets.
 */
public class RemoteConfigManager extends RemoteConfigModel {

    /** Listener of the launch screen; the same callbacks as RemoteConfigModel's. */
    public interface Listener extends RemoteConfigListener {
    }

    public boolean isReady;

    public RemoteConfigManager(Context context) {
        super(context);
    }

    @Override
    protected void onLoaded() {
        // The flag is set before the A/B test request goes out, so readiness never waits for the
        // tests; the request passes no error listener, so a failed request gets no callback here.
        isReady = true;
        // Then the server's A/B tests; the features keep their defaults until they come.
        TPhoneService.getInstance(this).requestABTests(new Response.Listener<TListABTestWrapper>() {
            @Override
            public void onResponse(TListABTestWrapper response) {
                ExperimentManager.getInstance(context).setTests(response.getAppFeatures());
            }
        }, null);
    }
}

/*
 * A shared listener that does nothing when a GoogleApiClient connection fails; it holds no state,
 * so the single INSTANCE serves every client.
 */
package soldelia.price.app;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** The login page's Google client needs no handling when it cannot connect: the hint picker is skipped. */
public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    public static final ConnectionFailedListener INSTANCE = new ConnectionFailedListener();

    /**
     * The result is ignored; nothing is retried or shown.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
    }
}

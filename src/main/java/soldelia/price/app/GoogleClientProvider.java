/*
 * A single-method interface; implementers supply the shared GoogleApiClient to callers.
 */
package soldelia.price.app;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Hands out the GoogleApiClient the sign-in and phone-number hint pickers use.
 */
public interface GoogleClientProvider {
    GoogleApiClient getGoogleClient();
}

/*
 * Volley success listener for ad tracking requests; onResponse discards the returned string, so a
 * finished request has no further effect.
 */
package soldelia.ad.ui;

import com.android.volley.Response;

/** Takes the reply of an ad's tracking request, which carries nothing to read. */
public class TrackingResponseListener implements Response.Listener<String> {

    public TrackingResponseListener(Response.Listener<String> adResponseListener) {
    }

    @Override
    public void onResponse(String response) {
    }
}

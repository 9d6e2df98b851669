/*
 * Builds the Volley request queue for the web ads from the application context, so a queue kept
 * for the app's life holds no activity.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Helpers of the app's own web ads. */
public final class AdUtils {

    private AdUtils() {
    }

    /** The Volley queue the web ads' requests go through, for the life of the app. */
    public static RequestQueue createRequestQueue(Context context) {
        return Volley.newRequestQueue(context.getApplicationContext());
    }
}

/*
 * Reports connectivity by asking AppUtils for the network type. Any answer other than the exact
 * string "none", including null, counts as connected.
 */
package soldelia.price.util;

import android.content.Context;

/** Whether the device has a network connection. */
public class ConnectionManager {

    private final Context context;

    private ConnectionManager(Context context) {
        this.context = context;
    }

    public static ConnectionManager getInstance(Context context) {
        return new ConnectionManager(context);
    }

    public boolean isConnected() {
        return !"none".equals(AppUtils.getNetworkType(context));
    }
}

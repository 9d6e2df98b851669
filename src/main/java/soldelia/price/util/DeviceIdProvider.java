/*
 * A one-call forward to UuidStore.get, so the id is whatever that store returns for the context.
 */
package soldelia.price.util;

import android.content.Context;

/**
 * The id this device is known by to the API; it is the installation UUID of UuidStore.
 */
public final class DeviceIdProvider {

    private DeviceIdProvider() {
    }

    public static String getDeviceId(Context context) {
        return UuidStore.get(context);
    }
}

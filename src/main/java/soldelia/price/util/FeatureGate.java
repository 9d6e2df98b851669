package soldelia.price.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Says whether a function of the app (e.g. "news", "share_news", "search", "product_bookmark") may
 * be used. The app config switches none of them off, so each is on; a caller's listener is for the
 * notice a switched-off function would show, and is not called.
 */
public final class FeatureGate {
    private static FeatureGate instance;

    private FeatureGate() {
    }

    public static synchronized FeatureGate getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureGate();
        }
        return instance;
    }

    public boolean checkFeature(String function, DialogInterface.OnClickListener listener) {
        return true;
    }
}

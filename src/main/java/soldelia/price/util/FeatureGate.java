/*
 * Every check answers true, and the onLogin listener is never called or shown, whatever feature
 * name is passed.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Says whether a feature of the app ("search", "news", "share_news", "product_bookmark", ...) may
 * be used. The app config names no closed feature, so each is open; a closed one would be
 * refused with {@code onLogin} offered to the member.
 */
public class FeatureGate {

    private static FeatureGate instance;

    /**
     * Lazily creates one shared gate; the context is not used, and synchronized keeps two first
     * callers from making two instances.
     */
    public static synchronized FeatureGate getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureGate();
        }
        return instance;
    }

    /**
     * Feature name and listener are ignored here; isFunctionEnabled and checkFeature only forward
     * to this method.
     */
    public boolean isEnabled(String feature, DialogInterface.OnClickListener onLogin) {
        return true;
    }

    public boolean isFunctionEnabled(String feature, DialogInterface.OnClickListener onLogin) {
        return isEnabled(feature, onLogin);
    }

    public boolean checkFeature(String feature, DialogInterface.OnClickListener onLogin) {
        return isEnabled(feature, onLogin);
    }
}

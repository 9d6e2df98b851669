/*
 * A holder for one shared log tag; its private constructor blocks instances.
 */
package soldelia.price.util;

/**
 * The log tag of the login screens.
 */
public final class LogUtils {

    public static final String TAG = "PriceLogin";

    private LogUtils() {
    }
}

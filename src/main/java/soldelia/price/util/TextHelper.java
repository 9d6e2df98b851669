/*
 * A lone static helper that delegates to AppUtils.nullToEmpty; the private constructor stops
 * instantiation.
 */
package soldelia.price.util;

/**
 * Null-safe string access for the news screens.
 */
public final class TextHelper {

    private TextHelper() {
    }

    /** The value, or "" when it is null. */
    public static String nullToEmpty(String value) {
        return AppUtils.nullToEmpty(value);
    }
}

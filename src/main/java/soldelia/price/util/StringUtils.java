/*
 * One static helper, forwarding to AppUtils.nullToEmpty; its private constructor prevents any
 * instances.
 */
package soldelia.price.util;

/**
 * Null-safe string access for the trade screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The value, or "" when it is null. */
    public static String nullToEmpty(String value) {
        return AppUtils.nullToEmpty(value);
    }
}

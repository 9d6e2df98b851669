/*
 * A single static helper that forwards to AppUtils.nullToEmpty; the private constructor blocks
 * instantiation.
 */
package soldelia.price.util;

/**
 * Null-safe string access for the second-hand screens.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The value, or "" when it is null. */
    public static String nonNull(String value) {
        return AppUtils.nullToEmpty(value);
    }
}

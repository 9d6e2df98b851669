/*
 * Forwards to MathUtils.parseTotal, so the total is parsed like any int field, with 0 as the
 * default.
 */
package soldelia.price.util;

/**
 * Reads a paged list's "total" field.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /** The number of rows the server reports for a list, 0 when missing or not a number. */
    public static int parseTotal(String total) {
        return MathUtils.parseTotal(total);
    }
}

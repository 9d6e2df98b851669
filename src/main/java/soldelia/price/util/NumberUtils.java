/*
 * Delegates each call to MathUtils.parseInt or parseFloat; toInt without a default uses 0.
 */
package soldelia.price.util;

/**
 * Parsing with a caller-given default, used by the second-hand forms and the push receiver:
 * the value, or the default when it is null, empty or not a number.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseInt(String value, int defaultValue) {
        return MathUtils.parseInt(value, defaultValue);
    }

    /**
     * Float text "NaN" yields the default rather than NaN, while "Infinity" comes back as an
     * infinity.
     */
    public static float parseFloat(String value, float defaultValue) {
        return MathUtils.parseFloat(value, defaultValue);
    }

    public static int toInt(String value) {
        return MathUtils.parseInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        return MathUtils.parseInt(value, defaultValue);
    }
}

/*
 * Thin wrappers over MathUtils.parseInt, parseLong, parseFloat and parseDouble under the names
 * other callers use. Each passes 0 or the caller's default through, so all of them share
 * MathUtils's trimming, decimal fallback and NaN handling.
 */
package soldelia.price.util;

/**
 * Number parsing for the e-commerce, review and push code: the API's numeric string fields read
 * leniently (see {@link MathUtils}); a null, empty or unparsable value gives 0 or the default the
 * caller passes.
 */
public final class NumberHelper {

    private NumberHelper() {
    }

    public static int parseInt(String value) {
        return MathUtils.parseInt(value, 0);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        return MathUtils.parseInt(value, defaultValue);
    }

    public static int getIntOrDefault(String value, int defaultValue) {
        return MathUtils.parseInt(value, defaultValue);
    }

    /** The value as an int, or the default when it is missing or not a number. */
    public static int orDefault(String value, int defaultValue) {
        return MathUtils.parseInt(value, defaultValue);
    }

    public static int toInt(String value) {
        return MathUtils.parseInt(value, 0);
    }

    /**
     * Compares the numeric value of a string field with a number: negative, zero or positive as
     * the field is less than, equal to or greater than it (a missing field counts as 0).
     */
    public static int compare(String value, int other) {
        // A whole-number comparison after MathUtils.parseInt, which truncates decimals:
        // compare("2.9", 3) gives -1, compare("5", 5) gives 0, and compare(null, -1) gives 1
        // because null reads as 0.
        int number = MathUtils.parseInt(value, 0);
        // Only -1, 0 or 1 is returned, and comparing the ints directly avoids the overflow that
        // subtracting them could cause.
        return number < other ? -1 : (number == other ? 0 : 1);
    }

    public static long parseLong(String value, long defaultValue) {
        return MathUtils.parseLong(value, defaultValue);
    }

    public static long toLong(String value, long defaultValue) {
        return MathUtils.parseLong(value, defaultValue);
    }

    public static float parseFloat(String value) {
        return MathUtils.parseFloat(value, 0f);
    }

    public static float toFloat(String value) {
        return MathUtils.parseFloat(value, 0f);
    }

    public static double parseDouble(String value) {
        return MathUtils.parseDouble(value, 0d);
    }

    public static double toDouble(String value) {
        return MathUtils.parseDouble(value, 0d);
    }
}

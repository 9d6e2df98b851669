/*
 * A single static check that forwards to AppUtils.isNotEmpty; the private constructor blocks
 * instantiation.
 */
package soldelia.price.util;

/**
 * String checks for the payment settings DTOs.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** True when the value is neither null nor empty. */
    public static boolean isNotEmpty(String value) {
        return AppUtils.isNotEmpty(value);
    }
}

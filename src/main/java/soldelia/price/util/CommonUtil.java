/*
 * Two checks that forward to AppUtils unchanged, so their results follow whatever
 * AppUtils.hasItems and isNotEmpty decide.
 */
package soldelia.price.util;

import java.util.Collection;

/**
 * Emptiness checks for the trade rating list.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** True when the collection is non-null and has at least one element. */
    public static boolean hasItems(Collection<?> items) {
        return AppUtils.hasItems(items);
    }

    /** True when the text is neither null nor empty. */
    public static boolean isNotEmpty(String text) {
        return AppUtils.isNotEmpty(text);
    }
}

/*
 * Each method is a single call with no caching or extra handling, so behaviour for null text is
 * whatever LocaleHelper does.
 */
package soldelia.price.util;

import java.util.Locale;

/**
 * The app's language and the Traditional-to-Simplified Chinese conversion, as the rating DTO uses
 * them; both come from {@link LocaleHelper}.
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static Locale getLocale() {
        return LocaleHelper.getLocale();
    }

    public static String toSimplified(String text) {
        return LocaleHelper.toSimplified(text);
    }
}

/*
 * Static delegates to LocaleHelper, so the DTOs reach the app's language and the Chinese
 * conversion without holding state of their own. localize is the only method that decides
 * anything: it converts text only when the app shows Simplified Chinese.
 */
package soldelia.price.util;

import java.util.Locale;

/**
 * Language helpers for the DTOs: the app's language (from {@link LocaleHelper}) and text shown in
 * it. Server text is Traditional Chinese and is converted when the app shows Simplified Chinese.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static Locale getLocale() {
        return LocaleHelper.getLocale();
    }

    public static Locale getAppLocale() {
        return LocaleHelper.getLocale();
    }

    public static Locale getCurrentLocale() {
        return LocaleHelper.getLocale();
    }

    /** The text in the app's script: converted to Simplified Chinese when that is the app's language. */
    public static String localize(String text) {
        // == is enough here because LocaleHelper only ever hands out the Locale.SIMPLIFIED_CHINESE
        // constant for that language. English and Hong Kong text come back unchanged.
        return LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE ? LocaleHelper.toSimplified(text) : text;
    }

    public static String toSimplified(String text) {
        return LocaleHelper.toSimplified(text);
    }

    public static String toSimplifiedChinese(String text) {
        return LocaleHelper.toSimplified(text);
    }

    /** A count or amount text in Simplified Chinese; its digits are unchanged. */
    public static String toSimplifiedNumber(String text) {
        return LocaleHelper.toSimplified(text);
    }
}

/*
 * Holds the app's language in one volatile static, which init or applyLocale fill from
 * SharedPreferences and which getLocale and its aliases hand out. fromCode maps any stored code
 * onto one of three shared constants. applyLocale also pushes the language into the JVM default
 * and into a context's resources, so it must run for each context whose strings should follow a
 * change. toSimplified builds one ICU transliterator on first use, under the class lock.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * The app's language. The user's choice is kept in the preferences file "TRANSLATIONUTIL" under
 * "TRANSLATIONLANGUAGE" as a locale code (the same entry MessengerActivity reads): "zh_CN" means
 * Simplified Chinese, a code starting with "en" means English, and anything else, including no
 * entry, means Hong Kong Traditional Chinese (zh-HK). The locale is always one of the constants
 * Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH and HONG_KONG_CHINESE, so callers may compare
 * it with ==. Text from the server is Traditional Chinese; {@link #toSimplified} converts it for
 * the Simplified Chinese screens.
 */
public final class LocaleHelper {

    private static final String PREF_FILE = "TRANSLATIONUTIL";
    private static final String PREF_KEY_LANGUAGE = "TRANSLATIONLANGUAGE";

    /** Traditional Chinese as used in Hong Kong: the app's language unless another is chosen. */
    private static final Locale HONG_KONG_CHINESE = new Locale("zh", "HK");

    /** The language used until a stored choice has been read. */
    private static final Locale FALLBACK_LOCALE = HONG_KONG_CHINESE;

    /**
     * volatile so that a value written by init on one thread is seen by getLocale on others. It
     * stays null until the first read.
     */
    private static volatile Locale appLocale;
    /**
     * Built on first use in toSimplified and then reused. It is only touched while the
     * LocaleHelper class lock is held.
     */
    private static Transliterator simplifier;

    private LocaleHelper() {
    }

    /** Reads the stored language once the app has a context; later getLocale calls return it. */
    public static void init(Context context) {
        // Unlike applyLocale, this changes neither the JVM default nor any resources.
        appLocale = getPrefLocale(context);
    }

    /** The language stored in the preferences (see the class comment), read now. */
    public static Locale getPrefLocale(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        String code = preferences.getString(PREF_KEY_LANGUAGE, null);
        return fromCode(code);
    }

    /**
     * Reads the stored language, makes it the JVM default and sets it on the context's resources,
     * so strings and formats loaded through that context follow it.
     */
    public static void applyLocale(Context context) {
        Locale locale = getPrefLocale(context);
        appLocale = locale;
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copying the current configuration changes only the locale and keeps density, orientation
        // and the other settings.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // This updates the resources reached through this context. Views that are already inflated
        // keep their text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The app's language as last read by init or applyLocale (Hong Kong Chinese before either ran). */
    public static Locale getLocale() {
        Locale locale = appLocale;
        // Reading the volatile once into a local keeps the null test and the return on the same
        // value.
        return locale != null ? locale : FALLBACK_LOCALE;
    }

    public static Locale getAppLocale() {
        return getLocale();
    }

    /** The locale a new activity context is created with: the app's language. */
    public static Locale getDefaultLocale() {
        return getLocale();
    }

    /**
     * Traditional Chinese characters in the text replaced by their Simplified forms (ICU's
     * Traditional-Simplified transform); other characters stay. Null stays null.
     */
    public static String toSimplified(String text) {
        // Null and empty text skip both the lock and the transform.
        if (text == null || text.isEmpty()) {
            return text;
        }
        synchronized (LocaleHelper.class) {
            if (simplifier == null) {
                simplifier = Transliterator.getInstance("Traditional-Simplified");
            }
            return simplifier.transliterate(text);
        }
    }

    /** An HTML text shown in Simplified Chinese: its Traditional characters converted, markup kept. */
    public static String convertHtml(android.content.Context context, String html) {
        // context is not used; the whole string goes through toSimplified.
        return toSimplified(html);
    }

    /**
     * For example, "zh_CN" gives SIMPLIFIED_CHINESE. "en" and "en_US" give ENGLISH, because the
     * test is startsWith. "zh_TW" or "fr" give HONG_KONG_CHINESE, and null gives the fallback.
     */
    static Locale fromCode(String code) {
        if (code == null) {
            return FALLBACK_LOCALE;
        }
        // The match is exact, so "zh-CN" with a hyphen, or a code carrying a script suffix, falls
        // through to Hong Kong Chinese.
        if (code.equals(Locale.SIMPLIFIED_CHINESE.toString())) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (code.startsWith(Locale.ENGLISH.toString())) {
            return Locale.ENGLISH;
        }
        return HONG_KONG_CHINESE;
    }
}

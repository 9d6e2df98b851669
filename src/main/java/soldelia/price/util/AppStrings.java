/*
 * Static text and small UI helpers shared across screens, holding three process-wide mutable
 * values: the display name, the image base URL and the cached user-agent. toImageUrl reads
 * IMAGE_BASE_URL and getUserAgent fills userAgent from preferences on first need, so both depend
 * on other code having set those values earlier. The remaining helpers keep no state and accept
 * null inputs only where they check for them.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Date;
import java.util.List;

/**
 * Text helpers the screens and DTOs share: null-safe defaults, joining ids for request
 * parameters, image URLs from relative paths, the browser user-agent sent with API requests, the
 * app's version code, elapsed time, density conversion and showing or hiding the soft keyboard.
 */
public final class AppStrings {

    /** Log tag of the app. */
    public static final String TAG = "Price";

    /** The empty text used where a value is missing. */
    public static final String DEFAULT = "";
    /**
     * Both aliases hold the same empty text as DEFAULT, so the three defaulting methods below give
     * identical results.
     */
    public static final String DEFAULT_TEXT = DEFAULT;
    public static final String DEFAULT_VALUE = DEFAULT;

    /** The app's display name (R.string.app_name). */
    public static String appName = "Price";

    /**
     * Base URL that relative image paths are resolved against by {@link #toImageUrl}. It is empty
     * until the app's host setting fills it; while empty, relative paths are left as they are.
     */
    public static String IMAGE_BASE_URL = "";

    /**
     * The WebView user-agent sent with API requests. BaseFragmentActivity fills it (and stores it
     * under "user-agent" in the default preferences) the first time it finds it empty.
     */
    public static String userAgent = "";

    private AppStrings() {
    }

    /** The text, or "" for null. */
    public static String defaultString(String text) {
        return text != null ? text : DEFAULT;
    }

    /** The text, or "" for null. */
    public static String orEmpty(String text) {
        return text != null ? text : DEFAULT_TEXT;
    }

    /** The value, or "" for null. */
    public static String valueOrDefault(String value) {
        return value != null ? value : DEFAULT_VALUE;
    }

    /** The items joined with commas and no spaces, as the API takes id lists; "" for null or empty. */
    public static String join(List<String> items) {
        StringBuilder joined = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                // A comma goes before every item but the first, so ["a","b","c"] gives "a,b,c"; a
                // null item is appended as the text "null" by StringBuilder.
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(item);
            }
        }
        return joined.toString();
    }

    /**
     * The full URL of an image path: URLs with a scheme stay as they are, "//host/..." gets
     * "https:", and relative paths are resolved against {@link #IMAGE_BASE_URL} when it is set.
     * Null gives "".
     */
    public static String toImageUrl(String path) {
        if (path == null) {
            return "";
        }
        String trimmed = path.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        // Text that begins with a letter, then letters, digits, '+', '.' or '-', then a colon
        // counts as having a scheme and comes back unchanged; blank input comes back as "".
        if (trimmed.isEmpty() || trimmed.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") || IMAGE_BASE_URL == null || IMAGE_BASE_URL.isEmpty()) {
            return trimmed;
        }
        // Exactly one slash joins base and path: a base ending in "/" with "/a.jpg" drops the
        // path's slash, a base without one with "a.jpg" inserts one, and a single slash on either
        // side is kept.
        boolean baseEndsWithSlash = IMAGE_BASE_URL.endsWith("/");
        boolean pathStartsWithSlash = trimmed.startsWith("/");
        if (baseEndsWithSlash && pathStartsWithSlash) {
            return IMAGE_BASE_URL + trimmed.substring(1);
        }
        if (!baseEndsWithSlash && !pathStartsWithSlash) {
            return IMAGE_BASE_URL + "/" + trimmed;
        }
        return IMAGE_BASE_URL + trimmed;
    }

    /**
     * The user-agent: the value in memory, else the one stored under "user-agent" in the default
     * preferences (kept in memory once found); "" when neither is set yet.
     */
    public static String getUserAgent(Context context) {
        if (userAgent == null || userAgent.isEmpty()) {
            // With no context the preferences are not read and "" results; an empty result is not
            // remembered as found, so the next call reads the preferences again.
            String stored = context != null ? PreferenceHelper.getString(context, "user-agent") : null;
            userAgent = stored != null ? stored : "";
        }
        return userAgent;
    }

    /** The app's version code, or -1 when the package cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code is cast to int, keeping only its low 32 bits;
            // older systems read the deprecated int field.
            return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            CrashLogger.log(e);
            return -1;
        }
    }

    /**
     * Time since the date in the unit "day", "min" or "second" (any other unit counts seconds),
     * truncated toward zero; a future date gives a negative value.
     */
    public static int elapsed(Date date, String unit) {
        // date must not be null; the division truncates toward zero, so 90 seconds ago gives 1 for
        // "min" and 90 seconds ahead gives -1.
        long diff = System.currentTimeMillis() - date.getTime();
        if ("day".equals(unit)) {
            return (int) (diff / (24L * 60 * 60 * 1000));
        }
        // Only the exact text "min" selects minutes; "minutes" or "Min" fall through to seconds.
        if ("min".equals(unit)) {
            return (int) (diff / (60L * 1000));
        }
        return (int) (diff / 1000L);
    }

    /** Density-independent pixels to whole pixels, rounded to nearest. */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Math.round rounds halves up: 16 dp at density 2.75 gives 44 px, and 1 dp at 1.5 gives 2.
        return Math.round(dp * density);
    }

    /** Asks for the soft keyboard on the field shortly after, once it can take focus. */
    public static void showKeyboard(final Context context, final EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        editText.requestFocus();
        // The keyboard request is posted 50 ms later on the view's queue, after the focus request
        // above has been handled; the runnable holds the context until it runs.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 50);
    }

    /** Hides the soft keyboard from the view's window. */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags of 0 put no restriction on the hide, so the keyboard goes whether it was shown
            // implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

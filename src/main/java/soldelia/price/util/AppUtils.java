/*
 * Collects the stateless helpers the app's screens share, plus a little process-wide state: the
 * server clock offset, the install's client id, the one wait dialog and the debug trace start. The
 * offset and the client id live in one private preferences file, read lazily and cached in static
 * fields. Dialog helpers first close any wait dialog, then show only over a live activity found
 * through the context's wrapper chain. Tracking helpers build maps of numbered analytics
 * dimensions, in most cases with the language code as dimension 6, and hand them to Analytics.
 */
package soldelia.price.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.android.volley.NetworkResponse;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import soldelia.price.app.App;
import soldelia.price.app.LoReContainer;
import soldelia.price.app.LoginCallback;
import soldelia.price.app.R;
import soldelia.price.base.util.MyProgressDialog;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.GAParam;
import soldelia.price.dto.TCategory;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TPriceLabel;
import soldelia.price.dto.TProduct;

/**
 * The app's shared static helpers: null-safe string and list checks, input validation, price and
 * date formatting, the server-corrected clock, device and language information for analytics,
 * category lookups, share URLs, the single wait dialog and message dialogs, WebView setup, debug
 * logging, and the list-impression and partner-click tracking the product lists do.
 */
public final class AppUtils {

    /**
     * Tag for the debug trace and map dumps below; separate from AppStrings.TAG.
     */
    private static final String TAG = "AppUtils";

    /**
     * Private, so the class is used only through its static members.
     */
    private AppUtils() {
    }

    // =========================================================================================
    // Strings and collections
    // =========================================================================================

    /** True when the text is neither null nor empty. */
    public static boolean isNotEmpty(CharSequence text) {
        // Checks length only, with no trimming: " " counts as text. Every hasText-style alias
        // below funnels here, so a change here changes them all.
        return text != null && text.length() > 0;
    }

    /** True when the collection is neither null nor empty. */
    public static boolean isNotEmpty(Collection<?> items) {
        // The overload is picked by the argument's static type; collections and maps are judged by
        // isEmpty(), arrays by their length.
        return items != null && !items.isEmpty();
    }

    /** True when the map is neither null nor empty. */
    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /** True when the array is neither null nor empty. */
    public static boolean isNotEmpty(Object[] items) {
        return items != null && items.length > 0;
    }

    /** True when the text is neither null nor empty. */
    public static boolean hasText(CharSequence text) {
        return isNotEmpty(text);
    }

    /** True when the value is neither null nor empty. */
    public static boolean hasValue(CharSequence value) {
        return isNotEmpty(value);
    }

    /** True when the value is neither null nor empty. */
    public static boolean isValid(CharSequence value) {
        return isNotEmpty(value);
    }

    /** True when the text is neither null nor empty. */
    public static boolean isStringNotEmpty(CharSequence text) {
        return isNotEmpty(text);
    }

    /** True when the collection is neither null nor empty. */
    public static boolean hasItems(Collection<?> items) {
        return isNotEmpty(items);
    }

    /** True when the list is neither null nor empty. */
    public static boolean isNotEmptyList(Collection<?> items) {
        return isNotEmpty(items);
    }

    /** True when the list is neither null nor empty. */
    public static boolean isListNotEmpty(Collection<?> items) {
        return isNotEmpty(items);
    }

    /** The text, or "" when it is null. */
    public static String nullToEmpty(String text) {
        // The base of every null-to-empty alias in this section; an empty string stays as given.
        return text == null ? "" : text;
    }

    /** The text, or "" when it is null. */
    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    /** The text for display, "" when it is null. */
    public static String sanitize(String text) {
        return nullToEmpty(text);
    }

    /** The text for display, "" when it is null. */
    public static String formatText(String text) {
        return nullToEmpty(text);
    }

    /** The text, or "" when it is null. */
    public static String defaultString(String text) {
        return nullToEmpty(text);
    }

    /** True when the text is not empty and has only the digits 0-9. */
    public static boolean isDigitsOnly(String text) {
        // Null and "" are rejected before the loop, since an empty text would otherwise pass it.
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Compares against the ASCII range, so "0123" passes while "12a", "-1" and digits from
            // other scripts fail, unlike Character.isDigit.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /** True when the text is a number, optionally signed and with a decimal part. */
    public static boolean isNumber(String text) {
        // The text is trimmed first; "-3.5", "+7" and " 42 " pass, while ".5", "5.", "1e3" and
        // "1,000" fail.
        return text != null && text.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }

    /** True when the whole text matches the regular expression. */
    public static boolean matchesRegex(String text, String regex) {
        // The pattern is compiled on each call, so a malformed regex throws PatternSyntaxException
        // to the caller; matches() needs the whole text to match, not a part of it.
        return text != null && regex != null && Pattern.compile(regex).matcher(text).matches();
    }

    /** True for a syntactically valid e-mail address. */
    public static boolean isEmail(String text) {
        // Because of the trim, an address typed with spaces around it still passes, though the
        // caller's value keeps the spaces.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /** True for a syntactically valid e-mail address. */
    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    /** Hong Kong numbers: 8 digits; mobile numbers start with 4 to 9, fixed lines with 2 or 3. */
    private static final Pattern HK_PHONE = Pattern.compile("[2-9]\\d{7}");
    /**
     * Every mobile match is also a HK_PHONE match: "23456789" passes only the phone check,
     * "91234567" passes both.
     */
    private static final Pattern HK_MOBILE = Pattern.compile("[4-9]\\d{7}");

    /**
     * Strips whitespace and hyphens only: "9123-4567" becomes "91234567", but "+852 9123 4567"
     * keeps "+852" and fails the 8-digit patterns.
     */
    private static String digitsOf(String text) {
        return text == null ? "" : text.replaceAll("[\\s-]", "");
    }

    /** True for an 8-digit Hong Kong phone number (fixed line or mobile); spaces and dashes are ignored. */
    public static boolean isPhoneNumber(String text) {
        // matches() anchors the pattern, so exactly eight characters are needed; null arrives as
        // "" and fails.
        return HK_PHONE.matcher(digitsOf(text)).matches();
    }

    /** True for an 8-digit Hong Kong phone number (fixed line or mobile). */
    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    /** True for an 8-digit Hong Kong mobile number (starting with 4 to 9). */
    public static boolean isValidMobile(String text) {
        return HK_MOBILE.matcher(digitsOf(text)).matches();
    }

    /** True when an account name is a Hong Kong mobile number rather than an e-mail address. */
    public static boolean isMobileNumber(String text) {
        return isValidMobile(text);
    }

    /** True for an absolute http or https URL with a host. */
    public static boolean isValidUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        // The trimmed text is parsed; a text without an http or https scheme fails, and the scheme
        // comparison ignores case.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && isNotEmpty(uri.getHost());
    }

    /** True when the URL's path names an image file (jpg, jpeg, png, gif, webp or bmp). */
    public static boolean isImageUrl(String url) {
        if (url == null) {
            return false;
        }
        // Only the path is tested, so a query or fragment after the file name does not matter: a
        // path ending in "a.PNG" followed by "?w=200" passes after lower-casing.
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }

    // =========================================================================================
    // Prices and numbers
    // =========================================================================================

    /** The currency shown when a displayed price carries no symbol: the Hong Kong dollar sign. */
    public static final String DEFAULT_CURRENCY = "$";

    /**
     * A new format on each call, since DecimalFormat is not thread-safe; US symbols fix ','
     * grouping and '.' decimals whatever the device locale.
     */
    private static DecimalFormat amountFormat() {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
    }

    /** The number with thousands separators and at most two decimals: 1299.5 gives "1,299.5". */
    public static String formatNumber(double number) {
        // The pattern keeps at most two decimals with the default half-even rounding: 1000 gives
        // "1,000", 0.125 gives "0.12", 2.5 gives "2.5".
        return amountFormat().format(number);
    }

    /** A price for a PriceView: thousands separators, at most two decimals. */
    public static String formatPrice(double price) {
        return formatNumber(price);
    }

    /**
     * A price as received ("1299", "HK$1,299") re-formatted for display as "1,299"; a value with
     * no number in it is returned as given ("" for null).
     */
    public static String formatPrice(String price) {
        // MathUtils.numericPart decides what counts as the number; when it finds none the text
        // comes back untouched, and a part that then fails to parse shows as "0".
        String numeric = MathUtils.numericPart(price);
        if (numeric == null) {
            return nullToEmpty(price);
        }
        return formatNumber(MathUtils.parseDouble(numeric, 0d));
    }

    /**
     * The product's display name ({@link #formatProductName(TProduct, boolean)}); the tracking
     * code records it as the product dimension.
     */
    public static CharSequence formatPrice(TProduct product, boolean styled) {
        return formatProductName(product, styled);
    }

    /** The amount of a displayed price without its currency or separators: "HK$1,200" gives "1200". */
    public static String cleanPrice(String displayed) {
        // Unlike formatPrice(String), a text with no number gives "" rather than the original
        // text.
        String numeric = MathUtils.numericPart(displayed);
        return numeric == null ? "" : numeric;
    }

    /**
     * The currency symbol in front of a displayed price ("HK$" for "HK$1,200"), or
     * {@link #DEFAULT_CURRENCY} when the price has none.
     */
    public static String getCurrency(String displayed) {
        if (displayed == null) {
            return DEFAULT_CURRENCY;
        }
        String trimmed = displayed.trim();
        int i = 0;
        // Scans up to the first digit or minus sign; everything before it, trimmed, is the symbol.
        while (i < trimmed.length() && !Character.isDigit(trimmed.charAt(i)) && trimmed.charAt(i) != '-') {
            i++;
        }
        String symbol = trimmed.substring(0, i).trim();
        // Traces: "HK$1,200" gives "HK$"; "1,200" and "-5" have nothing before the number and give
        // "$"; "Free" has no digit, so the whole text becomes the symbol.
        return symbol.isEmpty() ? DEFAULT_CURRENCY : symbol;
    }

    /** See {@link #getCurrency(String)}. */
    public static String currencyOf(String displayed) {
        // This alias and the four around it return getCurrency's result unchanged.
        return getCurrency(displayed);
    }

    /** See {@link #getCurrency(String)}. */
    public static String extractCurrency(String displayed) {
        return getCurrency(displayed);
    }

    /** See {@link #getCurrency(String)}. */
    public static String getCurrencyText(String displayed) {
        return getCurrency(displayed);
    }

    /** See {@link #getCurrency(String)}. */
    public static String getCurrencySymbol(String displayed) {
        return getCurrency(displayed);
    }

    /** See {@link #getCurrency(String)}. */
    public static String formatCurrency(String displayed) {
        return getCurrency(displayed);
    }

    /**
     * The amount part of a displayed price as shown, without the currency: "HK$1,200" gives
     * "1,200". A price without a currency is returned trimmed; null gives "".
     */
    public static String getPrice(String displayed) {
        if (displayed == null) {
            return "";
        }
        String trimmed = displayed.trim();
        int i = 0;
        // The same scan as getCurrency, so the two split a displayed price at the same point: "HK$
        // 1,200" gives "1,200" and "HK$-5" gives "-5".
        while (i < trimmed.length() && !Character.isDigit(trimmed.charAt(i)) && trimmed.charAt(i) != '-') {
            i++;
        }
        // When there is no digit or minus sign, the whole trimmed text comes back, so "Free" stays
        // "Free".
        return i < trimmed.length() ? trimmed.substring(i).trim() : trimmed;
    }

    /** See {@link #getPrice(String)}. */
    public static String extractAmount(String displayed) {
        return getPrice(displayed);
    }

    /** See {@link #getPrice(String)}. */
    public static String getPriceText(String displayed) {
        return getPrice(displayed);
    }

    // =========================================================================================
    // Products and categories
    // =========================================================================================

    /** The category with this id from the loaded category structure, or null. */
    public static TCategory resolveCategory(String categoryId) {
        // A null id returns before the repository is asked, so the repository only sees non-null
        // ids.
        return categoryId == null ? null : CategoryRepository.getCategory(categoryId);
    }

    /** The category's label (text and icon) for a price type ("H" or "W"), or null. */
    public static TPriceLabel getPriceLabel(String categoryId, String priceType) {
        TCategory category = resolveCategory(categoryId);
        // Null comes back for an id the loaded structure does not know as well as for null
        // arguments; callers must handle both.
        if (category == null || priceType == null) {
            return null;
        }
        return category.getPriceLabel(priceType);
    }

    /** The category's "show up tag" flag ("1" shows the price-up tag), or null when unknown. */
    public static String getShowUptag(String categoryId) {
        TCategory category = resolveCategory(categoryId);
        return category == null ? null : category.getShowUptag();
    }

    /** See {@link #getShowUptag(String)}. */
    public static String getUpTagFlag(String categoryId) {
        return getShowUptag(categoryId);
    }

    /** The category's name, or null when the category is unknown. */
    public static String getCategoryName(String categoryId) {
        TCategory category = resolveCategory(categoryId);
        return category == null ? null : category.getCategoryName();
    }

    /**
     * The category's label for the referral-buy order button, or null when it has none (the
     * caller then uses its default label).
     */
    public static String getOrderButtonLabel(String categoryId) {
        TCategory category = resolveCategory(categoryId);
        // Null here means either an unknown category or one without text; both lead the caller to
        // its default label.
        return category == null ? null : category.getReferralBuyText();
    }

    /** True for service categories (product type "S"), whose product lines show one line of model text. */
    public static boolean isSingleLine(String categoryId) {
        TCategory category = resolveCategory(categoryId);
        // An unknown category counts as not single-line.
        return category != null && category.isService();
    }

    /** True when the product's category is an NSP (non-standard product) category. */
    public static boolean isNsp(TProduct product) {
        if (product == null) {
            return false;
        }
        TCategory category = resolveCategory(product.getCategoryId());
        // The flag must be the exact text "1"; anything else, null included, is not NSP.
        return category != null && "1".equals(category.getIsNsp());
    }

    /**
     * True when a merchant product row has no menu to offer: the product has no order button and
     * its category takes no price quotes.
     */
    public static boolean isMoreButtonHidden(TProduct product) {
        if (product == null) {
            return true;
        }
        // Checks in order: a null product hides the button, an order button ("Y") shows it, and
        // otherwise it hides only when the category is known and its quote flag is not "1". An
        // unknown category therefore keeps the button.
        if ("Y".equals(product.getShowOrderBtn())) {
            return false;
        }
        TCategory category = resolveCategory(product.getCategoryId());
        return category != null && !"1".equals(category.getWithPriceQuote());
    }

    /** The toolbar title of a mega-sale product page: the mega-sale label with the category name. */
    public static String getMegaSaleTitle(Context context, String categoryId) {
        String name = nullToEmpty(getCategoryName(categoryId));
        // Without a context the bare category name is returned; the formatted title is trimmed, so
        // spaces at its ends are dropped.
        return context == null ? name : context.getString(R.string.pr_utils_megasale_title, name).trim();
    }

    /**
     * The product's name: brand and model separated by a space. When styled, the brand is bold
     * (for a list row); otherwise plain text (for chat and tracking).
     */
    public static CharSequence formatProductName(TProduct product, boolean styled) {
        if (product == null) {
            return "";
        }
        // Brand and model are trimmed, so a blank brand counts as missing: brand "" with model
        // "M1" gives "M1", with no bold even when styled.
        String brand = nullToEmpty(product.getBrand()).trim();
        String model = nullToEmpty(product.getModel()).trim();
        if (brand.isEmpty()) {
            return model;
        }
        if (model.isEmpty()) {
            return styledOrPlain(brand, styled);
        }
        // Traced: brand "B" and model "M1" give "B M1"; styled returns the Spannable with "B"
        // bold, plain returns toString(), which drops the span.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(styledOrPlain(brand, styled)).append(' ').append(model);
        return styled ? sb : sb.toString();
    }

    private static CharSequence styledOrPlain(String text, boolean bold) {
        if (!bold) {
            return text;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text appended later, so the
        // space and the model stay plain.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /** See {@link #formatProductName(TProduct, boolean)}. */
    public static CharSequence getProductName(TProduct product, boolean styled) {
        return formatProductName(product, styled);
    }

    /** The product's plain name (brand and model) as a share title. */
    public static CharSequence productTitle(TProduct product) {
        return formatProductName(product, false);
    }

    /** Where an e-shop product stands; the order matches the purchase button's states. */
    public enum SaleStatus {
        /** On pre-order: can be ordered now. */
        PRE_ORDER,
        /** On sale: can be bought now. */
        ON_SALE,
        /** No stock left in any option. */
        SOLD_OUT,
        /** The sale has not started yet. */
        ABOUT_TO_BEGIN,
        /** The sale is over. */
        ENDED
    }

    /**
     * The sale state of an e-shop product at the server-corrected time: before its start date it
     * is about to begin, after its end date it has ended, with no remaining stock it is sold out,
     * otherwise it is on pre-order or on sale.
     */
    public static SaleStatus getSaleStatus(EcomProductDetail detail) {
        if (detail == null) {
            return SaleStatus.ENDED;
        }
        // now and the parsed dates are all epoch seconds; now comes from the server-corrected
        // clock, so a wrong device clock does not open or close a sale early.
        long now = currentTime(App.appContext);
        long start = MathUtils.parseTime(detail.startDate);
        long end = MathUtils.parseTime(detail.endDate);
        // A start or end of 0 or less skips that check. Dates are checked before stock, so a sale
        // that has not started reports ABOUT_TO_BEGIN even with no stock.
        if (start > 0 && now < start) {
            return SaleStatus.ABOUT_TO_BEGIN;
        }
        if (end > 0 && now > end) {
            return SaleStatus.ENDED;
        }
        // Stock counts only when the field has text: "0" or a negative gives SOLD_OUT, and text
        // that fails to parse falls back to 0 and also gives SOLD_OUT.
        if (hasText(detail.totalOptionRemainStock) && MathUtils.parseLong(detail.totalOptionRemainStock, 0L) <= 0L) {
            return SaleStatus.SOLD_OUT;
        }
        return detail.isPreOrder() ? SaleStatus.PRE_ORDER : SaleStatus.ON_SALE;
    }

    // =========================================================================================
    // Session hashes
    // =========================================================================================

    private static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Each byte is masked to 0-255 before formatting, so the result is always 32 lowercase
            // hex characters.
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 hex digest of the text ("" for null): the same text always gives the same hash. */
    public static String hashString(String text) {
        // Null and "" give the same hash.
        return md5Hex(nullToEmpty(text));
    }

    /**
     * A new tracking session hash: the MD5 hex of the seed, the current time and a random UUID,
     * so every call gives a different value.
     */
    public static String createSessionHash(String seed) {
        // Two calls with the same seed in the same millisecond still differ through the UUID part.
        return md5Hex(nullToEmpty(seed) + System.currentTimeMillis() + UUID.randomUUID());
    }

    /** See {@link #createSessionHash(String)}. */
    public static String generateHash(String seed) {
        return createSessionHash(seed);
    }

    // =========================================================================================
    // Time
    // =========================================================================================

    private static final String PREF_FILE = "soldelia.price.util.AppUtils";
    /**
     * Both keys sit in the one private preferences file named by PREF_FILE.
     */
    private static final String KEY_SERVER_OFFSET = "server_time_offset";
    private static final String KEY_CLIENT_ID = "client_id";

    /** Server time minus device time, in seconds; null until read from preferences or set. */
    private static volatile Long serverOffsetSeconds;

    /**
     * Goes through the application context, so any context works and no activity is held.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Records the server's clock (epoch seconds, from the remote config check) so that
     * {@link #currentTime(Context)} follows the server even when the device clock is off.
     */
    public static void setServerTimestamp(Context context, String serverTimestamp) {
        // Example: a server time of 1,000,100 read while the device says 1,000,000 stores an
        // offset of 100. An unparsable or non-positive value is ignored and the previous offset
        // stays.
        long server = MathUtils.parseTime(serverTimestamp);
        if (server <= 0) {
            return;
        }
        long offset = server - System.currentTimeMillis() / 1000L;
        // The in-memory offset changes even without a context; only the stored copy needs one.
        serverOffsetSeconds = offset;
        if (context != null) {
            prefs(context).edit().putLong(KEY_SERVER_OFFSET, offset).apply();
        }
    }

    /** The current time in epoch seconds, corrected by the last recorded server time. */
    public static long currentTime(Context context) {
        // The volatile field is read once into a local, so the null check and the addition use the
        // same value.
        Long offset = serverOffsetSeconds;
        if (offset == null) {
            // With no context nothing is cached and 0 is used, so a later call with a context
            // still loads the saved offset; with a context the value read (0 if never saved) is
            // cached for the process.
            offset = context != null ? prefs(context).getLong(KEY_SERVER_OFFSET, 0L) : 0L;
            if (context != null) {
                serverOffsetSeconds = offset;
            }
        }
        // With an offset of 100 and a device time of 1,000,000 this returns 1,000,100.
        return System.currentTimeMillis() / 1000L + offset;
    }

    /** See {@link #currentTime(Context)}. */
    public static long getTimestamp(Context context) {
        return currentTime(context);
    }

    /**
     * Time elapsed since the date in the given unit ("seconds", "minutes", "hours" or "day(s)",
     * anything else is seconds); negative for a future date, 0 for null.
     */
    public static int diffIn(Date date, String unit) {
        if (date == null) {
            return 0;
        }
        long diffMs = System.currentTimeMillis() - date.getTime();
        String u = nullToEmpty(unit).toLowerCase(Locale.US);
        // Units match by prefix after lower-casing: "day", "Days" and "HOURS" all work, but "min"
        // means seconds here, unlike AppStrings.elapsed.
        if (u.startsWith("day")) {
            // The casts truncate toward zero: 2 h 30 min ago in "hours" gives 2.
            return (int) (diffMs / DateUtils.DAY_IN_MILLIS);
        } else if (u.startsWith("hour")) {
            return (int) (diffMs / DateUtils.HOUR_IN_MILLIS);
        } else if (u.startsWith("minute")) {
            return (int) (diffMs / DateUtils.MINUTE_IN_MILLIS);
        }
        return (int) (diffMs / DateUtils.SECOND_IN_MILLIS);
    }

    /**
     * A post date from the API as epoch milliseconds: epoch seconds, epoch milliseconds or a
     * "yyyy-MM-dd HH:mm:ss" date (Hong Kong time). 0 when unparsable.
     */
    public static long parseDate(Context context, String date) {
        // The context is not used; an unparsable date gives 0 times 1000, still 0.
        return MathUtils.parseTime(date) * 1000L;
    }

    /** A date for a list row: the time for today, otherwise the date, in the device's format. */
    public static String formatDate(Context context, long millis) {
        if (millis <= 0) {
            return "";
        }
        // DateUtils.isToday uses the device's time zone and clock, not the server-corrected time.
        if (DateUtils.isToday(millis)) {
            return android.text.format.DateFormat.getTimeFormat(context).format(new Date(millis));
        }
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(millis));
    }

    /**
     * A chat message time from its epoch-seconds timestamp: "HH:mm" for today and
     * "yyyy-MM-dd HH:mm" otherwise; without the time part when showTime is false.
     */
    public static String formatTimestamp(String timestamp, boolean showTime) {
        long seconds = MathUtils.parseTime(timestamp);
        if (seconds <= 0) {
            return "";
        }
        long millis = seconds * 1000L;
        String pattern;
        if (!showTime) {
            pattern = "yyyy-MM-dd";
        } else {
            pattern = DateUtils.isToday(millis) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        }
        // A new SimpleDateFormat on each call, in the device's default time zone; with showTime
        // false the date shows even for today.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** "Last online" with the relative time ("5 minutes ago") of an epoch-seconds timestamp. */
    public static String formatLastOnline(Context context, String timestamp) {
        long millis = MathUtils.parseTime(timestamp) * 1000L;
        if (millis <= 0 || context == null) {
            return "";
        }
        long now = currentTime(context) * 1000L;
        // The time is clamped to now, so a timestamp slightly ahead of the corrected clock reads
        // as just now instead of in the future; the minute resolution hides seconds.
        CharSequence relative = DateUtils.getRelativeTimeSpanString(Math.min(millis, now), now, DateUtils.MINUTE_IN_MILLIS);
        return context.getString(R.string.pr_utils_last_online, relative);
    }

    /** The part of the day now: "morning" (5-11), "afternoon" (12-17), "evening" (18-22) or "night". */
    public static String getTimeOfDay(Context context) {
        // Reads the device clock in its own time zone, and the context is not used. Hours 23 and 0
        // to 4 fall through to "night".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 12) {
            return "morning";
        } else if (hour >= 12 && hour < 18) {
            return "afternoon";
        } else if (hour >= 18 && hour < 23) {
            return "evening";
        }
        return "night";
    }

    /**
     * The value saved to mark a campaign page as seen: the current time in epoch milliseconds.
     */
    public static String getCurrentValue(Context context) {
        // Uses the device clock, not the server-corrected currentTime(), and in milliseconds
        // rather than seconds.
        return String.valueOf(System.currentTimeMillis());
    }

    // =========================================================================================
    // Language
    // =========================================================================================

    /** Locale codes the app runs in. */
    public static final String LOCALE_ENGLISH = "en_US";
    public static final String LOCALE_SIMPLIFIED_CHINESE = "zh_CN";
    public static final String LOCALE_TRADITIONAL_CHINESE = "zh_HK";

    /**
     * The app's language as a locale code, from the language the user chose (LocaleHelper):
     * "zh_CN" for simplified Chinese, "en_US" for English, otherwise "zh_HK", Hong Kong
     * traditional Chinese. Without a context the language last read by LocaleHelper is used.
     */
    public static String getLocale(Context context) {
        Locale locale = context != null ? LocaleHelper.getPrefLocale(context) : LocaleHelper.getLocale();
        // Locale.equals needs both language and country to match, so only zh_CN is simplified;
        // zh_TW, zh_HK and plain zh fall to the traditional default.
        if (Locale.SIMPLIFIED_CHINESE.equals(locale)) {
            return LOCALE_SIMPLIFIED_CHINESE;
        }
        // Only the language is compared here, so en_GB and en_AU also give "en_US".
        if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            return LOCALE_ENGLISH;
        }
        return LOCALE_TRADITIONAL_CHINESE;
    }

    /** See {@link #getLocale(Context)}. */
    public static String getLanguageCode(Context context) {
        // Every alias below returns getLocale's code, so a change to the mapping also changes API
        // requests, web pages and analytics.
        return getLocale(context);
    }

    /** See {@link #getLocale(Context)}. */
    public static String getLocaleCode(Context context) {
        return getLocale(context);
    }

    /** See {@link #getLocale(Context)}. */
    public static String getLocaleName(Context context) {
        return getLocale(context);
    }

    /** See {@link #getLocale(Context)}; also the ui_lang the web pages take. */
    public static String getLanguage(Context context) {
        return getLocale(context);
    }

    /** The API language preference (the locale code the API requests carry). */
    public static String getApiLangPref(Context context) {
        return getLocale(context);
    }

    /** See {@link #getApiLangPref(Context)}. */
    public static String getApiLangPrefStr(Context context) {
        return getLocale(context);
    }

    /** See {@link #getApiLangPref(Context)}. */
    public static String getApiLangPrefStrCode(Context context) {
        return getLocale(context);
    }

    /** The app's id: its package name ("" without a context). */
    public static String getAppId(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** Analytics custom dimension 6, the API language preference. */
    public static String getTrackingLabel(Context context) {
        // These dimension-6 aliases all resolve to the same locale code as getApiLangPref.
        return getApiLangPref(context);
    }

    /** Analytics custom dimension 6, the API language preference. */
    public static String getAnalyticsLabel(Context context) {
        return getApiLangPref(context);
    }

    /** Analytics custom dimension 6, the API language preference. */
    public static String getCustomDimension(Context context) {
        return getApiLangPref(context);
    }

    /** Analytics custom dimension 6, the API language preference. */
    public static String getUserDimension(Context context) {
        return getApiLangPref(context);
    }

    /** Analytics custom dimension 6, the API language preference. */
    public static String getEntrySource(Context context) {
        return getApiLangPref(context);
    }

    // =========================================================================================
    // Device, app and member
    // =========================================================================================

    /** The device's Settings.Secure.ANDROID_ID, "" when unavailable. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // Settings.Secure.getString may return null; that becomes "".
        return nullToEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** Manufacturer, model and Android version, e.g. "Google Pixel 7 (Android 14)". */
    public static String getDeviceInfo(Context context) {
        // The context is not used; the values come from the Build constants.
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /** "tablet" when the smallest screen width is at least 600dp, otherwise "phone". */
    public static String getDeviceType(Context context) {
        if (context == null) {
            return "phone";
        }
        Configuration config = context.getResources().getConfiguration();
        // smallestScreenWidthDp does not change with orientation, so a phone turned to landscape
        // stays "phone".
        return config.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    /** The active network: "wifi", "mobile", "other", or "none" when offline. */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the deprecated NetworkInfo API; a connected network that is neither Wi-Fi nor
        // mobile, such as Ethernet, gives "other".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "other";
    }

    /**
     * The store the app was installed from: "google_play", "huawei_appgallery", the installer's
     * package name for any other store, or "direct" when it was side-loaded.
     */
    @SuppressWarnings("deprecation")
    public static String getStoreType(Context context) {
        if (context == null) {
            return "direct";
        }
        String installer = null;
        try {
            // The lookup throws IllegalArgumentException for an unknown package; installer then
            // stays null and the result is "direct".
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException ignored) {
            // package not known to the package manager
        }
        if (installer == null || installer.isEmpty()) {
            return "direct";
        }
        if ("com.android.vending".equals(installer)) {
            return "google_play";
        }
        if ("com.huawei.appmarket".equals(installer)) {
            return "huawei_appgallery";
        }
        // Any other installer's package name is returned as it is.
        return installer;
    }

    /** The app's version name, "" when unknown. */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return nullToEmpty(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * This installation's analytics client id: a random UUID made on first use and kept in
     * preferences.
     */
    public static String getClientId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        // The id is made only once and lasts until the app's data is cleared; apply() writes in
        // the background, but later reads in this process already see the new value.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    /** See {@link #getClientId(Context)}. */
    public static String getTrackingId(Context context) {
        return getClientId(context);
    }

    /** True when a member is logged in. */
    public static boolean isLoggedIn(Context context) {
        return context != null && LoginManager.getInstance(context).isLoggedIn();
    }

    /** The logged-in member's id, "" when nobody is logged in. */
    public static String getMemberId(Context context) {
        if (!isLoggedIn(context)) {
            return "";
        }
        // The member is read on its own and may be null; that also gives "".
        TMember member = LoginManager.getInstance(context).member;
        return member == null ? "" : nullToEmpty(member.getMemberId());
    }

    /** See {@link #getMemberId(Context)}. */
    public static String getUserId(Context context) {
        return getMemberId(context);
    }

    /** "member" when logged in, "guest" otherwise. */
    public static String getUserState(Context context) {
        return isLoggedIn(context) ? "member" : "guest";
    }

    /** See {@link #getUserState(Context)}. */
    public static String getLoginState(Context context) {
        return getUserState(context);
    }

    /** True when the device has a Bluetooth adapter that is switched on. */
    @SuppressWarnings("deprecation")
    public static boolean isBluetoothAvailable() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Reading the adapter can throw SecurityException when the Bluetooth permission is
            // missing; that counts as not available.
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** True when the running app is a debuggable build. */
    public static boolean isDebugMode() {
        Context context = App.appContext;
        // This is false until App.appContext is set, so debug logging stays silent that early.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** dp to pixels, rounded to nearest. */
    public static int dpToPx(Context context, float dp) {
        // Same rounding as AppStrings.dpToPx: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The width of the old-style dialogs: 78% of the (capped) screen width. */
    public static int getDialogWidth(Activity activity) {
        return soldelia.price.base.util.TUtil.getMeasuredDialogScreenWidth(activity);
    }

    /** The edge of a square list thumbnail: a fifth of the (capped) screen width. */
    public static int getThumbnailSize(Activity activity) {
        return soldelia.price.base.util.TUtil.getMeasuredOneFifthScreenWidth(activity);
    }

    /**
     * The files directly under a folder of external storage, by name ("/price" is
     * {@code <external storage>/price}); empty when the folder does not exist.
     */
    @SuppressWarnings("deprecation")
    public static ArrayList<String> listFiles(String folder) {
        ArrayList<String> names = new ArrayList<>();
        // The folder is joined to the external storage root; null means the root itself.
        File dir = new File(Environment.getExternalStorageDirectory(), nullToEmpty(folder));
        // listFiles() gives null when the folder is missing or unreadable, leaving the list empty;
        // subfolders are skipped.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    names.add(f.getName());
                }
            }
        }
        return names;
    }

    /**
     * The request details of a failed config call for the error report: "status_code" and
     * "network_time_ms", plus "response" (the body as text) when includeBody is set. Empty when
     * there was no response.
     */
    public static Map<String, String> toErrorParams(NetworkResponse response, boolean includeBody) {
        Map<String, String> params = new HashMap<>();
        if (response == null) {
            return params;
        }
        params.put("status_code", String.valueOf(response.statusCode));
        params.put("network_time_ms", String.valueOf(response.networkTimeMs));
        if (includeBody && response.data != null) {
            // The body is decoded as UTF-8 whatever charset the response headers name.
            params.put("response", new String(response.data, Charset.forName("UTF-8")));
        }
        return params;
    }

    /**
     * The search type for MainActivity's "extra_search_type" extra: the type's name
     * ("PRODUCT", "EC", ...), "PRODUCT" when none is set.
     */
    public static String toMainSearchType(Enum<?> searchType) {
        // Enum.name() is the constant's declared name, so renaming a constant changes the value
        // sent.
        return searchType == null ? "PRODUCT" : searchType.name();
    }

    /** The text of the sorting button for the chosen sort option. */
    public static String formatSortLabel(String label) {
        Context context = App.appContext;
        if (context == null) {
            // Without an app context the label is returned alone, unformatted.
            return nullToEmpty(label);
        }
        return context.getString(R.string.pr_utils_sort_label, nullToEmpty(label));
    }

    // =========================================================================================
    // Share URLs (on the web site whose base URL is TrackingPlacement.baseUrl)
    // =========================================================================================

    private static String site(String pathAndQuery) {
        String base = nullToEmpty(TrackingPlacement.baseUrl);
        // A non-empty base always gets exactly one trailing slash; with an empty base the result
        // is just the relative path and query.
        if (!base.isEmpty() && !base.endsWith("/")) {
            base = base + "/";
        }
        return base + pathAndQuery;
    }

    private static String enc(String value) {
        // Uri.encode percent-encodes reserved characters, so an id holding "&" or "=" cannot break
        // the query; null becomes an empty parameter.
        return Uri.encode(nullToEmpty(value));
    }

    /** The web page of a product. */
    public static String productShareUrl(String productId) {
        return site("product.php?p=" + enc(productId));
    }

    /** The web page of a news article. */
    public static String newsShareUrl(String newsId) {
        return site("news/detail.php?news_id=" + enc(newsId));
    }

    /** The URL a news article's Facebook like button refers to: the article's web page. */
    public static String buildLikeUrl(String newsId) {
        return newsShareUrl(newsId);
    }

    /** The web page of a second-hand trade item. */
    public static String tradeShareUrl(String itemId) {
        return site("trade/item.php?item_id=" + enc(itemId));
    }

    /** The web page of an e-shop product. */
    public static String ecProductDetailShareUrl(String productId) {
        return site("ec-product.php?id=" + enc(productId));
    }

    /** The web page of an e-shop product list. */
    public static String ecProductListShareUrl(String listId) {
        return site("ec-list.php?list_id=" + enc(listId));
    }

    /** The e-shop's main page. */
    public static String ecMainpageShareUrl() {
        return site("ec.php");
    }

    /** The web page of a mega-sale event. */
    public static String megaSaleShareUrl(String eventId) {
        return site("megasale.php?event_id=" + enc(eventId));
    }

    /** The web page of a property listing. */
    public static String propertyShareUrl(String type, String categoryType, String id) {
        // Each of the three values is encoded on its own before they are joined.
        return site("property/detail.php?type=" + enc(type) + "&category_type=" + enc(categoryType) + "&id=" + enc(id));
    }

    // =========================================================================================
    // Tracking
    // =========================================================================================

    private static HashMap<Integer, String> productDimensions(String trackingName, TProduct product) {
        HashMap<Integer, String> dims = new HashMap<>();
        // Dimension 1 is the tracking name, 6 the language code, and 5, only when a product is
        // given, its plain brand-and-model name.
        dims.put(1, nullToEmpty(trackingName));
        dims.put(6, getApiLangPref(App.appContext));
        if (product != null) {
            dims.put(5, formatProductName(product, false).toString());
        }
        return dims;
    }

    /** Records a share through the given channel ("fb", "ws", "we", "wem", "ln", "oth"). */
    public static void trackShare(String channel) {
        Context context = App.appContext;
        if (context == null) {
            // No event is sent before the app context exists.
            return;
        }
        HashMap<Integer, String> dims = new HashMap<>();
        dims.put(6, getApiLangPref(context));
        // The event value is always 0; only the channel label and the language dimension carry
        // data.
        Analytics.sendEvent(context, "user", "share", nullToEmpty(channel), 0L, dims);
    }

    /**
     * Marks each product of a loaded page with the list's session hash and its position on the
     * page (1-based), so a later click or enquiry can be tied to this list, and records the
     * page's impression: the list name, the page number and the product ids.
     */
    public static void trackProductList(List<? extends TProduct> products, String sessionHash, String pageNo, String listName) {
        if (products == null || products.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < products.size(); i++) {
            TProduct product = products.get(i);
            if (product == null) {
                continue;
            }
            // Products are marked before the context check, so they carry the hash and position
            // even when no event is sent.
            product.setParentSessionHash(sessionHash);
            // The position is the list index plus one and counts skipped nulls: in [p, null, q], q
            // gets "3" while the id list is "p,q".
            product.setParentPosition(String.valueOf(i + 1));
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(nullToEmpty(product.getProductId()));
        }
        Context context = App.appContext;
        if (context == null) {
            return;
        }
        HashMap<Integer, String> dims = new HashMap<>();
        dims.put(6, getApiLangPref(context));
        dims.put(8, ids.toString());
        // The page number doubles as the event value, parsed to 0 when it is not a number; the ids
        // go in dimension 8.
        Analytics.sendEvent(context, "impression", nullToEmpty(listName), "page " + nullToEmpty(pageNo),
                MathUtils.parseLong(pageNo, 0L), dims);
    }

    /** See {@link #trackProductList(List, String, String, String)}. */
    public static void trackProducts(List<? extends TProduct> products, String sessionHash, String pageNo, String listName) {
        trackProductList(products, sessionHash, pageNo, listName);
    }

    private static void trackPartner(Context context, String partner, String event, String trackingName,
                                     String landingFrom, String url, String position, TProduct product) {
        if (context == null) {
            return;
        }
        HashMap<Integer, String> dims = productDimensions(trackingName, product);
        // Dimensions 7, 9 and 10 add the landing source, URL and position to the product set; null
        // values become "".
        dims.put(7, nullToEmpty(landingFrom));
        dims.put(9, nullToEmpty(url));
        dims.put(10, nullToEmpty(position));
        // The product id is the event label; without a product the label is empty and dimension 5
        // is absent.
        String label = product == null ? "" : nullToEmpty(product.getProductId());
        Analytics.sendEvent(context, partner, nullToEmpty(event), label, 0L, dims);
    }

    /** Records a click on a partner ("The Club") offer of a product. */
    public static void trackTheClubClick(Context context, String event, String trackingName, String landingFrom,
                                         String url, String position, TProduct product) {
        // The click and view variants for each partner send identical events; only the event name
        // the caller passes tells them apart.
        trackPartner(context, "the_club", event, trackingName, landingFrom, url, position, product);
    }

    /** Records a view of a product with a partner ("The Club") offer. */
    public static void trackTheClubEvent(Context context, String event, String trackingName, String landingFrom,
                                         String url, String position, TProduct product) {
        trackPartner(context, "the_club", event, trackingName, landingFrom, url, position, product);
    }

    /** Records a click on a partner ("Fortress") offer of a product. */
    public static void trackFortressClick(Context context, String event, String trackingName, String landingFrom,
                                          String url, String position, TProduct product) {
        trackPartner(context, "fortress", event, trackingName, landingFrom, url, position, product);
    }

    /** Records a view of a product with a partner ("Fortress") offer. */
    public static void trackFortressEvent(Context context, String event, String trackingName, String landingFrom,
                                          String url, String position, TProduct product) {
        trackPartner(context, "fortress", event, trackingName, landingFrom, url, position, product);
    }

    // =========================================================================================
    // The wait dialog and messages
    // =========================================================================================

    /** The one wait dialog on screen, shown by the show* and closed by the hide and dismiss calls. */
    private static Dialog progressDialog;

    private static Activity activityOf(Context context) {
        Context c = context;
        // Unwraps wrapper contexts until an Activity appears; an application context or a base
        // that is not a wrapper ends the loop with null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static boolean canShowDialog(Context context) {
        Activity activity = activityOf(context);
        // A finishing activity is refused, since showing a window over it can fail with a bad
        // token.
        return activity != null && !activity.isFinishing();
    }

    /**
     * Shows the wait dialog with a message, replacing one already showing. Nothing is shown when
     * the context is not a running activity.
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        // Closing first keeps at most one wait dialog, even when the new one is then refused.
        dismissProgressDialog();
        if (!canShowDialog(context)) {
            return;
        }
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setMessage(message == null ? context.getString(R.string.pr_utils_loading) : message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Stored only after show(), so a failing show leaves no reference behind.
        progressDialog = dialog;
    }

    /** Shows the non-cancelable wait dialog. */
    public static void showProgressDialog(Context context) {
        showProgressDialog(context, null, false);
    }

    /** See {@link #showProgressDialog(Context)}. */
    public static void showProgress(Context context) {
        showProgressDialog(context);
    }

    /** See {@link #showProgressDialog(Context)}. */
    public static void showLoading(Context context) {
        showProgressDialog(context);
    }

    /** Closes the wait dialog if one is showing. */
    public static void dismissProgressDialog() {
        Dialog dialog = progressDialog;
        // The field is cleared before dismissing, so it never points at a dialog that is being
        // closed.
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with the activity
            }
        }
    }

    /** See {@link #dismissProgressDialog()}. */
    public static void hideProgressDialog() {
        dismissProgressDialog();
    }

    /** See {@link #dismissProgressDialog()}. */
    public static void hideProgress() {
        dismissProgressDialog();
    }

    /** See {@link #dismissProgressDialog()}. */
    public static void dismissProgress() {
        dismissProgressDialog();
    }

    /** See {@link #dismissProgressDialog()}. */
    public static void hideLoading() {
        dismissProgressDialog();
    }

    /** See {@link #dismissProgressDialog()}. */
    public static void dismissLoading() {
        dismissProgressDialog();
    }

    /** Called after a screen shows its own dialog: the wait dialog, if any, gives way to it. */
    public static void onDialogShown() {
        dismissProgressDialog();
    }

    private static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // Any wait dialog is closed first so the message is not hidden behind it.
        dismissProgressDialog();
        if (!canShowDialog(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        // A null message shows the network-problem text, a null title shows no title, and a null
        // listener just closes the dialog.
        builder.setMessage(message == null ? context.getString(R.string.networkproblem) : message);
        builder.setPositiveButton(R.string.pr_general_ok, onOk);
        builder.show();
    }

    /** A message in a dialog with an OK button (the network-problem text when it is null). */
    public static void showMessage(Context context, String message) {
        showDialog(context, null, message, null);
    }

    /**
     * A short message in a snackbar on the given view; in a dialog when there is no view.
     */
    public static void showMessage(Context context, View view, String message) {
        if (view == null) {
            showMessage(context, message);
            return;
        }
        // The snackbar path also closes the wait dialog; a null message shows as an empty
        // snackbar.
        dismissProgressDialog();
        Snackbar.make(view, nullToEmpty(message), Snackbar.LENGTH_LONG).show();
    }

    /** See {@link #showMessage(Context, String)}. */
    public static void showMessageDialog(Context context, String message) {
        showMessage(context, message);
    }

    /** See {@link #showMessage(Context, String)}. */
    public static void showAlert(Context context, String message) {
        showMessage(context, message);
    }

    /** An error message in a dialog titled as an error. */
    public static void showError(Context context, String message) {
        // A null context skips the title lookup, and canShowDialog then refuses to show anything.
        showDialog(context, context == null ? null : context.getString(R.string.pr_utils_error_title), message, null);
    }

    /** See {@link #showMessage(Context, View, String)}. */
    public static void showError(Context context, View view, String message) {
        showMessage(context, view, message);
    }

    /** See {@link #showError(Context, String)}. */
    public static void showErrorDialog(Context context, String message) {
        showError(context, message);
    }

    /**
     * An error dialog whose OK button runs the listener; shown only while the screen's view is
     * attached to its window.
     */
    public static void showErrorDialog(Context context, View view, String message, DialogInterface.OnClickListener onOk) {
        // A view without a window token is detached, so the dialog is skipped; a null view does
        // not block it.
        if (view != null && view.getWindowToken() == null) {
            return;
        }
        showDialog(context, context == null ? null : context.getString(R.string.pr_utils_error_title), message, onOk);
    }

    /**
     * Shows a dialog fragment through the given transaction, tagged with its class name, and
     * records it as a screen view under the analytics parameters' section (dimension 1) and
     * language (dimension 6) when they are given.
     */
    public static void showDialogFragment(FragmentTransaction transaction, DialogFragment dialog, GAParam gaParam) {
        // The fragment is shown first, whether or not anything is tracked afterwards.
        dialog.show(transaction, dialog.getClass().getName());
        Context context = App.appContext;
        // Tracking needs parameters, an app context and a non-empty section; dimension 6 here
        // comes from the parameters, not from the app's language.
        if (gaParam != null && context != null && hasText(gaParam.getSection())) {
            HashMap<Integer, String> dims = new HashMap<>();
            dims.put(1, gaParam.getSection());
            dims.put(6, nullToEmpty(gaParam.getLanguage()));
            Analytics.trackScreen(context, gaParam.getSection(), dims, null);
        }
    }

    // =========================================================================================
    // WebView
    // =========================================================================================

    /**
     * The settings the app's web pages need: DOM storage, cookies (third-party included, for
     * payment and login pages), mixed content as the browser allows it, and the app's user agent
     * suffix so the site can tell the app apart.
     */
    public static void configureWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Mixed-content mode and third-party cookies are set only from API 21; older systems get
        // just the general cookie setting.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        String agent = nullToEmpty(settings.getUserAgentString());
        String suffix = "PriceApp/" + getAppVersion(webView.getContext());
        // The contains() check keeps repeated calls from appending twice: "X" becomes "X
        // PriceApp/<version name>" and stays so.
        if (!agent.contains(suffix)) {
            settings.setUserAgentString(agent.isEmpty() ? suffix : agent + " " + suffix);
        }
    }

    /** See {@link #configureWebView(WebView)}. */
    public static void setUpWebView(WebView webView) {
        configureWebView(webView);
    }

    // =========================================================================================
    // Logging: traces in debuggable builds only; caught exceptions through CrashLogger
    // =========================================================================================

    /** Start of the current debug trace, in elapsed milliseconds. */
    private static long traceStart = System.currentTimeMillis();

    /** Starts a debug trace: later log calls report the time since this point. */
    public static void startLog() {
        // Resets the base that every later trace line measures from.
        traceStart = System.currentTimeMillis();
    }

    /** See {@link #startLog()}; called when a screen sets up. */
    public static void initialize() {
        startLog();
    }

    private static void logCaller(int priority) {
        if (!isDebugMode()) {
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // [0] logCaller, [1] the public log method, [2] its caller
        StackTraceElement at = stack.length > 2 ? stack[2] : null;
        // The frame at index 2 is the right caller only when log(), logDebug() or trace() is
        // called directly; another wrapper in between would be named instead.
        String where = at == null ? "?" : at.getClassName() + "." + at.getMethodName() + ":" + at.getLineNumber();
        // Log.println writes at the given priority under this class's tag, giving lines such as
        // "reached Foo.bar:42 (+120 ms)".
        Log.println(priority, TAG, "reached " + where + " (+" + (System.currentTimeMillis() - traceStart) + " ms)");
    }

    /** Logs the calling place and the time since {@link #startLog()}, in debug builds. */
    public static void log() {
        logCaller(Log.DEBUG);
    }

    /** See {@link #log()}. */
    public static void logDebug() {
        logCaller(Log.DEBUG);
    }

    /** See {@link #log()}, at verbose level. */
    public static void trace() {
        logCaller(Log.VERBOSE);
    }

    /** Logs each entry of a form's values, in debug builds. */
    public static void logMap(Map<?, ?> map) {
        if (!isDebugMode() || map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Each entry goes on its own line, printed with the toString() of its key and value.
            Log.d(TAG, entry.getKey() + " = " + entry.getValue());
        }
    }

    /** Records a caught exception the code recovers from (CrashLogger). */
    public static void logException(Throwable throwable) {
        CrashLogger.logException(throwable);
    }

    /** Records a caught error (CrashLogger). */
    public static void logError(Throwable throwable) {
        CrashLogger.logError(throwable);
    }

    // ----- login -----

    /**
     * Runs {@code callback} at once when a member is logged in; else shows the login dialog with
     * {@code transaction} and, when the dialog closes, reports success if the member then is
     * logged in, else a cancel.
     */
    public static void showLoginDialog(FragmentTransaction transaction, final LoginCallback callback, GAParam gaParam) {
        final Context context = App.getAppContext();
        // Already logged in: success is reported at once with a null bundle and no dialog is
        // shown.
        if (LoginManager.getInstance(context).isLoggedIn()) {
            if (callback != null) {
                callback.onLoginSuccess(null);
            }
            return;
        }
        DialogFragment dialog = LoReContainer.newInstance(LoReContainer.LoReType.MAIN_PAGE, gaParam);
        // The dialog fragment is retained across configuration changes, so it and its observer
        // survive a rotation.
        dialog.setRetainInstance(true);
        dialog.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // The outcome is decided when the dialog is destroyed, by reading the login state at
            // that moment; a null callback makes this a no-op.
            if (event == Lifecycle.Event.ON_DESTROY && callback != null) {
                if (LoginManager.getInstance(context).isLoggedIn()) {
                    callback.onLoginSuccess(null);
                } else {
                    callback.onLoginCancelled(null);
                }
            }
        });
        dialog.show(transaction, LoReContainer.class.getName());
    }

    /** {@link #showLoginDialog} on behalf of {@code fragment}, over its activity. */
    public static void requestLogin(Fragment fragment, LoginCallback callback, GAParam gaParam) {
        // A detached fragment, or one without an activity, gets no dialog and no callback at all.
        if (fragment != null && fragment.getActivity() != null) {
            showLoginDialog(fragment.getActivity().getSupportFragmentManager().beginTransaction(), callback, gaParam);
        }
    }

    /**
     * requireLogin, login and showLoginPrompt all behave exactly like requestLogin.
     */
    public static void requireLogin(Fragment fragment, LoginCallback callback, GAParam gaParam) {
        requestLogin(fragment, callback, gaParam);
    }

    public static void login(Fragment fragment, LoginCallback callback, GAParam gaParam) {
        requestLogin(fragment, callback, gaParam);
    }

    public static void showLoginPrompt(Fragment fragment, LoginCallback callback, GAParam gaParam) {
        requestLogin(fragment, callback, gaParam);
    }

    /** Runs {@code action} now when logged in, else once a login from the dialog succeeds. */
    public static void runAfterLogin(Fragment fragment, final Runnable action, GAParam gaParam) {
        // Only success is overridden, so the action never runs after a cancelled login; action
        // must not be null by the time success arrives.
        requestLogin(fragment, new LoginCallback() {
            @Override
            public void onLoginSuccess(Bundle data) {
                action.run();
            }
        }, gaParam);
    }
}

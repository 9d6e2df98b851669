/*
 * Turns the API's string fields into numbers and epoch seconds without ever throwing. Every parser
 * first passes the text through clean, which trims it and turns blank into null. It then tries the
 * strict JDK parser and falls back to a default. The int and long parsers also retry the text as a
 * double, so decimal text still yields a whole number. Displayed amounts first go through
 * numericPart to strip currency and separators. parseTime chooses between epoch numbers and the
 * DATE_PATTERNS texts, and every alias ends in one of the four core parsers.
 */
package soldelia.price.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lenient number parsing for the string fields the API sends (counts, ids, prices, coordinates,
 * timestamps). Nothing here throws: a null, empty or unparsable value gives the default, which is
 * 0 unless the caller passes one.
 */
public final class MathUtils {

    /** Date-time patterns the API uses for start/end dates, tried in order. */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** The API's dates are Hong Kong local time. */
    private static final TimeZone API_TIME_ZONE = TimeZone.getTimeZone("Asia/Hong_Kong");

    private MathUtils() {
    }

    /** The trimmed text, or null when it is null or blank. */
    private static String clean(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    /**
     * Keeps only the digits, the decimal point and a leading minus of a displayed amount, so
     * "HK$1,299.50" gives "1299.50". Null when nothing numeric is left.
     */
    static String numericPart(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Digits and '.' survive anywhere and everything else is dropped, so commas vanish;
            // "1.2.3" is kept as it is, and parseDouble then rejects it.
            if ((c >= '0' && c <= '9') || c == '.') {
                sb.append(c);
            } else if (c == '-' && sb.length() == 0) {
                sb.append(c);
            }
        }
        String s = sb.toString();
        // A lone sign or point has no value, so it becomes null and the caller's default applies;
        // "-." still passes and then fails in parseDouble.
        return s.isEmpty() || "-".equals(s) || ".".equals(s) ? null : s;
    }

    // ---- int ----

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        String s = clean(value);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // "12.0" and similar whole numbers written as decimals
            try {
                // Fallback for text that Integer.parseInt rejects. "12.7" gives 12 and "-3.9"
                // gives -3, since the cast truncates toward zero, and "1e3" gives 1000. Values
                // past the int range, such as "3000000000", saturate to Integer.MAX_VALUE instead
                // of failing.
                double d = Double.parseDouble(s);
                // NaN must be caught here because casting it to int would give 0 rather than the
                // caller's default.
                return Double.isNaN(d) ? defaultValue : (int) d;
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    public static int toInt(String value) {
        return parseInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    public static int toIntOrDefault(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    /** A list's "total" field: the number of rows the server has, 0 when missing. */
    public static int parseTotal(String total) {
        return parseInt(total, 0);
    }

    /** A list's "total" field as used for paging (rows available), 0 when missing. */
    public static int toPageCount(String total) {
        return parseInt(total, 0);
    }

    // ---- long ----

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        String s = clean(value);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                // Same fallback as parseInt: decimals truncate toward zero, out-of-range values
                // saturate to Long.MAX_VALUE or Long.MIN_VALUE, and NaN gets the default because
                // its cast would be 0.
                double d = Double.parseDouble(s);
                return Double.isNaN(d) ? defaultValue : (long) d;
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        return parseLong(value, defaultValue);
    }

    public static long toLong(String value) {
        return parseLong(value, 0L);
    }

    public static long toLong(String value, long defaultValue) {
        return parseLong(value, defaultValue);
    }

    public static long toLongOrDefault(String value, long defaultValue) {
        return parseLong(value, defaultValue);
    }

    // ---- float / double ----

    public static float parseFloat(String value) {
        return parseFloat(value, 0f);
    }

    public static float parseFloat(String value, float defaultValue) {
        String s = clean(value);
        if (s == null) {
            return defaultValue;
        }
        try {
            // Float.parseFloat also accepts forms like "1e3", "12f" and "Infinity"; only NaN is
            // mapped back to the default, so infinities pass through.
            float f = Float.parseFloat(s);
            return Float.isNaN(f) ? defaultValue : f;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float toFloat(String value) {
        return parseFloat(value, 0f);
    }

    public static float toFloat(String value, float defaultValue) {
        return parseFloat(value, defaultValue);
    }

    public static double parseDouble(String value) {
        return parseDouble(value, 0d);
    }

    public static double parseDouble(String value, double defaultValue) {
        String s = clean(value);
        if (s == null) {
            return defaultValue;
        }
        try {
            // As in parseFloat, infinities are returned as they are and only NaN turns into the
            // default.
            double d = Double.parseDouble(s);
            return Double.isNaN(d) ? defaultValue : d;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDouble(String value) {
        return parseDouble(value, 0d);
    }

    public static double toDouble(String value, double defaultValue) {
        return parseDouble(value, defaultValue);
    }

    // ---- amounts as displayed ----

    /**
     * A displayed amount such as "HK$1,299" or "1,299.5" as a number; currency signs and
     * thousands separators are ignored. 0 when there is no number in it.
     */
    public static double parseNumber(String displayed) {
        // numericPart gives null for text without digits, and parseDouble maps that null to 0;
        // "HK$1,299.50" ends as 1299.5.
        return parseDouble(numericPart(displayed), 0d);
    }

    /** Same as {@link #parseNumber(String)}: a price string as shown by the API. */
    public static double parsePrice(String displayed) {
        return parseNumber(displayed);
    }

    /** Same as {@link #parseNumber(String)}: an item price as the server formats it. */
    public static double parse(String displayed) {
        return parseNumber(displayed);
    }

    // ---- time ----

    /**
     * A start or end time from the API in epoch seconds, the unit the count-down views compare
     * with {@code AppUtils.currentTime}. Accepts epoch seconds, epoch milliseconds (13 digits or
     * more) and "yyyy-MM-dd HH:mm:ss" style dates in Hong Kong time. 0 when unparsable.
     */
    public static long parseTime(String value) {
        String s = clean(value);
        if (s == null) {
            return 0L;
        }
        // Only an all-digit string is read as an epoch number. A sign or a decimal point sends the
        // text to the date patterns instead, where "-5" fails every pattern and gives 0.
        boolean digitsOnly = true;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                digitsOnly = false;
                break;
            }
        }
        if (digitsOnly) {
            long number = parseLong(s, 0L);
            // Thirteen or more digits are read as milliseconds, so "1234567890123" gives
            // 1234567890, while "1234567890" is taken as seconds unchanged.
            return s.length() >= 13 ? number / 1000L : number;
        }
        // Longest pattern first: SimpleDateFormat.parse(String) need not consume the whole text,
        // so trying "yyyy-MM-dd" first would accept a full date-time and silently drop its time of
        // day.
        for (String pattern : DATE_PATTERNS) {
            // A fresh formatter on each call, because SimpleDateFormat keeps mutable state and is
            // not thread-safe. Parsing in API_TIME_ZONE makes the result independent of the
            // device's zone.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(API_TIME_ZONE);
            // Strict parsing rejects out-of-range fields, such as a thirteenth month, rather than
            // rolling them over into the next year.
            format.setLenient(false);
            try {
                return format.parse(s).getTime() / 1000L;
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return 0L;
    }
}

/*
 * Forwards the banner URL check to AppUtils.isValidUrl so both share one rule.
 */
package soldelia.price.util;

/**
 * URL checks for the ad banners.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /** True for an absolute http(s) URL with a host; see {@link AppUtils#isValidUrl(String)}. */
    public static boolean isValidUrl(String url) {
        return AppUtils.isValidUrl(url);
    }
}

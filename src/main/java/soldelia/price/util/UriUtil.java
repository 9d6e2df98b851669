/*
 * Parses query strings by hand into an ordered map for the deep-link screen.
 */
package soldelia.price.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URI helpers for the deep-link screen.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /**
     * Splits a raw query string ("a=1&b=x%20y") into its parameters, decoded, in their order. A
     * parameter without "=" maps to "", a repeated name keeps its last value; a null or empty
     * query gives an empty map.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Splits at the first "=", so "k=a=b" gives the value "a=b".
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            // '+' becomes a space only in the value, and before decoding, so an encoded "%2B"
            // still yields '+'. A repeated name keeps its first position in the LinkedHashMap but
            // takes the later value.
            params.put(Uri.decode(name), Uri.decode(value.replace('+', ' ')));
        }
        return params;
    }
}

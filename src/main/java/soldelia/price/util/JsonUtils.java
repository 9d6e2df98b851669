/*
 * A separate default-settings Gson, created once at class load and returned to every caller.
 */
package soldelia.price.util;

import com.google.gson.Gson;

/**
 * The shared Gson instance the second-hand screens use to dump objects in debug logs.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}

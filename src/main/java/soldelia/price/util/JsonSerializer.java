/*
 * Holds one Gson built with default settings, created at class load and shared by every caller.
 */
package soldelia.price.util;

import com.google.gson.Gson;

/**
 * The app's shared Gson, used to write objects to JSON for logs and storage.
 */
public final class JsonSerializer {

    private static final Gson INSTANCE = new Gson();

    private JsonSerializer() {
    }

    public static Gson getInstance() {
        return INSTANCE;
    }
}

/*
 * Wraps one Gson instance with default settings: serialize and toJson give identical output, and
 * fromJson parses text into the given class.
 */
package soldelia.price.app;

import com.google.gson.Gson;

/** Turns the app's DTOs into JSON text and back (Gson, default settings). */
public final class ChatMessageSerializer {
    /**
     * The same instance serves every call.
     */
    private final Gson gson = new Gson();

    public String serialize(Object object) {
        return gson.toJson(object);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

package soldelia.price.app;

import com.google.gson.Gson;

/** Turns the app's objects into JSON text and back (Gson). */
public class ChatMessageSerializer {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}

/*
 * Turns push data JSON into an object of the given class with one Gson instance. Gson's parse
 * errors and a null result are both wrapped in PayloadParseException.
 */
package soldelia.price.gcm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads a push's data JSON into its payload class; malformed or missing data is a PayloadParseException. */
public class JsonParser {

    private final Gson gson = new Gson();

    public <T> T parse(String json, Class<T> type) throws PayloadParseException {
        try {
            T value = gson.fromJson(json, type);
            // Gson gives null for null input or for JSON null, and that counts as no data.
            if (value == null) {
                throw new PayloadParseException("No push data", null);
            }
            return value;
        } catch (JsonParseException e) {
            throw new PayloadParseException("Unreadable push data", e);
        }
    }
}

/*
 * An RxJava mapping function that writes an entry as key, "=", value with no escaping; a null
 * value becomes the text "null".
 */
package soldelia.price.util;

import java.util.Map;

import io.reactivex.functions.Function;

/**
 * Formats one error parameter as "key=value" (the launch screen joins them for analytics).
 */
public final class ParamEntryFormatter implements Function<Map.Entry<String, String>, String> {
    public static final ParamEntryFormatter INSTANCE = new ParamEntryFormatter();

    private ParamEntryFormatter() {
    }

    @Override
    public String apply(Map.Entry<String, String> entry) {
        return entry.getKey() + "=" + entry.getValue();
    }
}

/*
 * A TrackingEvent built from a mutable Builder. The category becomes the event's category; page,
 * count and session hash go into an ordered map under TrackingEvent's keys; and params passes
 * through as the extra parameters.
 */
package soldelia.price.util;

import java.util.LinkedHashMap;
import java.util.Map;

import soldelia.price.trace.event.TrackingEvent;

/**
 * Trace event of one loaded page of a list, filed under a category (e.g. "cu" for a custom
 * product list): page number, item count and the list's session hash.
 */
public class EventParams extends TrackingEvent {

    public static class Builder {
        public String category;
        public String pageNo;
        public String count;
        public String sessionHash;
        public Map<String, String> params;

        public EventParams build() {
            return new EventParams(this);
        }
    }

    public EventParams(Builder builder) {
        super(builder.category, fields(builder), builder.params);
    }

    private static LinkedHashMap<String, String> fields(Builder builder) {
        // The LinkedHashMap keeps page, count and session hash in this order. Builder values left
        // unset are put as null.
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put(KEY_PAGE, builder.pageNo);
        fields.put(KEY_COUNT, builder.count);
        fields.put(KEY_SESSION_HASH, builder.sessionHash);
        return fields;
    }
}

/*
 * Built through its Builder. sourceType becomes TrackingEvent's first argument, page, count and
 * sessionHash go into an ordered field map, and params are passed on unchanged. The LinkedHashMap
 * keeps the fields in page, count, session-hash order; any of the values may be null if never set.
 */
package soldelia.price.app;

import java.util.LinkedHashMap;
import java.util.Map;

import soldelia.price.trace.event.TrackingEvent;

/**
 * Trace event of one loaded page of a product list: the kind of list it is (its source type), the
 * page number, how many items came and the list's session hash.
 */
public class ListEvent extends TrackingEvent {

    public static class Builder {
        public String sourceType;
        public String page;
        public String count;
        public String sessionHash;
        public Map<String, String> params;

        public ListEvent build() {
            return new ListEvent(this);
        }
    }

    public ListEvent(Builder builder) {
        super(builder.sourceType, fields(builder), builder.params);
    }

    private static LinkedHashMap<String, String> fields(Builder builder) {
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put(KEY_PAGE, builder.page);
        fields.put(KEY_COUNT, builder.count);
        fields.put(KEY_SESSION_HASH, builder.sessionHash);
        return fields;
    }
}

/*
 * Both constructors end in one path that flattens the type, the named fields and the extra params
 * into one insertion-ordered map, which is then frozen. toParams hands out that same frozen map,
 * and getType returns the type as given.
 */
package soldelia.price.trace.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One event of the app's own event trace (the impressions, clicks and launches that the
 * EventTracker records). An event has a type and a flat set of short-keyed fields: the ids it is
 * about, the session hashes linking it to the list it came from, and any extra parameters the
 * screen adds, which come last and win over a field of the same key.
 */
public class TrackingEvent {

    /**
     * These short keys are the names the fields carry in toParams.
     */
    public static final String KEY_TYPE = "t";
    public static final String KEY_SESSION_HASH = "sh";
    public static final String KEY_PARENT_SESSION_HASH = "psh";
    public static final String KEY_PARENT_POSITION = "pp";
    public static final String KEY_PRODUCT_ID = "pid";
    public static final String KEY_CATEGORY_ID = "cid";
    public static final String KEY_MERCHANT_ID = "mid";
    public static final String KEY_CLICK_TARGET = "ct";
    public static final String KEY_PAGE = "pg";
    public static final String KEY_COUNT = "c";

    /** Unset fields are left out of the event. */
    public static class Builder {
        public String type;
        public String sessionHash;
        public String parentSessionHash;
        public String parentPosition;
        public String productId;
        public String categoryId;
        public String merchantId;
        public String clickTarget;
        public Map<String, String> params;

        /**
         * Each call makes a new event from the builder's current values, so one builder can be
         * changed and built again.
         */
        public TrackingEvent build() {
            return new TrackingEvent(this);
        }
    }

    private final String type;
    private final Map<String, String> fields;

    public TrackingEvent(Builder builder) {
        // For example, type "click", productId "5" and params {pid=9, x=1} give {t=click, pid=9,
        // x=1}: the unset fields are dropped and the param replaces the product id.
        this(builder.type, fieldsOf(builder), builder.params);
    }

    /**
     * For the event kinds built elsewhere: the type, the fields in order (null values are left
     * out) and the extra parameters.
     */
    protected TrackingEvent(String type, Map<String, String> fields, Map<String, String> params) {
        this.type = type;
        // LinkedHashMap keeps insertion order, so the type comes first, then the fields, then the
        // params. A later key that repeats an earlier one changes the value but keeps the earlier
        // position.
        LinkedHashMap<String, String> all = new LinkedHashMap<>();
        // A null type leaves out the "t" key, while getType still returns null.
        if (type != null) {
            all.put(KEY_TYPE, type);
        }
        putAll(all, fields);
        // A params entry keyed "t" replaces the type in the map, but getType keeps the
        // constructor's type.
        putAll(all, params);
        // The map is read-only from here on, so a put on toParams' result throws
        // UnsupportedOperationException.
        this.fields = Collections.unmodifiableMap(all);
    }

    private static Map<String, String> fieldsOf(Builder builder) {
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        // Every field is put, even a null one. putAll drops the null values later.
        fields.put(KEY_SESSION_HASH, builder.sessionHash);
        fields.put(KEY_PARENT_SESSION_HASH, builder.parentSessionHash);
        fields.put(KEY_PARENT_POSITION, builder.parentPosition);
        fields.put(KEY_PRODUCT_ID, builder.productId);
        fields.put(KEY_CATEGORY_ID, builder.categoryId);
        fields.put(KEY_MERCHANT_ID, builder.merchantId);
        fields.put(KEY_CLICK_TARGET, builder.clickTarget);
        return fields;
    }

    private static void putAll(Map<String, String> target, Map<String, String> source) {
        if (source == null) {
            return;
        }
        for (Map.Entry<String, String> entry : source.entrySet()) {
            // Entries with a null key or a null value are skipped, which is how unset builder
            // fields disappear.
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public String getType() {
        return type;
    }

    /** The event as its short-keyed fields, type first. */
    public Map<String, String> toParams() {
        return fields;
    }

    @Override
    public String toString() {
        return "TrackingEvent" + fields;
    }
}

/*
 * Collects product impressions once per product and merchant pair and turns them into "impression"
 * tracking events. track, and addImpression, which only forwards to it, append to pending unless
 * the pair was already seen. flush sends every pending entry through a new EventTracker and then
 * empties pending. flush does not clear the seen list, so a pair recorded before a flush is still
 * skipped after it.
 */
package soldelia.price.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import soldelia.price.trace.event.TrackingEvent;

/**
 * Product impressions of a list: each product shown is recorded (once), and flush sends them as
 * one tracking event each through {@link EventTracker}.
 */
public class ProductTracker {

    /** One product shown: its id, list source type, merchant, category and list. */
    public static class Params {
        public String productId, sourceType, merchantId, category, listId;
    }

    public final List<Params> pending = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();
    private final Context context;

    public ProductTracker(Context context) {
        this.context = context;
    }

    public void track(Params params) {
        // The key joins product and merchant ids, so one product listed by two merchants counts
        // twice; a null id becomes the text "null", as in "null/M1".
        String key = params.productId + "/" + params.merchantId;
        if (!seen.contains(key)) {
            seen.add(key);
            pending.add(params);
        }
    }

    public void addImpression(Params params) {
        track(params);
    }

    public void flush() {
        EventTracker tracker = new EventTracker(context);
        for (Params params : pending) {
            TrackingEvent.Builder builder = new TrackingEvent.Builder();
            builder.type = "impression";
            builder.productId = params.productId;
            builder.merchantId = params.merchantId;
            builder.categoryId = params.category;
            Map<String, String> extra = new LinkedHashMap<>();
            extra.put("st", params.sourceType);
            builder.params = extra;
            tracker.send(builder.build());
        }
        pending.clear();
    }
}

/*
 * Impressions are kept as "type/productId" strings in order of first sight; track drops repeats,
 * and flush sends one Analytics "impression" event per key and then empties the list so the next
 * round starts fresh.
 */
package soldelia.price.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the products a list showed (their impressions) and sends them as events when the list
 * is left ({@link #flush()}); a product shown again is counted once.
 */
public class ImpressionTracker {

    /** One product shown: its id and the list's type ("r" recently viewed, ...). */
    public static class Impression {
        public String productId = "";
        public String type = "";

        public static class Builder {
            /**
             * Writes straight into a public Impression; fields start as empty strings, not null.
             */
            public final Impression impression = new Impression();

            public Builder productId(String productId) {
                impression.productId = productId;
                return this;
            }

            public Builder type(String type) {
                impression.type = type;
                return this;
            }
        }
    }

    private final Context context;
    private final List<String> pending = new ArrayList<>();

    public ImpressionTracker(Context context) {
        this.context = context;
    }

    public void track(Impression impression) {
        // Type r and id 42 give the key "r/42"; contains is a linear scan over the pending list.
        String key = impression.type + "/" + impression.productId;
        if (!pending.contains(key)) {
            pending.add(key);
        }
    }

    public void flush() {
        for (String key : pending) {
            Analytics.trackEvent(context, "impression", key);
        }
        pending.clear();
    }
}

/*
 * Keeps the list in memory and writes it as one comma-separated string to preferences after every
 * change; the constructor splits it back. One instance, built from the application context, is
 * shared, and its methods are synchronized so changes and saves happen one at a time.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The products the member viewed, newest first (at most {@link #MAX_SIZE}, no repeats), kept in
 * preferences: the product page adds its product, the browsing history lists and removes them.
 */
public class BrowsingHistoryStore {

    public static final int MAX_SIZE = 50;
    private static final String PREFS = "BROWSING_HISTORY";
    private static final String KEY = "product_ids";
    private static BrowsingHistoryStore instance;

    private final SharedPreferences prefs;
    /**
     * Public and mutable: changes made to it directly are saved only by the next add or
     * removeProducts.
     */
    public final List<String> productIds = new ArrayList<>();

    private BrowsingHistoryStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Empty pieces are skipped, so a missing value gives an empty list.
        for (String id : prefs.getString(KEY, "").split(",")) {
            if (!id.isEmpty()) {
                productIds.add(id);
            }
        }
    }

    public static synchronized BrowsingHistoryStore getInstance(Context context) {
        if (instance == null) {
            instance = new BrowsingHistoryStore(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void add(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        // Removing first moves a product viewed again to the front instead of repeating it: with
        // [a, b, c], add(c) gives [c, a, b].
        productIds.remove(productId);
        productIds.add(0, productId);
        // Drops the oldest from the end; after a single add at most one is dropped.
        while (productIds.size() > MAX_SIZE) {
            productIds.remove(productIds.size() - 1);
        }
        save();
    }

    public synchronized void removeProducts(Collection<String> ids) {
        productIds.removeAll(ids);
        save();
    }

    private void save() {
        // apply writes in the background; the in-memory list is already updated.
        prefs.edit().putString(KEY, TextUtils.join(",", productIds)).apply();
    }
}

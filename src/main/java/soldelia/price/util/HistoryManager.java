/*
 * Stores the recently viewed list as one Gson JSON array in its own preferences file; save reads
 * the whole list, edits it and writes it back.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.EcomProductDetail;

/**
 * The shop products the user has opened on this device, newest first (at most MAX_ITEMS), kept in
 * preferences; the shop home's "recently viewed" row shows them.
 */
public class HistoryManager {
    public static final int MAX_ITEMS = 20;
    private static final String PREFS = "ec_history";
    private static final String KEY = "ec_products";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public HistoryManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Puts the product first in the history (a product opened before moves up). */
    public void save(String id, EcomProductDetail product) {
        List<EcomProductDetail> products = getEcProducts();
        // Walks backwards so removals do not skip entries; every entry with the same id goes, and
        // a null id removes nothing.
        for (int i = products.size() - 1; i >= 0; i--) {
            if (id != null && id.equals(products.get(i).getId())) {
                products.remove(i);
            }
        }
        products.add(0, product);
        // Drops from the end, so once the list passes MAX_ITEMS the oldest entries are lost.
        while (products.size() > MAX_ITEMS) {
            products.remove(products.size() - 1);
        }
        prefs.edit().putString(KEY, gson.toJson(products)).apply();
    }

    public List<EcomProductDetail> getEcProducts() {
        List<EcomProductDetail> products = gson.fromJson(prefs.getString(KEY, "[]"),
                new TypeToken<List<EcomProductDetail>>() { }.getType());
        // A missing key parses the default "[]" to an empty list; the null check covers a stored
        // JSON null.
        return products != null ? products : new ArrayList<EcomProductDetail>();
    }
}

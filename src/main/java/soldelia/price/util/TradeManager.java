/*
 * Keeps one in-memory copy of the browse history, loaded from preferences when the singleton is
 * first built, and writes it back only when a caller saves. Callers change the public lists in
 * place and then call saveItems. That method stores the items, then the ids, and then posts
 * TradeDataChangedEvent, so listeners reload from these same lists.
 */
package soldelia.price.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TradeItem;

/**
 * The trade items the member viewed lately, newest first: their ids and, with the item cache on,
 * the items themselves (the trade home's recently viewed row shows them without a request). Both
 * are kept in the preferences file "TRADE_BROWSE_HISTORY"; saving posts TradeDataChangedEvent.
 */
public class TradeManager {

    private static final String FILE = "TRADE_BROWSE_HISTORY";
    private static final String KEY_ITEMS = "TRADE_BROWSE_ITEMS";
    private static TradeManager instance;

    public final Context context;
    /** The viewed items' ids; tradeItemIds is the same list. */
    public final ArrayList<String> itemIds;
    public final ArrayList<String> tradeItemIds;
    /** The viewed items, in the order of itemIds. */
    public final ArrayList<TradeItem> items;

    private TradeManager(Context context) {
        // The application context is kept so the singleton holds no screen; the first caller's
        // context builds it and later contexts are ignored.
        this.context = context.getApplicationContext();
        Gson gson = new Gson();
        // The ids are stored under a key equal to the file name. Gson returns null for a missing
        // string, which gives an empty list below.
        ArrayList<String> ids = gson.fromJson(PreferenceHelper.getString(this.context, FILE, FILE, null),
                new TypeToken<ArrayList<String>>() { }.getType());
        ArrayList<TradeItem> cached = gson.fromJson(PreferenceHelper.getString(this.context, FILE, KEY_ITEMS, null),
                new TypeToken<ArrayList<TradeItem>>() { }.getType());
        itemIds = ids != null ? ids : new ArrayList<String>();
        // This is aliasing, not a copy: a change through either field is a change to both.
        tradeItemIds = itemIds;
        items = cached != null ? cached : new ArrayList<TradeItem>();
    }

    public static synchronized TradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new TradeManager(context);
        }
        return instance;
    }

    /** The viewed items themselves are kept as well as their ids. */
    public boolean isItemCacheEnabled() {
        return true;
    }

    public void saveItemIds() {
        PreferenceHelper.putString(context, FILE, FILE, new Gson().toJson(itemIds));
        EventBus.getDefault().post(new TradeDataChangedEvent());
    }

    public void saveItems() {
        // Writes the items before the ids, so the event, posted last by saveItemIds, comes after
        // both writes.
        PreferenceHelper.putString(context, FILE, KEY_ITEMS, new Gson().toJson(items));
        saveItemIds();
    }

    public List<TradeItem> getRecentItems() {
        // Returns the live list, not a copy; getTradeItems returns the same one.
        return items;
    }

    public List<TradeItem> getTradeItems() {
        return items;
    }
}

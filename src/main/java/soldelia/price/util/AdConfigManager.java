/*
 * Every getInstance call gives a fresh manager, and every lookup reads and parses the stored JSON
 * again, so no config is cached here.
 */
package soldelia.price.util;

import android.content.Context;

import com.google.gson.Gson;

import soldelia.price.dto.TAdConfig;
import soldelia.price.dto.TAdConfigSection;
import soldelia.price.dto.TAdConfigZone;

/** Reads the ad config the app stored (AdConfigStore): the ad zones of a list. */
public class AdConfigManager {

    public enum AdSection {
        TradeList
    }

    private final Context context;

    private AdConfigManager(Context context) {
        this.context = context;
    }

    public static AdConfigManager getInstance(Context context) {
        // No shared instance: each call builds a new manager around the given context.
        return new AdConfigManager(context);
    }

    /** The zone of the section's banner ads named zoneId, else its "default" zone; null without. */
    public TAdConfigZone getZoneConfig(AdSection section, String zoneId) {
        // This is the same file and key AdConfigStore writes. A missing key gives null and so a
        // null zone.
        String json = context.getSharedPreferences(AdConfigStore.PREF_FILE, Context.MODE_PRIVATE).getString(AdConfigStore.PREF_KEY, null);
        // Stored JSON that does not parse makes Gson throw here, and the exception reaches the
        // caller.
        TAdConfig config = json == null ? null : new Gson().fromJson(json, TAdConfig.class);
        // The lookup reads the banner section's trade product list. A missing config or banner
        // leaves no zones.
        TAdConfigSection ads = config == null || config.getBanner() == null ? null : config.getBanner().getTradeProductList();
        TAdConfigZone fallback = null;
        // Missing zones become an empty list, so the loop runs zero times and the result is null.
        for (TAdConfigZone zone : ads == null || ads.getZones() == null ? new java.util.ArrayList<TAdConfigZone>() : ads.getZones()) {
            // The first exact match wins at once. A null zoneId becomes "null" and matches only a
            // zone with that name.
            if (zone != null && String.valueOf(zoneId).equals(zone.getZone())) return zone;
            // The last "default" zone seen is kept. For example, zones [default, 5] with zoneId
            // "7" return default, and with "5" return 5.
            if (zone != null && "default".equals(zone.getZone())) fallback = zone;
        }
        return fallback;
    }
}

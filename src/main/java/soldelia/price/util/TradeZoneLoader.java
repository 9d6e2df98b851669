/*
 * Keeps one loader per application context. load requests the zones from TPhoneService, stores a
 * usable reply in memory and in ConfigPrefs, and then hands the raw reply to the caller. getZones
 * serves the in-memory list and fills it once from ConfigPrefs, so the zones survive a restart
 * until the next successful load replaces them.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.Response;

import java.util.ArrayList;

import soldelia.price.dto.TListTradeZoneWrapper;
import soldelia.price.dto.TradeZone;
import soldelia.price.service.TPhoneService;

/**
 * Loads the trade zones (the second-hand market's categories) and keeps the last ones loaded,
 * saved in the config preferences.
 */
public final class TradeZoneLoader {

    private static final String KEY = "trade_zone";

    private static TradeZoneLoader instance;

    private final Context context;
    private ArrayList<TradeZone> zones;

    private TradeZoneLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TradeZoneLoader getInstance(Context context) {
        // A caller with a different application context (or, lacking one, a different context)
        // gets a fresh loader, whose in-memory zones then come back from ConfigPrefs.
        if (instance == null || instance.context != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            instance = new TradeZoneLoader(context);
        }
        return instance;
    }

    /** Requests the zones; a successful reply is saved, then the listener gets the wrapper. */
    public void load(final Response.Listener listener, Response.ErrorListener errorListener) {
        TPhoneService.getInstance(context).requestTradeZones(new Response.Listener<TListTradeZoneWrapper>() {
            @Override
            public void onResponse(TListTradeZoneWrapper response) {
                // A reply without a zone list is not saved and the previous zones stay; the
                // listener still gets the reply, even a null one.
                if (response != null && response.getListTradeZone() != null
                        && response.getListTradeZone().getZones() != null) {
                    setZones(response.getListTradeZone().getZones());
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, errorListener);
    }

    synchronized void setZones(ArrayList<TradeZone> zones) {
        this.zones = zones;
        // Saved as an array, the form that getZones reads back with TradeZone[].class.
        ConfigPrefs.put(context, KEY, zones.toArray(new TradeZone[0]));
    }

    /** The saved zones; empty before the first load. */
    public synchronized ArrayList<TradeZone> getZones() {
        if (zones == null) {
            TradeZone[] saved = ConfigPrefs.get(context, KEY, TradeZone[].class);
            zones = new ArrayList<>();
            if (saved != null) {
                for (TradeZone zone : saved) {
                    zones.add(zone);
                }
            }
        }
        return zones;
    }
}

/*
 * Keeps its own copy of the zone list, filled only by a successful track in this process. findZone
 * searches that copy and never reads TradeZoneLoader's saved zones, so it returns null until a
 * load has succeeded. The copy is guarded by locking on the list itself, so findZone never sees it
 * half-refilled.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TListTradeZoneWrapper;
import soldelia.price.dto.TradeZone;

/**
 * The trade zones the analytics of the trade screens name (dimension 2 is the zone of the item).
 * {@link #track} loads the zone list through TradeZoneLoader and keeps it; {@link #findZone} finds
 * the zone of an item from its "cat_zones" value, a zone id or a comma-separated list of them.
 */
public final class TradeZoneTracker {

    private static TradeZoneTracker instance;

    private final Context context;
    private final List<TradeZone> zones = new ArrayList<>();

    private TradeZoneTracker(Context context) {
        this.context = context;
    }

    public static synchronized TradeZoneTracker getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls return the same tracker.
            Context app = context.getApplicationContext();
            instance = new TradeZoneTracker(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Loads the zone list and keeps it; the listeners, either of which may be null, then get the
     * response or the error.
     */
    public void track(final Response.Listener<Object> listener, final Response.ErrorListener errorListener) {
        TradeZoneLoader.getInstance(context).load(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The loader's listener is untyped, so the reply is checked before its zones are
                // read. Any other reply leaves the kept list unchanged but is still passed on.
                if (response instanceof TListTradeZoneWrapper) {
                    TListTradeZoneWrapper wrapper = (TListTradeZoneWrapper) response;
                    if (wrapper.getListTradeZone() != null && wrapper.getListTradeZone().getZones() != null) {
                        synchronized (zones) {
                            // Clearing and refilling happen under one lock, so a concurrent
                            // findZone sees either the old list or the new one.
                            zones.clear();
                            zones.addAll(wrapper.getListTradeZone().getZones());
                        }
                    }
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
    }

    /** The first kept zone whose id is one of catZones, or null. */
    public TradeZone findZone(String catZones) {
        if (catZones == null) {
            return null;
        }
        synchronized (zones) {
            // Ids are tried in the order of catZones, each against every kept zone. Example: "12,
            // 7" gives "12" and "7" after trimming; if both match, the zone with id 12 is returned
            // even when zone 7 comes first in the list.
            for (String id : catZones.split(",")) {
                String zid = id.trim();
                for (TradeZone zone : zones) {
                    if (zid.equals(zone.getZid())) {
                        return zone;
                    }
                }
            }
        }
        return null;
    }
}

/*
 * Two paths share one cache: the network load replaces it through save, and the lookup
 * load(groupName) reads it, filling it from ConfigPrefs the first time it is empty. The cache
 * write and the lookup are both synchronized on the class, so a lookup never runs in the middle of
 * a save.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.Response;

import java.util.ArrayList;

import soldelia.price.app.App;
import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.dto.TOptionGroupWrapper;
import soldelia.price.service.TPhoneService;

/**
 * Loads the sort option groups of the list screens ("product_review", "merchant_review",
 * "search_properties_all" ...) and keeps the last ones loaded, saved in the config preferences.
 */
public final class SortOptionLoader {

    private static final String KEY = "sort_option";

    private static TOptionGroupWrapper cached;

    private SortOptionLoader() {
    }

    /** Requests the option groups; a successful reply is saved before the listener gets it. */
    public static void load(final Context context, final Response.Listener<TOptionGroupWrapper> listener,
                            Response.ErrorListener errorListener) {
        TPhoneService.getInstance(context).requestSortOptions(new Response.Listener<TOptionGroupWrapper>() {
            @Override
            public void onResponse(TOptionGroupWrapper response) {
                // A reply with no option groups is not saved, so the last good groups stay in use,
                // but the listener still gets that reply, even when it is null.
                if (response != null && response.getOption_group() != null) {
                    save(context, response);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, errorListener);
    }

    public static synchronized void save(Context context, TOptionGroupWrapper wrapper) {
        cached = wrapper;
        ConfigPrefs.put(context, KEY, wrapper);
    }

    /** The saved group with this name, or null. */
    public static synchronized TOptionGroup load(String groupName) {
        if (cached == null) {
            // When nothing is stored either, cached stays null and the preferences are read again
            // on the next lookup.
            cached = ConfigPrefs.get(App.appContext, KEY, TOptionGroupWrapper.class);
        }
        ArrayList<TOptionGroup> groups = cached == null ? null : cached.getOption_group();
        if (groups == null || groupName == null) {
            return null;
        }
        // A linear search by exact group name: null entries are skipped and the first match wins.
        for (TOptionGroup group : groups) {
            if (group != null && groupName.equals(group.getGroupName())) {
                return group;
            }
        }
        return null;
    }

    public static TOptionGroup getOptionGroup(String groupName) {
        return load(groupName);
    }
}

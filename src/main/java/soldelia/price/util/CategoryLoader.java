/*
 * The structure reaches the cache two ways: load saves every successful reply into the static
 * field and the config preferences, and getStructure reads the preferences when the field is
 * empty, as after a restart. findCategory walks zones, then groups, then categories, skipping null
 * entries, and returns the first match.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.Response;

import java.util.ArrayList;

import soldelia.price.app.App;
import soldelia.price.dto.TCategory;
import soldelia.price.dto.TGroup;
import soldelia.price.dto.TListCategoryStructure;
import soldelia.price.dto.TListCategoryStructureWrapper;
import soldelia.price.dto.TZone;
import soldelia.price.service.TPhoneService;

/**
 * Loads the category structure (zones, groups, categories) and keeps the last one loaded, saved
 * in the config preferences, for category lookups.
 */
public final class CategoryLoader {

    private static final String KEY = "category_structure";

    /**
     * Shared across calls and guarded by the class lock in save and getStructure.
     */
    private static TListCategoryStructure cached;

    private CategoryLoader() {
    }

    /** Requests the whole structure in the given language; a successful reply is saved before the listener gets it. */
    public static void load(final Context context, String lang,
                            final Response.Listener<TListCategoryStructureWrapper> listener,
                            Response.ErrorListener errorListener) {
        TPhoneService.getInstance(context).requestCategoryStructure(
                new Response.Listener<TListCategoryStructureWrapper>() {
                    @Override
                    public void onResponse(TListCategoryStructureWrapper response) {
                        // A reply without a structure leaves the saved one in place, but the
                        // listener still gets the reply.
                        if (response != null && response.getListCategoryStructure() != null) {
                            save(context, response.getListCategoryStructure());
                        }
                        // The listener is optional; the save happens even when no one waits for
                        // the reply.
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }, errorListener, lang, "");
    }

    public static synchronized void save(Context context, TListCategoryStructure structure) {
        cached = structure;
        // Saving to preferences as well lets getStructure find it after the process restarts.
        ConfigPrefs.put(context, KEY, structure);
    }

    /** The saved structure, or null before one was loaded. */
    public static synchronized TListCategoryStructure getStructure() {
        if (cached == null) {
            // While nothing is saved, the preferences are read again on every call.
            cached = ConfigPrefs.get(App.appContext, KEY, TListCategoryStructure.class);
        }
        return cached;
    }

    /** The category with this id anywhere in the saved structure, or null. */
    public static TCategory findCategory(String categoryId) {
        // Not synchronized itself; it searches the structure object returned here.
        TListCategoryStructure structure = getStructure();
        if (structure == null || structure.getZone() == null || categoryId == null) {
            return null;
        }
        for (TZone zone : structure.getZone()) {
            ArrayList<TGroup> groups = zone == null ? null : zone.getGroup();
            if (groups == null) {
                continue;
            }
            for (TGroup group : groups) {
                ArrayList<TCategory> categories = group == null ? null : group.getCategory();
                if (categories == null) {
                    continue;
                }
                for (TCategory category : categories) {
                    // categoryId is the receiver, so a category with a null id is compared without
                    // throwing.
                    if (category != null && categoryId.equals(category.getCategoryId())) {
                        return category;
                    }
                }
            }
        }
        return null;
    }
}

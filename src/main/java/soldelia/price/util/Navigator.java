/*
 * Opens the property creation form and the house list screen from any activity. Both creation
 * entry points end in openCreateProperty, which nulls each argument whose bit is set in the mask
 * and hands the rest to AppNavigator.
 */
package soldelia.price.util;

import android.app.Activity;
import android.content.Intent;

import soldelia.price.app.AppNavigator;

/**
 * The property screens' navigation: the listing creation form (AppNavigator's form for a property)
 * and the property search screen. The last argument of the creation calls is the mask of the
 * arguments left at their defaults (bit 1 the item id, bit 2 the form id, bit 3 the status).
 */
public class Navigator {

    public static void openCreateProperty(Activity activity, String itemId, String formId, String status, int defaults) {
        // Example: defaults 6 (2 plus 4) sends null item and form ids and keeps the status. The
        // other arguments of openCreateForm are always the fixed values shown.
        new AppNavigator().openCreateForm(activity, (defaults & 2) != 0 ? null : itemId, null, "",
                (defaults & 4) != 0 ? null : formId, null, (defaults & 8) != 0 ? null : status,
                null, null, false, false, null);
    }

    public static void openHouseCreateScreen(Activity activity, String itemId, String formId, String status, int defaults) {
        openCreateProperty(activity, itemId, formId, status, defaults);
    }

    /** The creation form of formId (the property form when null) for the house itemId (a new one when null). */
    public void start(Activity activity, String formId, String itemId, String status, int defaults) {
        // The mask is applied here and 0 is passed on, so openCreateProperty keeps whatever
        // survives.
        openCreateProperty(activity, (defaults & 4) != 0 ? null : itemId, (defaults & 2) != 0 ? null : formId,
                (defaults & 8) != 0 ? null : status, 0);
    }

    /** The property search: with no query it opens on the filters. */
    public static void openSearch(Activity activity) {
        activity.startActivity(new Intent(activity, soldelia.price.app.house.list.HouseListActivity.class));
    }
}

/*
 * Collects static helpers around one lazily made instance. The static methods are thin routes:
 * preferences go through PreferenceHelper, with a null file name meaning the default file, error
 * texts through ErrorMessageHelper and config switches through AppConfigHolder. Images load
 * through RequestManager's Volley loader with a tag check against reused views, and both Google
 * and Huawei map offsets use one spherical formula. The instance holds a private EventBus, reached
 * by getEventBus or register and unregister, and the last maintenance status from setTStatus or
 * restoreInstanceState.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import soldelia.price.dto.MarketplaceConfig;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TSearch;

/**
 * The app's shared helper. Statically: preferences in the app's default SharedPreferences (or a
 * named file where a file name is passed), error texts for failed requests, density conversion,
 * the config switches for the cart and the default menu, image loading into plain image views,
 * map offsets and small list helpers. The single instance ({@link #getInstance}) carries an event
 * bus of its own, separate from EventBus.getDefault(), so a screen can stay subscribed to it for
 * its whole life, and the server-maintenance status last received.
 */
public final class AppHelper {

    /** Mean earth radius in metres, for the map offsets. */
    private static final double EARTH_RADIUS = 6371009.0;

    /**
     * Made on the first getInstance call and kept for the process.
     */
    private static AppHelper instance;

    /**
     * Subscribers registered here receive only events posted to this bus; events posted to the
     * default bus do not reach them.
     */
    private final EventBus eventBus = new EventBus();
    /**
     * Null until setTStatus or restoreInstanceState gives it a value.
     */
    private Serializable tStatus;

    private AppHelper() {
    }

    /**
     * Synchronized, so two threads calling first still share one helper and one bus.
     */
    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /** The helper's own event bus. */
    public static EventBus getEventBus() {
        return getInstance().eventBus;
    }

    /**
     * The greenrobot bus refuses a second registration of the same subscriber, so check
     * isRegistered first when a screen may register twice.
     */
    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return eventBus.isRegistered(subscriber);
    }

    /** Keeps the status of the last server-maintenance notice (the "tstatus" extra), or null. */
    public void setTStatus(Serializable status) {
        this.tStatus = status;
    }

    /** Takes the maintenance status back from saved state that carries one under "tstatus". */
    public void restoreInstanceState(Bundle savedInstanceState) {
        // Saved state without the key leaves the current status alone, so restoring from a bundle
        // saved before any notice does not clear it.
        if (savedInstanceState != null && savedInstanceState.containsKey("tstatus")) {
            setTStatus(savedInstanceState.getSerializable("tstatus"));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Preferences: the default preferences unless a file name is given.

    public static void putPreference(Context context, String key, boolean value) {
        // A null file name selects the default preferences, as in the other methods here that take
        // no file name.
        PreferenceHelper.write(PreferenceHelper.prefs(context, null, Context.MODE_PRIVATE), key, value);
    }

    public static void removePreference(Context context, String key) {
        // apply writes in the background, but the removal is visible to reads at once.
        PreferenceHelper.prefs(context, null, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void savePreference(Context context, String key, String value) {
        PreferenceHelper.putString(context, null, key, value);
    }

    public static void savePreference(Context context, String fileName, String key, String value) {
        PreferenceHelper.putString(context, fileName, key, value);
    }

    /** The string under the key, or null when none is stored. */
    public static String getPrefString(Context context, String key) {
        return PreferenceHelper.getString(context, key);
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        // Read as an Integer, which is null when absent: e.g. nothing under "count" with default 5
        // returns 5.
        Integer value = PreferenceHelper.get(context, null, key, Integer.class);
        return value != null ? value : defaultValue;
    }

    public static void putPrefInt(Context context, String key, int value) {
        PreferenceHelper.save(context, key, value);
    }

    /**
     * getIntPref and putIntPref make the same calls as getPrefInt and putPrefInt.
     */
    public static int getIntPref(Context context, String key, int defaultValue) {
        return getPrefInt(context, key, defaultValue);
    }

    public static void putIntPref(Context context, String key, int value) {
        putPrefInt(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceHelper.getBoolean(context, null, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceHelper.putBoolean(context, null, key, value);
    }

    /** The string under the key in the named file, or null when none is stored. */
    public static String getString(Context context, String fileName, String key) {
        // Reads the named file; getPrefString takes no file name.
        return PreferenceHelper.get(context, fileName, key, String.class);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceHelper.putString(context, null, key, value);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        PreferenceHelper.putString(context, fileName, key, value);
    }

    /** The value under the key in the named file as the given class (a Date from its saved time), or null. */
    public static <T> T getPref(Context context, String fileName, String key, Class<T> type) {
        return PreferenceHelper.get(context, fileName, key, type);
    }

    /** Stores the value in the named file: a Date as its time, other objects as PreferenceHelper does. */
    public static void putPref(Context context, String fileName, String key, Object value) {
        // Writes through the same PreferenceHelper.write as putPreference, only into the named
        // file.
        PreferenceHelper.write(PreferenceHelper.prefs(context, fileName, Context.MODE_PRIVATE), key, value);
    }

    // ---------------------------------------------------------------------------------------------
    // Errors, display, config switches

    /** The text to show for a failed request or stream (see ErrorMessageHelper). */
    public static String getErrorMessage(Object error, Context context) {
        return ErrorMessageHelper.getMessage(error, context);
    }

    public static float dpToPx(Context context, int dp) {
        // Scales by the screen density: 16 dp at density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, int sp) {
        // Also applies the user's font scale: 14 sp at density 2.0 and font scale 1.15 gives 32.2
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** True on large and extra-large screens. */
    public static boolean isTablet(Context context) {
        // Masks out the size bits first, since screenLayout packs other flags too; the sizes
        // compare as ordered constants, so large and xlarge pass while normal and small fail.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when the app config turns the shopping cart on (marketplace "shopping_cart" is "1"). */
    public static boolean isCartEnabled(Context context) {
        TAppConfig config = AppConfigHolder.getConfig(context);
        MarketplaceConfig marketplace = config != null ? config.getMarketplaceConfig() : null;
        // A null config, no marketplace block, or any value other than "1" (including "true")
        // keeps the cart off.
        return marketplace != null && "1".equals(marketplace.getTurnOnShoppingCart());
    }

    public static boolean isShoppingCartEnabled(Context context) {
        return isCartEnabled(context);
    }

    /**
     * True when the screen's default menu (the product search) is on: the app config's search tab
     * for products is enabled ("1").
     */
    public static boolean hasDefaultMenu(Context context) {
        // Uses only the product tab; the trade tab's switch is not consulted.
        TAppConfig config = AppConfigHolder.getConfig(context);
        TSearch search = config != null ? config.getSearch() : null;
        TSearch.TabConfig tab = search != null ? search.getTabProducts() : null;
        return tab != null && "1".equals(tab.getEnabled());
    }

    /**
     * Shows an unread count on a badge: the count comes from a number, or from the text of the
     * value given (an unread event gives its count as text). A count above zero is shown; zero,
     * nothing or a text that is no number hides the badge.
     */
    public static void setUnreadCount(TextView badge, Object unread) {
        if (badge == null) {
            return;
        }
        // Starts at 0, so a null value hides the badge.
        int count = 0;
        if (unread instanceof Number) {
            count = ((Number) unread).intValue();
        } else if (unread != null) {
            // Example: the text " 3 " trims to 3 and shows "3", while "3+" fails to parse and
            // hides the badge.
            try {
                count = Integer.parseInt(String.valueOf(unread).trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        // A negative count is treated like zero and hides the badge too.
        badge.setText(count > 0 ? String.valueOf(count) : "");
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the image at the URL into the view through Volley, showing the default image until it
     * arrives and when it fails; with circular the image is cropped to a circle (avatars). A view
     * reused for another URL before the answer comes keeps its new image.
     */
    public static void loadImage(final ImageView view, final String url, final int defaultResId, final boolean circular) {
        if (view == null) {
            return;
        }
        // The URL is tagged before the request, so both callbacks can tell whether the view still
        // wants this image.
        view.setTag(url);
        // With 0, the view keeps whatever it showed before until the image arrives.
        if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        }
        // An empty or null URL makes no request and leaves the default image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader(view.getContext()).get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                // Volley's ImageLoader first calls back with a null bitmap when the image is not
                // cached, then again when it arrives. That null call is skipped, as are answers
                // for a URL the view no longer carries.
                if (bitmap == null || !url.equals(view.getTag())) {
                    return;
                }
                if (circular) {
                    // The drawable does the cropping to a circle, leaving the cached bitmap as it
                    // is.
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                    drawable.setCircular(true);
                    view.setImageDrawable(drawable);
                } else {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure restores the default only for the URL the view still carries, so a
                // late error cannot overwrite a newer image.
                if (defaultResId != 0 && url.equals(view.getTag())) {
                    view.setImageResource(defaultResId);
                }
            }
        });
    }

    private static ImageLoader imageLoader(Context context) {
        // Shares RequestManager's image loader, and with it its cache, across all views.
        return RequestManager.getInstance(context).imageLoader;
    }

    // ---------------------------------------------------------------------------------------------
    // Files, maps, lists

    /** The file path behind a file: or content: URI (the media store's data column), or null. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme, or none, gives null without a query.
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        // Asks the content provider for the media store's data column; a provider without that
        // column gives null.
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return column >= 0 ? cursor.getString(column) : null;
            }
        } catch (RuntimeException e) {
            // A failing query is logged, and null is returned.
            CrashLogger.log(e);
        } finally {
            // The cursor is closed in every case, including the early return with the path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The point at the given distance (metres) and heading (degrees clockwise from north) from
     * the start, on a spherical earth.
     */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        double[] to = offset(from.latitude, from.longitude, distance, heading);
        return new LatLng(to[0], to[1]);
    }

    /** {@link #computeOffset} for a Huawei map position. */
    public static com.huawei.hms.maps.model.LatLng computeHuaweiOffset(com.huawei.hms.maps.model.LatLng from,
                                                                       double distance, double heading) {
        double[] to = offset(from.latitude, from.longitude, distance, heading);
        return new com.huawei.hms.maps.model.LatLng(to[0], to[1]);
    }

    private static double[] offset(double latitude, double longitude, double distance, double heading) {
        // The distance expressed as an angle on the sphere, in radians.
        double angular = distance / EARTH_RADIUS;
        double bearing = Math.toRadians(heading);
        double fromLat = Math.toRadians(latitude);
        double fromLng = Math.toRadians(longitude);
        double cosDistance = Math.cos(angular);
        double sinDistance = Math.sin(angular);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        // The spherical law of cosines gives the new latitude; the longitude change comes from
        // atan2, so its quadrant is right.
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(bearing);
        double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(bearing), cosDistance - sinFromLat * sinLat);
        // Example: 111195 m at heading 0 from (0, 0) gives about (1, 0), and at heading 90 about
        // (0, 1), since one degree spans the radius times pi over 180 metres.
        return new double[]{Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng)};
    }

    /** The items as strings (numbers parsed from JSON become their text); nulls are left out. */
    public static List<String> toStringList(List<?> items) {
        List<String> strings = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item != null) {
                    // Example: a JSON number read as the Double 3.0 becomes "3.0", not "3".
                    strings.add(String.valueOf(item));
                }
            }
        }
        return strings;
    }

    /** The items without repeats, in first-seen order. */
    public static List<String> unique(List<String> items) {
        // LinkedHashSet drops later repeats and keeps first-seen order, so ["b", "a", "b"] gives
        // ["b", "a"]; a null list gives a new empty one.
        return items == null ? new ArrayList<String>() : new ArrayList<>(new LinkedHashSet<>(items));
    }
}

package greendroid.util;

import android.content.Context;

import greendroid.app.GDApplication;
import greendroid.image.ImageCache;

/**
 * Stand-in for GreenDroid's GDUtils: finds the process's GDApplication (created on first use for
 * the application context) and its image cache.
 */
public class GDUtils {

    private static GDApplication application;

    private GDUtils() {
    }

    /** One per application context (a test run makes a fresh application for each test). */
    public static synchronized GDApplication getGDApplication(Context context) {
        if (application == null || application.getContext() != context.getApplicationContext()) {
            application = new GDApplication(context);
        }
        return application;
    }

    public static ImageCache getImageCache(Context context) {
        return getGDApplication(context).getImageCache();
    }
}

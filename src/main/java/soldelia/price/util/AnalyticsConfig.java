/*
 * One lazily made object per process holds two public, mutable section strings; getInstance is
 * synchronized so concurrent first calls share it, while callers read and write section and
 * currentSection directly.
 */
package soldelia.price.util;

import android.content.Context;

/**
 * The analytics section the user is in (e.g. "EC" while the shop tab is shown), one per process;
 * the tracking calls read it to label their hits.
 */
public final class AnalyticsConfig {
    private static AnalyticsConfig instance;

    public String section;
    public String currentSection;

    private AnalyticsConfig() {
    }

    public static synchronized AnalyticsConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsConfig();
        }
        return instance;
    }
}

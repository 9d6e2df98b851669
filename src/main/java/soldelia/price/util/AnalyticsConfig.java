package soldelia.price.util;

import android.content.Context;

/** The section of the app (such as "TRADE") the member is in, for analytics. */
public class AnalyticsConfig {
    private static AnalyticsConfig instance;

    public String section = "";
    public String currentSection = "";

    public static synchronized AnalyticsConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsConfig();
        }
        return instance;
    }
}

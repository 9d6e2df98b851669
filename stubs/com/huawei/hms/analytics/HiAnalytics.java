// Stand-in for com.huawei.hms.analytics.HiAnalytics from Huawei's HMS analytics kit, which is served
// only from Huawei's own repository. getInstance hands out the one local HiAnalyticsInstance;
// nothing is collected or sent.
package com.huawei.hms.analytics;

import android.content.Context;

public final class HiAnalytics {

    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}

// Stand-in for com.huawei.hms.analytics.HiAnalyticsTools from Huawei's HMS analytics kit (served
// only from Huawei's own repository): enableLog only records that debug logging was asked for.
package com.huawei.hms.analytics;

public final class HiAnalyticsTools {

    private static boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}

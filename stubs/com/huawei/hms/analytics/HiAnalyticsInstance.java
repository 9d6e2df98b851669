// Stand-in for com.huawei.hms.analytics.HiAnalyticsInstance from Huawei's HMS analytics kit (served
// only from Huawei's own repository). The app only creates it; it has no members of its own here.
package com.huawei.hms.analytics;

public final class HiAnalyticsInstance {

    HiAnalyticsInstance() {
    }
}

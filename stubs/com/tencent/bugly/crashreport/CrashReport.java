package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Bugly's CrashReport (com.tencent.bugly:crashreport, not served): keeps the app id and the SDKs' extra data, reports nothing. */
public final class CrashReport {
    public static String appId;
    public static final Map<String, String> sdkExtraData = new HashMap<>();

    /**
     * Only keeps the id; real Bugly starts crash reporting here.
     */
    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
    }

    public static void setSdkExtraData(Context context, String sdkAppId, String sdkVersion) {
        sdkExtraData.put(sdkAppId, sdkVersion);
    }
}

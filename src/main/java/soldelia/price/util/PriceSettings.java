/*
 * A process-wide singleton plus static fields hold the beacon scanner's settings and state.
 * getInstance must run first, because getScanMode and logBeaconEvent use appContext without a
 * check, while isAppVisible and resetNotificationState answer false or do nothing when it is null.
 * The two request methods load through ApiClient's "SCANNINGSERVICE" client and keep the result in
 * the instance before passing it to the caller's listener, so that listener can already read
 * regionList or getSettingsWrapper. logBeaconEvent appends one line per call to a file named for
 * the day and the device.
 */
package soldelia.price.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;

import com.android.volley.Response;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import soldelia.price.dto.TIBeaconSettingsWrapper;
import soldelia.price.dto.TRegionlistWrapper;
import soldelia.price.service.ApiClient;

/**
 * The iBeacon scanner's settings and state (IPriceService): the region list and the beacon
 * settings from the server (kept in memory, the region list also in the "IBEACON" preferences), the
 * scan mode and periods, whether the app is on screen, and the day's beacon log
 * (external storage /price/yyyy-MM-dd_ID.txt, which the service uploads on a later day).
 */
public final class PriceSettings {

    /**
     * The only mode value compared against: any other stored text, such as "background", counts as
     * not foreground.
     */
    public static final String SCAN_MODE_FOREGROUND = "foreground";

    /** The application context, set by the first getInstance. */
    public static Context appContext;
    /** Stale beacon distances are reset once every this many ranging updates. */
    public static int beaconUpdateInterval = 3;
    /** Seconds between foreground scans; the server's beacon settings replace it. */
    public static String scanIntervalSec = "2";

    private static PriceSettings instance;

    /** The region id of the region whose beacons were last matched. */
    public String activeRegionId = "";
    public TRegionlistWrapper regionList;
    private TIBeaconSettingsWrapper settingsWrapper;

    private PriceSettings() {
    }

    /**
     * Synchronized so two first calls cannot create two instances. Contexts passed later are
     * ignored, and the application context is kept when there is one, so the singleton does not
     * hold on to an activity.
     */
    public static synchronized PriceSettings getInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new PriceSettings();
        }
        return instance;
    }

    /** True while the app's process is in the foreground (one of its screens is shown). */
    public static boolean isAppVisible() {
        if (appContext == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches this process by pid or by a process named after the package. The first
                // match decides, and only IMPORTANCE_FOREGROUND counts; lower levels such as
                // visible or service return false.
                if (process.pid == Process.myPid() || appContext.getPackageName().equals(process.processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /** Background tracking: with no screen of the app shown the scanner notifies by itself, otherwise the screens' pop-up shows the offers. */
    public static boolean isTrackingEnabled() {
        return !isAppVisible();
    }

    /** Clears the stored "overlay shown" flag, so the next offers may be shown again. */
    public static void resetNotificationState() {
        if (appContext != null) {
            PreferenceHelper.putBoolean(appContext, "IBEACON", "SHOWOVERLAY", false);
        }
    }

    /** "foreground" (the default) or "background", as stored under "IBEACON"/"SCANMODE". */
    public String getScanMode() {
        // The "IBEACON" file is opened with MODE_PRIVATE by PreferenceHelper.
        return PreferenceHelper.getString(appContext, "IBEACON", "SCANMODE", SCAN_MODE_FOREGROUND);
    }

    public boolean isForeground() {
        return SCAN_MODE_FOREGROUND.equals(getScanMode());
    }

    /** Milliseconds between foreground scans (scanIntervalSec). */
    public int getForegroundScanPeriod() {
        // "2" gives 2000 and "1.5" gives 1500. The cast drops any fraction of a millisecond.
        return (int) (MathUtils.parseDouble(scanIntervalSec) * 1000);
    }

    /** Milliseconds between (and of) background scans. */
    public int getBackgroundScanPeriod() {
        return 30000;
    }

    public TIBeaconSettingsWrapper getSettingsWrapper() {
        return settingsWrapper;
    }

    /** Loads the region list; it is kept (and stored) before the listener hears of it. */
    public void requestRegionList(final Response.Listener listener, Response.ErrorListener errorListener) {
        ApiClient.getInstance("SCANNINGSERVICE").loadRegionList(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The response is cast, so loadRegionList must deliver a TRegionlistWrapper, or a
                // ClassCastException is thrown before the caller's listener runs.
                regionList = (TRegionlistWrapper) response;
                AppHelper.putPref(appContext, "IBEACON", "iPrice_Region", regionList);
                listener.onResponse(response);
            }
        }, errorListener);
    }

    /** Loads the beacon settings; they are kept before the listener hears of them. */
    public void requestBeaconSettings(final Response.Listener listener, Response.ErrorListener errorListener) {
        ApiClient.getInstance("SCANNINGSERVICE").loadBeaconSettings(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Unlike the region list, the settings are kept only in memory, so after a process
                // restart they are null until requested again.
                settingsWrapper = (TIBeaconSettingsWrapper) response;
                listener.onResponse(response);
            }
        }, errorListener);
    }

    /** Appends "time|event|info" to today's log file (events: 1 beacon seen, 2 nearest, 3 beacon gone, 4 region entered, 5 left). */
    @SuppressWarnings("deprecation")
    public void logBeaconEvent(String event, String info) {
        Date now = new Date();
        // Every character outside letters and digits is stripped so the id fits a file name:
        // "ab-12:cd" becomes "ab12cd".
        String id = DeviceIdProvider.getDeviceId(appContext).replaceAll("[^0-9A-Za-z]", "");
        File dir = new File(Environment.getExternalStorageDirectory(), "price");
        // Locale.US keeps the digits ASCII whatever the device language. A new file starts each
        // calendar day in the device's time zone.
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + "_" + id + ".txt");
        try {
            // The result of mkdirs is ignored; if the folder is missing, FileWriter throws and the
            // IOException is logged instead of reaching the caller.
            dir.mkdirs();
            // Opened in append mode and closed after each line, so each event is written before
            // the method returns.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(new SimpleDateFormat("HH:mm:ss", Locale.US).format(now) + "|" + event + "|" + info + "\n");
            }
        } catch (IOException e) {
            AppUtils.logError(e);
        }
    }
}

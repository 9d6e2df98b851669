/*
 * Static Android helpers shared across the app: debug-gated logging, soft keyboard control,
 * package and version lookups, WebView search and teardown, cookie checks, list row lookup, text
 * sharing, and small string, time and distance formatters. The class is final and every member is
 * static, so all state lives in static fields. The user agent is cached in memory: getUserAgent
 * fills it lazily from preferences, and setUserAgent overwrites both the cache and the stored
 * copy. ApiType caches the device's API category after its first detection. The logError overloads
 * reach CrashLogger only while debugEnabled is true, but logException reaches it every time.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import soldelia.price.comm.CookieManager;

import soldelia.price.util.CrashLogger;
import soldelia.price.util.AppUtils;
import soldelia.price.util.PreferenceHelper;

public final class TUtil {
    public static int itemCount;
    /**
     * Gates the logError overloads, logTrace and logInfo. No code in this class assigns it, so it
     * stays false unless some other code changes it.
     */
    private static boolean debugEnabled = false;
    /**
     * Starts empty so the first getUserAgent call reads the preference. If the stored value is
     * also empty, every later call reads the preference again.
     */
    private static String userAgent = "";
    public static ArrayList<String> recentItems = new ArrayList<String>();
    private static Point screenSize = null;
    public static boolean isDebugEnabled()
    {
        return debugEnabled;
    }
    
    /**
     * Adds 0.5 before truncating, which rounds positive results to the nearest pixel. For example,
     * 11dp at density 1.5 gives 16.5 + 0.5 = 17, and 10dp at density 2.0 gives 20.5, which
     * truncates to 20.
     */
    public static int dpToPx(Context context, float dpi) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpi * scale + 0.5f);
    }
    
    public static String getUserAgent(Context context) {
        if (nullToEmpty(userAgent).length() <= 0) {
            TUtil.userAgent = nullToEmpty(PreferenceHelper.getString(context, "user-agent"));
        }
        
        return TUtil.userAgent;
    }
    
    /**
     * Sets the cache first, so a following getUserAgent returns this value without reading
     * preferences.
     */
    public static void setUserAgent(Context context, String userAgent) {
        TUtil.userAgent = userAgent;
        PreferenceHelper.putString(context, null, "user-agent", userAgent);
    }
    
    public static void logDebug(String string) {
        logTrace(string);
    }
    
    public static void logWarning(String string) {
        logInfo(string);
    }

    /** {@link #logDebug(String)} under its short name. */
    public static void log(String string) {
        logDebug(string);
    }

    /** {@link #hideKeyboard(Context, View)} under the name the login dialog calls. */
    public static void hideSoftKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * Returns "-" whenever AppUtils.hasText rejects the field, for example when it is null.
     */
    public static String valueOrDash(String field) {
        return AppUtils.hasText(field) ? field : "-";
    }

    /**
     * Unlike the Exception and VolleyError overloads, this one passes a null error on to
     * CrashLogger.
     */
    public static void logError(Error error) {
        if (debugEnabled) {
            CrashLogger.log(error);
        }
    }
    
    public static void logError(Exception exception) {
        if (debugEnabled) {
            if (exception != null) {
                CrashLogger.log(exception);
            }
        }
    }
    
    /**
     * Not gated by debugEnabled, so the exception is always handed to CrashLogger.
     */
    public static void logException(Exception exception) {
        CrashLogger.logException(exception);
    }

    public static void logError(VolleyError error) {
        if (debugEnabled) {
            if (error != null) {
                CrashLogger.log(error);
            }
        }
    }
    
    public static void logTrace(String string) {
        if (debugEnabled) {
            nullToEmpty(string);
        }
    }
    
    public static void logInfo(String string) {
        if (debugEnabled) {
            nullToEmpty(string);
        }
    }
    
    /**
     * Posting with a 50 ms delay runs the request later on the EditText's UI thread instead of
     * inside the current call. A null EditText is ignored.
     */
    public static void showKeyboard(final Context context, final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.postDelayed(new Runnable() {
            public void run() {
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 50);
    }
    
    /**
     * The view must be non-null because its window token identifies the window to hide the
     * keyboard from.
     */
    public static void hideKeyboard(final Context context, final View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns -1 when the package lookup fails; the failure is logged only in debug mode.
            return packageInfo.versionCode;
        } catch (final NameNotFoundException e) {
            logError(e);
        }
        return -1;
    }
    
    public static String getVersionName(Context context) {
        // This default is returned when the lookup throws. String.valueOf turns a null versionName
        // into the text "null".
        String versionName = "2.00";
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = String.valueOf(packageInfo.versionName);
        } catch (NameNotFoundException e) {
            CrashLogger.log(e);
        }
        return versionName;
    }
    
    public static String getExternalStoragePath(Context context) {
        String esPath = "";
        
        try {
            // A null result from getExternalFilesDir throws NullPointerException here, which the
            // catch turns into an empty return value.
            esPath = context.getExternalFilesDir(null).getCanonicalPath();
            logTrace("External SD Card Application Directory : " + esPath);
        }
        catch (Exception e) {
            logError(e);
        }
        return esPath;
    }
    
    /**
     * Joins with commas and no spaces, so ["a","b","c"] becomes "a,b,c". A null or empty list
     * gives "".
     */
    public static String joinStrings(List<String> items) {
        String joinedStr = "";
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    joinedStr += items.get(i);
                }
                else {
                    joinedStr += "," + items.get(i);
                }
            }
        }
        
        return joinedStr;
    }
    
    /**
     * Each unit uses integer division on the millisecond difference, so values truncate. For
     * example, 90,000 ms gives 1 min, 90 seconds and 0 days. Any unit other than "day" or "min"
     * returns seconds. A future date gives negative values, and a null date or unit throws.
     */
    public static int getElapsedTime(Date date, String unit) {
        final Date currentDate = new Date();
        final long diff = currentDate.getTime() - date.getTime();
        final int diffMins = (int) (diff / (60 * 1000));
        final int diffSecs = (int) (diff / 1000);
        final int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
        if (unit.equals("day")) {
            return diffDays;
        }
        else if (unit.equals("min")) {
            return diffMins;
        }
        else if (unit.equals("second")) {
            return diffSecs;
        }
        else {
            return diffSecs;
        }
    }
    
    /**
     * Returns a value from 0 to max - 1 using a new Random on each call. Random.nextInt throws
     * IllegalArgumentException unless max is positive.
     */
    public static int randomInt(int max) {
        final Random rand = new Random();
        return (rand.nextInt(max + 0) + 0);
    }
    
    /**
     * Depth-first search that adds a node before its descendants. The two checks are independent,
     * so a view that is both a WebView and a ViewGroup is added and its children are searched too.
     */
    public static List<WebView> findWebViews(View rootView) {
        List<WebView> webViews = new ArrayList<WebView>();
        if (rootView != null) {
            if (rootView instanceof WebView) {
                WebView wv = (WebView) rootView;
                webViews.add(wv);
            }
            
            if (rootView instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) rootView;
                int childCount = vg.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    webViews.addAll(findWebViews(vg.getChildAt(i)));
                }
            }
        }
        
        return webViews;
    }
    
    /**
     * Detaches the WebView from its parent before any teardown. Loading blank content, clearing
     * the cache, stopping loads and dropping both clients all happen before destroy, which must
     * come last.
     */
    public static void destroyWebView(WebView webView) {
        ViewParent parent = webView.getParent();
        if (parent != null) {
            // Removes only the WebView from the parent; its siblings stay in place.
            final ViewGroup parentVG = (ViewGroup) parent;
            parentVG.removeView(webView);
        }
        
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);  
        webView.clearCache(true);
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.freeMemory();
        webView.destroy();
    }
    
    /**
     * Uses the app's own CookieManager, not the android.webkit one that hasCookie reads.
     */
    public static void syncCookies() {
        CookieManager cManager = CookieManager.getInstance(); 
        cManager.formatAppCookiesAndSetInAndroidCookieManager();
    }
    
    // True when the key occurs at least twice in the WebView cookie string.
    public static boolean hasCookie(String key) {
        // Syncs first so the WebView cookie store reflects recent writes before it is read.
        CookieSyncManager.getInstance().sync();
        android.webkit.CookieManager androidCM = android.webkit.CookieManager.getInstance();
        String cookie = androidCM.getCookie("app-host.example");
        
        // A cookie shorter than twice the key's length cannot hold two copies, so the method
        // returns false without searching.
        if (TUtil.nullToEmpty(cookie).length() > 0 && TUtil.nullToEmpty(key).length() > 0 && cookie.length() >= 2*key.length()) {
            int idxFirst = cookie.indexOf(key);
            if (idxFirst < 0) {
                return false;
            }
            else {
                // The second search starts just past the end of the first match. For "k=1; k=2"
                // with key "k", the first match is at 0 and the search from 1 finds 5, and 5 > 1
                // returns true. A copy starting right where the first ends, such as "kk", fails
                // the strict comparison.
                int idxSecond = cookie.indexOf(key, idxFirst + key.length());
                return (idxSecond > idxFirst + key.length());
            }
        }
        
        return false;
    }
    
    /**
     * A visible position maps to a child by its offset from the first visible row. With the first
     * visible row at 10 and 5 children, the last is 14, so position 12 returns child 2. Position
     * 20 is off screen, so the adapter builds a new view with no recycled view passed in.
     */
    public static View getListItemView(final ListView listView, int position) {
        final int firstVisiblePosition = listView.getFirstVisiblePosition();
        final int wantedChild = position - firstVisiblePosition;
        final int lastVisiblePosition = firstVisiblePosition + listView.getChildCount() - 1;

        View view = null;
        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            view = listView.getAdapter().getView(position, null, listView);
        }
        else {
            view = listView.getChildAt(wantedChild);
        }
        
        return view;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only a NameNotFoundException from this lookup means "not installed"; the
            // GET_ACTIVITIES flag does not affect the result.
            pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (NameNotFoundException e) {
            return false;
        }
    }
    
    public static void shareText(Context activity, String packageName, String message) {
        Intent shareIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the share. If the named package
        // has no activity for ACTION_SEND, startActivity throws ActivityNotFoundException.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        shareIntent.setPackage(packageName);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }
    
    /**
     * Only exactly -1 means unknown. Other negative values fall below 0.5 and give "Imm". For
     * example, 0.3 gives "Imm", 1.2 gives "Near", and 5 gives "Far".
     */
    public static String describeDistance(double distanceInKM) {
        String label = "Unknown";
        if (distanceInKM == -1) {
            label = "Unknown";
        }
        else if (distanceInKM < 0.5) {
            label = "Imm";
        }
        else if (distanceInKM < 2) {
            label = "Near";
        }
        else {
            label = "Far";
        }
        
        return label;
    }

    /** The same as nullToEmpty, under the name the shop's view models call. */
    public static String Null2Str(String param) {
        return nullToEmpty(param);
    }

    public static String nullToEmpty(String param) {
        return (param == null) ? "" : param;
    }

    /** See {@link #nullToEmpty(String)}. */
    public static String toSafeString(String param) {
        return nullToEmpty(param);
    }
    
    public static enum ApiType {
        GB, ICS, UNSUPPORTED, UNKNOWN;
        
        /**
         * Shared by all callers, so the SDK switch runs once. After that, cachedType is never
         * UNKNOWN and is returned directly.
         */
        private static ApiType cachedType = UNKNOWN;
        
        public static ApiType detect() {
            if (cachedType == null || cachedType == UNKNOWN) {
                int sdkVersion = Build.VERSION.SDK_INT;
                switch (sdkVersion) {
                case Build.VERSION_CODES.GINGERBREAD:
                case Build.VERSION_CODES.GINGERBREAD_MR1:
                case Build.VERSION_CODES.HONEYCOMB:
                case Build.VERSION_CODES.HONEYCOMB_MR1:
                case Build.VERSION_CODES.HONEYCOMB_MR2:
                    cachedType = GB;
                    break;
                case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
                case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                case Build.VERSION_CODES.JELLY_BEAN:
                case Build.VERSION_CODES.JELLY_BEAN_MR1:
                case Build.VERSION_CODES.JELLY_BEAN_MR2:
                case Build.VERSION_CODES.KITKAT:
                case Build.VERSION_CODES.KITKAT_WATCH:
                case Build.VERSION_CODES.LOLLIPOP:
                case Build.VERSION_CODES.LOLLIPOP_MR1:
                    cachedType = ICS;
                    break;
                case Build.VERSION_CODES.CUPCAKE:
                case Build.VERSION_CODES.DONUT:
                case Build.VERSION_CODES.ECLAIR:
                case Build.VERSION_CODES.FROYO:
                    cachedType = UNSUPPORTED;
                    break;
                // Levels newer than those named map to ICS; any other level not listed maps to GB.
                default:
                    cachedType = (sdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) ? ICS : GB;
                    break;
                }
            }
            return cachedType;
        }
    }

    /** Whether the app with this package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the text as a plain-text share straight to the app with this package name. */
    public static void shareToApp(Context context, String packageName, String text) {
        // Sets no FLAG_ACTIVITY_NEW_TASK, so the context must be an Activity for startActivity to
        // launch without that flag.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }
}

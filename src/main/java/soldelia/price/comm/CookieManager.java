/*
 * Persists HTTP cookies in SharedPreferences and attaches them to outgoing requests, for both
 * URLConnection and OkHttp callers. Hosts ending in ".webshop.example" share two stores:
 * "CookieManager" keeps the "name=value" part keyed by cookie name, and "CookieManagerFull" keeps
 * the whole Set-Cookie string, which is used to read expiry. Any other host gets a preference file
 * named after that host, holding only "name=value". Before app-domain cookies are sent, entries
 * whose value is "deleted" or whose expires date has passed are removed from both stores. A lazily
 * created singleton and static preference caches are shared by every caller.
 */
package soldelia.price.comm;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import soldelia.price.comm.AppCookieParser;
import soldelia.price.comm.AppCookieValueFunction;
import soldelia.price.comm.DomainCookieParser;
import soldelia.price.comm.DomainCookieValueFunction;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import soldelia.price.app.App;

import io.reactivex.Observable;

public class CookieManager implements Serializable {
    public static final String COOKIE_DELETED = "deleted";
    public static final String COOKIE_NAME_DFP_SEG_IDS = "dfp_seg_ids";
    public static final String COOKIE_NAME_GUEST_IM_TOKEN = "ui_g_st";
    public static final String COOKIE_NAME_NWTC = "nwtc";
    public static final String COOKIE_NAME_NW_GROUP_ID = "nw_group_id";
    public static final String COOKIE_NAME_NW_GROUP_ID_2 = "nw_group_id_2";
    public static final String COOKIE_NAME_UI_LANG_PREF = "ui_lang_pref";
    private static final String COOKIE = "Cookie";
    private static final String EXPIRES = "expires";
    private static final String TAG = "Cookie";
    /**
     * Cache of per-host preference files keyed by host name. It is filled on demand by
     * getListOfCookiesInFile(domain) and never trimmed.
     */
    private static HashMap<String, SharedPreferences> _listOfCookiesInFileMap = new HashMap<>();
    private static SharedPreferences _listOfCookiesInFile;
    private static SharedPreferences _listOfFullCookiesInFile;
    private static CookieManager instance;
    /**
     * Expiry date patterns, tried in this order by datetimeParse; the first one that parses wins.
     */
    public List<String> dateformatStrings = Arrays.asList(new String[]{"EEE, dd-MMM-yy HH:mm:ss z", "EEE, dd MMM yyyy HH:mm:ss z", "EEE, dd-MMM-yyyy HH:mm:ss z"});

    public CookieManager() {
        adhocFix_removeCookieDfpSegIdsIfApplicable();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so the
     * constructor's cleanup runs once per instance.
     */
    public static CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    private synchronized void adhocFix_removeCookieDfpSegIdsIfApplicable() {
        try {
            // If the full store has no dfp_seg_ids entry, any short-store entry of that name is
            // removed. This keeps the two stores in step for that cookie.
            if (!getListOfFullCookiesInFile().contains(COOKIE_NAME_DFP_SEG_IDS)) {
                Editor editor = getListOfCookiesInFile().edit();
                if (editor != null) {
                    editor.remove(COOKIE_NAME_DFP_SEG_IDS);
                    editor.commit();
                }
            }
        } catch (Exception e) {
        }
    }

    // Holds "name=value" pairs that are sent with requests
    private SharedPreferences getListOfCookiesInFile() {
        if (_listOfCookiesInFile == null) {
            _listOfCookiesInFile = App.appContext.getSharedPreferences("CookieManager", 4);
        }
        return _listOfCookiesInFile;
    }

    // Holds the complete Set-Cookie values, including attributes such as expires
    private synchronized SharedPreferences getListOfFullCookiesInFile() {
        if (_listOfFullCookiesInFile == null) {
            _listOfFullCookiesInFile = App.appContext.getSharedPreferences("CookieManagerFull", 4);
        }
        return _listOfFullCookiesInFile;
    }

    /**
     * Walks the short store's "name=value" strings and splits each on the first "=". For example
     * "nwtc=deleted" gives key nwtc and value deleted, so nwtc is removed from both stores. Both
     * editors commit only after the whole loop.
     */
    private synchronized void clearAllDeletedCookiesInStore() {
        Collection<String> allCookieStrs = getCookieStore();
        if (allCookieStrs != null) {
            Editor editor = getListOfCookiesInFile().edit();
            Editor fullEditor = getListOfFullCookiesInFile().edit();
            if (!(editor == null || fullEditor == null)) {
                for (String cookieStr : allCookieStrs) {
                    if (!(cookieStr == null || !cookieStr.contains("="))) {
                        String[] keyValue = cookieStr.split("=", 2);
                        if (!(keyValue == null || keyValue.length != 2)) {
                            String cookieKey = keyValue[0];
                            if (COOKIE_DELETED.equalsIgnoreCase(keyValue[1])) {
                                editor.remove(cookieKey);
                                fullEditor.remove(cookieKey);
                            } else if (isExpiredByCookieKey(cookieKey)) {
                                editor.remove(cookieKey);
                                fullEditor.remove(cookieKey);
                            }
                        }
                    }
                }
                editor.commit();
                fullEditor.commit();
            }
        }
    }

    /**
     * Returns true only when the full-store entry has an expires attribute whose date is in the
     * past or cannot be parsed. A missing entry, an entry without expires, or any exception gives
     * false, so cookies without an expires attribute are kept.
     */
    private boolean isExpiredByCookieKey(String paramCookieKey) {
        Boolean valid = false;
        try {
            if (!TextUtils.isEmpty(paramCookieKey)) {
                String value = getListOfFullCookiesInFile().getString(paramCookieKey, null);
                if (value != null && value.length() > 0) {
                    String[] cookieTokens = value.split(";");
                    if (cookieTokens != null && cookieTokens.length > 0) {
                        for (String cookieToken : cookieTokens) {
                            // The token is trimmed and lower-cased for the match, so "
                            // Expires=..." is also found; the date text after the first "=" is
                            // passed on as is. Only the first expires token is examined.
                            if (cookieToken != null && cookieToken.trim().toLowerCase().startsWith("expires=")) {
                                String[] kV = cookieToken.split("=", 2);
                                if (kV.length > 1) {
                                    valid = Boolean.valueOf(!isNotExpired(kV[1]));
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return valid.booleanValue();
    }

    /**
     * A null date counts as not expired. An unparsable date counts as expired. A date equal to now
     * is still valid, because only now > expiry returns false.
     */
    private boolean isNotExpired(String dateStr) {
        if (dateStr != null) {
            Date now = new Date();
            Date cookieExpDate = datetimeParse(dateStr);
            if (cookieExpDate == null || now.compareTo(cookieExpDate) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The preference file is named exactly after the host, for example "api.other.example". One
     * file is created per distinct host seen.
     */
    private SharedPreferences getListOfCookiesInFile(String domain) {
        if (_listOfCookiesInFileMap.get(domain) == null) {
            _listOfCookiesInFileMap.put(domain, App.appContext.getSharedPreferences(domain, 4));
        }
        return (SharedPreferences) _listOfCookiesInFileMap.get(domain);
    }

    /**
     * Removes only the guest IM token, from both the short and the full store.
     */
    public void clearGuestImCookies() {
        for (String name : new String[]{COOKIE_NAME_GUEST_IM_TOKEN}) {
            getListOfCookiesInFile().edit().remove(name).commit();
            getListOfFullCookiesInFile().edit().remove(name).commit();
        }
    }

    /**
     * Keeps the nwtc login cookie and wipes everything else. The value is read before the short
     * store is cleared and written back as "nwtc=<value>".
     */
    public void clearMemberCookies() {
        String[] cookieNameList = {COOKIE_NAME_NWTC};
        HashMap<String, String> cookieList = new HashMap<>();
        for (String cookieName : cookieNameList) {
            cookieList.put(cookieName, getCookie(cookieName));
        }
        Editor editor = getListOfCookiesInFile().edit();
        editor.clear();
        for (Entry<String, String> cookieItem : cookieList.entrySet()) {
            editor.putString(cookieItem.getKey(), new StringBuilder().append(cookieItem.getKey()).append("=").append(cookieItem.getValue()).toString());
        }
        editor.commit();
        // The full store is cleared and given back its nwtc entry only when that entry is
        // non-empty; otherwise the full store is left untouched.
        String token = getListOfFullCookiesInFile().getString(COOKIE_NAME_NWTC, null);
        if (!TextUtils.isEmpty(token)) {
            Editor editorFull = getListOfFullCookiesInFile().edit();
            editorFull.clear();
            editorFull.putString(COOKIE_NAME_NWTC, token);
            editorFull.commit();
        }
    }

    /**
     * Reads the Set-Cookie headers and splits each on ";" to get the "name=value" part. For
     * example "nwtc=abc; expires=..." stores "nwtc=abc" in the short store and the whole header in
     * the full store. "nwtc=" splits on "=" into one piece, so it removes nwtc from both stores.
     */
    public void storeCookies(URLConnection connection) throws IOException {
        String domain = connection.getURL().getHost();
        Map<String, List<String>> parseMap = connection.getHeaderFields();
        if (domain.endsWith(".webshop.example")) {
            Editor editor = getListOfCookiesInFile().edit();
            Editor editorFull = getListOfFullCookiesInFile().edit();
            if (parseMap.containsKey("Set-Cookie")) {
                for (String entry : parseMap.get("Set-Cookie")) {
                    String cookie = entry.split(";")[0];
                    String cookieName = cookie.split("=")[0];
                    if (cookie.split("=").length > 1) {
                        editor.putString(cookieName, cookie);
                        editorFull.putString(cookieName, entry);
                    } else {
                        editor.remove(cookieName);
                        editorFull.remove(cookieName);
                    }
                }
            }
            editor.commit();
            editorFull.commit();
            // Returns early so that app-domain cookies are not also written to a per-host file.
            return;
        }
        // An empty host stores nothing.
        if (!TextUtils.isEmpty(domain)) {
            Editor editor2 = getListOfCookiesInFile(domain).edit();
            if (parseMap.containsKey("Set-Cookie")) {
                for (String entry2 : parseMap.get("Set-Cookie")) {
                    String cookie2 = entry2.split(";")[0];
                    String cookieName2 = cookie2.split("=")[0];
                    if (cookie2.split("=").length > 1) {
                        editor2.putString(cookieName2, cookie2);
                    } else {
                        editor2.remove(cookieName2);
                    }
                }
            }
            editor2.commit();
        }
    }

    /**
     * For app hosts, the stale entries are removed first, then every short-store value is joined
     * with "; ", for example "a=1; b=2", and sent as the Cookie header.
     */
    public void setCookies(URLConnection connection) throws IOException {
        String domain = connection.getURL().getHost();
        if (domain.endsWith(".webshop.example")) {
            clearAllDeletedCookiesInStore();
            String cookieX = TextUtils.join("; ", getListOfCookiesInFile().getAll().values());
            connection.setRequestProperty(COOKIE, cookieX);
            String.format("setCookies(): outgoing -> %s", new Object[]{cookieX});
        } else if (!TextUtils.isEmpty(domain)) {
            String cookieX2 = "";
            for (Object mgr : getListOfCookiesInFile(domain).getAll().values()) {
                // Each value is followed by "; ", so the per-host header ends with a trailing
                // separator, for example "a=1; b=2; ".
                cookieX2 = cookieX2 + mgr + "; ";
            }
            connection.setRequestProperty(COOKIE, cookieX2);
            String.format("setCookies(): outgoing -> %s", new Object[]{cookieX2});
        }
    }

    /**
     * OkHttp variant of storeCookies using the same split rules on Cookie.toString(). A null list
     * changes nothing, but the editors still commit.
     */
    public void storeCookies(HttpUrl request, List<Cookie> response) throws IOException {
        String domain = request.host();
        if (domain.endsWith(".webshop.example")) {
            Editor editor = getListOfCookiesInFile().edit();
            Editor editorFull = getListOfFullCookiesInFile().edit();
            if (response != null) {
                for (Cookie cookie : response) {
                    String originCookie = cookie.toString();
                    String cookieStr = originCookie.split(";")[0];
                    String cookieName = cookieStr.split("=")[0];
                    if (cookieStr.split("=").length > 1) {
                        editor.putString(cookieName, cookieStr);
                        editorFull.putString(cookieName, originCookie);
                    } else {
                        editor.remove(cookieName);
                        editorFull.remove(cookieName);
                    }
                }
            }
            editor.commit();
            editorFull.commit();
            return;
        }
        if (!TextUtils.isEmpty(domain)) {
            Editor editor2 = getListOfCookiesInFile(domain).edit();
            if (response != null) {
                for (Cookie cookie2 : response) {
                    String cookieStr2 = cookie2.toString().split(";")[0];
                    String cookieName2 = cookieStr2.split("=")[0];
                    if (cookieStr2.split("=").length > 1) {
                        editor2.putString(cookieName2, cookieStr2);
                    } else {
                        editor2.remove(cookieName2);
                    }
                }
            }
            editor2.commit();
        }
    }

    /**
     * Copies every short-store "name=value" into the WebView cookie manager under
     * ".webshop.example". No expiry attributes are copied, because the short store holds none.
     */
    public void formatAppCookiesAndSetInAndroidCookieManager() {
        android.webkit.CookieManager mgr = android.webkit.CookieManager.getInstance();
        for (String str : getCookieStore()) {
            mgr.setCookie(".webshop.example", str);
        }
    }

    /**
     * Returns the text after the first "=" of the first stored entry whose name equals curKey, or
     * null if there is none. For example "nwtc=a=b" gives "a=b". Expired entries are not filtered
     * out here.
     */
    public String getCookie(String curKey) {
        Collection<String> cookieContainers = getCookieStore();
        String value = null;
        if (cookieContainers != null) {
            Iterator<String> iterator = cookieContainers.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    if (str != null && str.trim().contains("=")) {
                        String[] cookieParts = str.split("=", 2);
                        if (cookieParts == null || cookieParts.length != 2) {
                            if (cookieParts != null && cookieParts.length > 0 && cookieParts[0] != null && cookieParts[0].equals(curKey)) {
                                value = cookieParts[0];
                                break;
                            }
                        } else if (cookieParts[0] != null && cookieParts[0].equals(curKey)) {
                            value = cookieParts[1];
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        String.format("getCookie(%s): >%s<", new Object[]{curKey, value});
        return value;
    }

    /**
     * Returns the current values of the short store only. No purge of deleted or expired entries
     * is done here.
     */
    public Collection<String> getCookieStore() {
        return (Collection<String>) getListOfCookiesInFile().getAll().values();
    }

    /**
     * For app hosts, stale entries are removed, then each stored string is passed through
     * AppCookieValueFunction and AppCookieParser for this request and collected by blocking on the
     * RxJava list. Other hosts use the Domain counterparts. An empty host returns null rather than
     * an empty list.
     */
    public List<Cookie> getCookies(HttpUrl request) {
        String domain = request.host();
        List<Cookie> cookieList = null;
        if (domain.endsWith(".webshop.example")) {
            clearAllDeletedCookiesInStore();
            cookieList = (List) Observable.fromIterable(getListOfCookiesInFile().getAll().values()).map(AppCookieValueFunction.INSTANCE).map(new AppCookieParser(request)).toList().blockingGet();
            String.format("setCookies(): outgoing -> %s", new Object[]{cookieList});
        } else if (!TextUtils.isEmpty(domain)) {
            cookieList = (List) Observable.fromIterable(getListOfCookiesInFile(domain).getAll().values()).map(DomainCookieValueFunction.INSTANCE).map(new DomainCookieParser(request)).toList().blockingGet();
            String.format("setCookies(): outgoing -> %s", new Object[]{cookieList});
        }
        return cookieList;
    }

    @Override
    public String toString() {
        return getListOfCookiesInFile().getAll().values().toString();
    }

    /**
     * Parses with each pattern in Locale.US, so English day and month names are required. Returns
     * null when no pattern matches, which isNotExpired treats as expired.
     */
    public Date datetimeParse(String dateStr) {
        Iterator<String> iterator = this.dateformatStrings.iterator();
        while (iterator.hasNext()) {
            try {
                return new SimpleDateFormat((String) iterator.next(), Locale.US).parse(dateStr);
            } catch (ParseException e) {
            }
        }
        return null;
    }
}

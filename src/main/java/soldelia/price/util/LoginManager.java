/*
 * Keeps one process-wide login session. The constructor loads the member, the login method and the
 * favourite ids from the "LoginManager" preferences, and every change is written back there. Each
 * login method posts a class=member request. When the reply carries a member, it calls
 * startSession, which records the method, stores the member, marks the session checked and tells
 * the login callback, all before the caller's listener runs. refresh and fetchMember re-read the
 * profile, fetchUserSettings refreshes both favourite id lists, and reset clears all of this along
 * with the member's cookies.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import soldelia.price.comm.CookieManager;
import soldelia.price.dto.AutoLogin;
import soldelia.price.dto.TAppleLoginWrapper;
import soldelia.price.dto.TFbLoginWrapper;
import soldelia.price.dto.TGoogleLoginWrapper;
import soldelia.price.dto.TListFavouriteMerchantWrapper;
import soldelia.price.dto.TListFavouriteProductWrapper;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TMemberLoginWrapper;
import soldelia.price.dto.TMemberWrapper;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TProduct;
import soldelia.price.service.TPhoneService;

/**
 * The member's login session, one per process. The logged-in member, the way they signed in and
 * the ids of their favourite products and merchants are kept in SharedPreferences, next to the
 * session cookies the server sets (soldelia.price.comm.CookieManager), so a login survives a
 * restart; member is null for a guest. Logins and profile requests go through TPhoneService.
 *
 * The login callback (setLoginCallback, held weakly) hears when a member session starts (any
 * login, or a stored session renewed by refresh), when a stored session could not be renewed, and
 * when the session is dropped (reset). The member record changing is posted as
 * MemberChangedEvent; LoginEvent and LogoutEvent are posted by the screens that get the callback.
 */
public class LoginManager {

    /** Told about the member session starting, or failing to renew. */
    public interface LoginCallback {
        /**
         * Called after startSession or refresh has stored the member.
         */
        void onLoginSuccess();

        /**
         * Only refresh calls this. A failed login goes to that call's own error listener instead.
         */
        void onLoginFail(VolleyError error);
    }

    /** The same notifications as LoginCallback, under the name the Dagger activities use. */
    public interface LoginListener extends LoginCallback {
    }

    /** Told when the session was dropped. */
    public interface LogoutCallback {
        /**
         * reset calls this only when the current login callback also implements this interface.
         */
        void onLogoutSuccess();
    }

    /** Posted when a member logged in. */
    public static class LoginEvent {
    }

    /** Posted when the member logged out. */
    public static class LogoutEvent {
    }

    /** Posted when the stored member record was replaced by a newer one. */
    public static class MemberChangedEvent {
    }

    private static final String PREFS_NAME = "LoginManager";
    private static final String KEY_MEMBER = "member";
    /**
     * Holds one of the METHOD codes below, written by startSession and erased by reset.
     */
    private static final String KEY_LOGIN_METHOD = "login_method";
    /**
     * Both favourite lists are stored as JSON arrays of strings.
     */
    private static final String KEY_FAVOURITE_PRODUCT_IDS = "favourite_product_ids";
    private static final String KEY_FAVOURITE_MERCHANT_IDS = "favourite_merchant_ids";

    /** Login method codes, as the server's member login_methods use them. */
    private static final String METHOD_MEMBER = "X";
    private static final String METHOD_APPLE = "A";
    private static final String METHOD_GOOGLE = "G";
    private static final String METHOD_FACEBOOK = "F";

    /** The favourite lists are read as one page this long, which holds a member's whole list. */
    private static final String FAVOURITE_PAGE_SIZE = "1000";

    /**
     * Created lazily by getInstance from the application context, so it outlives any activity that
     * asks for it.
     */
    private static LoginManager instance;

    /** The logged-in member, or null for a guest. currentMember is always the same object. */
    public TMember member;
    public TMember currentMember;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    /**
     * Only isGoogleLogin reads this. The Facebook and Apple checks ask the member record instead.
     */
    private String loginMethod;
    /**
     * The getters return this list itself, so later fetches and bookmarks show through references
     * already handed out. Only the add, remove and replace methods here write it back to storage.
     */
    private final List<String> favouriteProductIds;
    private final List<String> favouriteMerchantIds;
    /** Set once the stored session has been renewed (or a new one started) in this process. */
    private boolean sessionChecked;
    /**
     * Held weakly, so an activity registered as the callback is not kept alive by this singleton.
     * It starts out holding null, and a collected callback simply hears nothing.
     */
    private WeakReference<LoginCallback> loginCallback = new WeakReference<>(null);

    private LoginManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A member stored by an earlier run makes isLoggedIn true at once, before the server has
        // accepted the cookies. needsLogin tells these two states apart.
        member = readMember();
        currentMember = member;
        loginMethod = prefs.getString(KEY_LOGIN_METHOD, null);
        favouriteProductIds = readIds(KEY_FAVOURITE_PRODUCT_IDS);
        favouriteMerchantIds = readIds(KEY_FAVOURITE_MERCHANT_IDS);
    }

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            // Synchronized, so two first calls racing each other still build one instance. The
            // application context ties the preferences to the app, not to the calling screen.
            instance = new LoginManager(context.getApplicationContext());
        }
        return instance;
    }

    // Login state

    public boolean isLoggedIn() {
        return member != null;
    }

    public boolean isMember() {
        return isLoggedIn();
    }

    public TMember getMember() {
        return member;
    }

    /** True while a stored session has not been renewed with the server in this process. */
    public boolean needsLogin() {
        // For example, after a restart with a stored member this stays true until refresh succeeds
        // or a login starts a session. It is always false for a guest.
        return isLoggedIn() && !sessionChecked;
    }

    public boolean isFacebookLogin() {
        // Boolean.TRUE.equals treats a null flag as false.
        return member != null && Boolean.TRUE.equals(member.isFacebookLogin());
    }

    public boolean isAppleLogin() {
        return member != null && Boolean.TRUE.equals(member.isAppleLogin());
    }

    public boolean isGoogleLogin() {
        return member != null && METHOD_GOOGLE.equals(loginMethod);
    }

    /** The language the server session uses (the ui_lang_pref cookie), else the member's own. */
    public String getLanguage() {
        // A non-empty cookie wins. When both sources are empty or null, the result is an empty
        // string rather than null.
        String language = CookieManager.getInstance().getCookie(CookieManager.COOKIE_NAME_UI_LANG_PREF);
        if (TextUtils.isEmpty(language) && member != null) {
            language = member.getLangPref();
        }
        return language == null ? "" : language;
    }

    public void setLoginCallback(LoginCallback callback) {
        // Replaces any earlier callback, so only one is told at a time.
        loginCallback = new WeakReference<>(callback);
    }

    // Favourites

    public List<String> getBookmarkedProductIds() {
        return favouriteProductIds;
    }

    public List<String> getFavouriteIds() {
        return favouriteProductIds;
    }

    public List<String> getFavouriteProductIds() {
        return favouriteProductIds;
    }

    public List<String> getBookmarkedMerchantIds() {
        return favouriteMerchantIds;
    }

    public List<String> getFavoriteMerchants() {
        return favouriteMerchantIds;
    }

    public void addBookmarkedProduct(String productId) {
        // The contains check keeps the list free of duplicates, and nothing is written when the id
        // is already there.
        if (!favouriteProductIds.contains(productId)) {
            favouriteProductIds.add(productId);
            writeIds(KEY_FAVOURITE_PRODUCT_IDS, favouriteProductIds);
        }
    }

    public void removeBookmarkedProduct(String productId) {
        // remove returns false for an id that is not in the list, so storage is written only on a
        // real change.
        if (favouriteProductIds.remove(productId)) {
            writeIds(KEY_FAVOURITE_PRODUCT_IDS, favouriteProductIds);
        }
    }

    void removeBookmarkedMerchant(String merchantId) {
        if (favouriteMerchantIds.remove(merchantId)) {
            writeIds(KEY_FAVOURITE_MERCHANT_IDS, favouriteMerchantIds);
        }
    }

    // Logins

    /**
     * Logs in with a username, e-mail address or mobile number and the password. autoLogin is sent
     * along to tell the server whether the app logs in by itself rather than from the form.
     */
    public void passwordLogin(String username, String password, boolean autoLogin,
                              final Response.Listener<TMemberLoginWrapper> listener,
                              final Response.ErrorListener errorListener) {
        TPhoneService service = new TPhoneService(this);
        Map<String, String> params = TPhoneService.buildParams();
        params.put("username", username);
        params.put("password", password);
        // For example, true is sent as "1" and false as "0".
        params.put("auto_login", autoLogin ? "1" : "0");
        // The url carries class and action in its query, while the credentials travel in the POST
        // params.
        TPhoneService.PostRequest<TMemberLoginWrapper> request = service.new PostRequest<>(
                memberUrl(service, "member_login"), TMemberLoginWrapper.class, params,
                new Response.Listener<TMemberLoginWrapper>() {
                    @Override
                    public void onResponse(TMemberLoginWrapper response) {
                        // startSession runs before the caller's listener, so the listener already
                        // sees isLoggedIn true. A reply without member_login leaves the session
                        // untouched but still reaches the listener.
                        startSession(response.getMember_login(), METHOD_MEMBER);
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }, errorListener);
        TPhoneService.getRequestQueue().add(request);
    }

    /** Logs in with the Apple account the AutoLogin carries. */
    public void login(AutoLogin autoLogin, final Response.Listener<TAppleLoginWrapper> listener,
                      final Response.ErrorListener errorListener) {
        TPhoneService service = new TPhoneService(this);
        Map<String, String> params = TPhoneService.buildParams();
        params.put("apple_id", autoLogin.getAppleId());
        params.put("email", autoLogin.getAppleEmail());
        params.put("id_token", autoLogin.getAppleIdToken());
        params.put("authorization_code", autoLogin.getAppleAuthorizationCode());
        params.put("first_name", autoLogin.getAppleFirstName());
        params.put("last_name", autoLogin.getAppleLastName());
        TPhoneService.PostRequest<TAppleLoginWrapper> request = service.new PostRequest<>(
                memberUrl(service, "member_apple_login"), TAppleLoginWrapper.class, params,
                new Response.Listener<TAppleLoginWrapper>() {
                    @Override
                    public void onResponse(TAppleLoginWrapper response) {
                        // For Apple logins, isAppleLogin reads the member record's own flag, not
                        // the method stored here.
                        startSession(response.getMember(), METHOD_APPLE);
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }, errorListener);
        TPhoneService.getRequestQueue().add(request);
    }

    /** Logs in with the Google account the AutoLogin carries. */
    public void googleLogin(AutoLogin autoLogin, final Response.Listener<TGoogleLoginWrapper> listener,
                            final Response.ErrorListener errorListener) {
        TPhoneService service = new TPhoneService(this);
        Map<String, String> params = TPhoneService.buildParams();
        params.put("google_id", autoLogin.getGoogleId());
        params.put("email", autoLogin.getGoogleEmail());
        params.put("id_token", autoLogin.getGoogleIdToken());
        params.put("authorization_code", autoLogin.getGoogleAuthorizationCode());
        params.put("first_name", autoLogin.getGoogleFirstName());
        params.put("last_name", autoLogin.getGoogleLastName());
        TPhoneService.PostRequest<TGoogleLoginWrapper> request = service.new PostRequest<>(
                memberUrl(service, "member_google_login"), TGoogleLoginWrapper.class, params,
                new Response.Listener<TGoogleLoginWrapper>() {
                    @Override
                    public void onResponse(TGoogleLoginWrapper response) {
                        // The METHOD_GOOGLE stored here is the value isGoogleLogin checks.
                        startSession(response.getMember(), METHOD_GOOGLE);
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }, errorListener);
        TPhoneService.getRequestQueue().add(request);
    }

    /** Logs in with the Facebook account (id and token) the AutoLogin carries. */
    public void facebookLogin(AutoLogin autoLogin, final Response.Listener<TFbLoginWrapper> listener,
                              final Response.ErrorListener errorListener) {
        TPhoneService service = new TPhoneService(this);
        Map<String, String> params = TPhoneService.buildParams();
        params.put("fb_id", autoLogin.getFbId());
        params.put("fb_token", autoLogin.getFbToken());
        TPhoneService.PostRequest<TFbLoginWrapper> request = service.new PostRequest<>(
                memberUrl(service, "member_fb_login"), TFbLoginWrapper.class, params,
                new Response.Listener<TFbLoginWrapper>() {
                    @Override
                    public void onResponse(TFbLoginWrapper response) {
                        startSession(response.getMember(), METHOD_FACEBOOK);
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }, errorListener);
        TPhoneService.getRequestQueue().add(request);
    }

    public void loginWithGoogle(AutoLogin autoLogin, Response.Listener<TGoogleLoginWrapper> listener,
                                Response.ErrorListener errorListener) {
        // Sends the same request as googleLogin.
        googleLogin(autoLogin, listener, errorListener);
    }

    /**
     * Renews the stored session with the server by reading the member's profile with the session
     * cookies. The login callback hears the outcome: onLoginSuccess with the fresh member, or
     * onLoginFail with the error (a service status error means the server refused the session).
     */
    public void refresh(final Response.Listener<TMemberWrapper> listener, final Response.ErrorListener errorListener) {
        // Uses an empty extraData, the same profile read that fetchUserInfo makes.
        new TPhoneService(this).getMemberProfile(new Response.Listener<TMemberWrapper>() {
            @Override
            public void onResponse(TMemberWrapper response) {
                // A reply without a member still counts as renewed: sessionChecked is set and
                // onLoginSuccess is called, with the stored member unchanged.
                if (response.getMember() != null) {
                    storeMember(response.getMember());
                }
                sessionChecked = true;
                LoginCallback callback = loginCallback.get();
                if (callback != null) {
                    callback.onLoginSuccess();
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure sessionChecked stays false, so needsLogin keeps returning true and
                // the stored member is kept.
                LoginCallback callback = loginCallback.get();
                if (callback != null) {
                    callback.onLoginFail(error);
                }
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        }, "");
    }

    /** Reads the member's profile and keeps it; extraData asks the server for more fields. */
    public void fetchMember(final Response.Listener<TMemberWrapper> listener, Response.ErrorListener errorListener,
                            String extraData) {
        new TPhoneService(this).getMemberProfile(new Response.Listener<TMemberWrapper>() {
            @Override
            public void onResponse(TMemberWrapper response) {
                // The isLoggedIn check stops a profile that arrives after reset, or for a guest,
                // from logging the app back in.
                if (response.getMember() != null && isLoggedIn()) {
                    storeMember(response.getMember());
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, errorListener, extraData);
    }

    public void fetchUserInfo(Response.Listener<TMemberWrapper> listener, Response.ErrorListener errorListener) {
        fetchMember(listener, errorListener, "");
    }

    /**
     * Reads the member's favourite products and merchants and keeps their ids; mode is passed to
     * the server's favourite lists. The listener gets the product list.
     */
    public void fetchUserSettings(final Response.Listener<TListFavouriteProductWrapper> listener,
                                  Response.ErrorListener errorListener, String mode) {
        TPhoneService service = new TPhoneService(this);
        service.listFavouriteProducts(new Response.Listener<TListFavouriteProductWrapper>() {
            @Override
            public void onResponse(TListFavouriteProductWrapper response) {
                if (response.getFavourite_product() != null && response.getFavourite_product().getProduct() != null) {
                    // Only the ids are kept, in the order the server sent them. A reply without
                    // the list leaves the stored ids as they were.
                    List<String> ids = new ArrayList<>();
                    for (TProduct product : response.getFavourite_product().getProduct()) {
                        ids.add(product.getProductId());
                    }
                    // replaceIds refills the same list object, so references the getters handed
                    // out stay current.
                    replaceIds(favouriteProductIds, ids, KEY_FAVOURITE_PRODUCT_IDS);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, errorListener, "1", FAVOURITE_PAGE_SIZE, mode);
        // The merchant request goes out straight away, alongside the product request rather than
        // after its reply. No listener gets its result, but its errors go to the same
        // errorListener, which can therefore be called twice.
        fetchFavouriteMerchants(null, errorListener, mode);
    }

    /** Reads the member's favourite merchants and keeps their ids. */
    void fetchFavouriteMerchants(final Response.Listener<TListFavouriteMerchantWrapper> listener,
                                 Response.ErrorListener errorListener, String mode) {
        new TPhoneService(this).listFavouriteMerchants(new Response.Listener<TListFavouriteMerchantWrapper>() {
            @Override
            public void onResponse(TListFavouriteMerchantWrapper response) {
                if (response.getFavouriteMerchant() != null && response.getFavouriteMerchant().getMerchant() != null) {
                    List<String> ids = new ArrayList<>();
                    for (TMerchant merchant : response.getFavouriteMerchant().getMerchant()) {
                        ids.add(merchant.getMerchantId());
                    }
                    replaceIds(favouriteMerchantIds, ids, KEY_FAVOURITE_MERCHANT_IDS);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, errorListener, "1", FAVOURITE_PAGE_SIZE, mode);
    }

    /**
     * Drops the session: the stored member, login method and favourites, and the member's
     * cookies. A login callback that is also a LogoutCallback is then told.
     */
    public void reset() {
        // Both member fields are cleared together, so they stay the same object.
        member = null;
        currentMember = null;
        loginMethod = null;
        sessionChecked = false;
        favouriteProductIds.clear();
        favouriteMerchantIds.clear();
        // clear() wipes every key in the LoginManager preferences at once: the member, the method
        // and both id lists.
        prefs.edit().clear().apply();
        CookieManager.getInstance().clearMemberCookies();
        // Unlike storeMember, this path posts no MemberChangedEvent.
        MemberManager.memberChanged(null);
        LoginCallback callback = loginCallback.get();
        if (callback instanceof LogoutCallback) {
            ((LogoutCallback) callback).onLogoutSuccess();
        }
    }

    // Storage

    private String memberUrl(TPhoneService service, String action) {
        // For example, action "member_login" adds class=member and action=member_login to the
        // query on endpointUrl.
        Map<String, String> query = new HashMap<>();
        query.put("class", "member");
        query.put("action", action);
        return service.buildUrl(service.endpointUrl, query);
    }

    private void startSession(TMember newMember, String method) {
        // A reply without a member starts nothing: no method is stored and no callback is told.
        if (newMember == null) {
            return;
        }
        loginMethod = method;
        // apply writes in the background; the in-memory field is already set.
        prefs.edit().putString(KEY_LOGIN_METHOD, method).apply();
        storeMember(newMember);
        // Set before the callback, so needsLogin is already false inside onLoginSuccess.
        sessionChecked = true;
        LoginCallback callback = loginCallback.get();
        if (callback != null) {
            callback.onLoginSuccess();
        }
    }

    private void storeMember(TMember newMember) {
        member = newMember;
        currentMember = newMember;
        // Stored as Gson JSON so that readMember can rebuild it on the next start. MemberManager
        // and EventBus subscribers are told only after the new record is in place.
        prefs.edit().putString(KEY_MEMBER, gson.toJson(newMember)).apply();
        MemberManager.memberChanged(newMember);
        EventBus.getDefault().post(new MemberChangedEvent());
    }

    private TMember readMember() {
        String json = prefs.getString(KEY_MEMBER, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, TMember.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private List<String> readIds(String key) {
        List<String> ids = new ArrayList<>();
        String json = prefs.getString(key, null);
        if (json != null) {
            try {
                // The TypeToken gives Gson the element type List<String>. A stored JSON null
                // yields null, which the next check skips.
                List<String> stored = gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
                if (stored != null) {
                    ids.addAll(stored);
                }
            } catch (JsonParseException e) {
                // an unreadable list starts empty
            }
        }
        return ids;
    }

    private void writeIds(String key, List<String> ids) {
        prefs.edit().putString(key, gson.toJson(ids)).apply();
    }

    private void replaceIds(List<String> target, List<String> ids, String key) {
        // target is the list the getters return, so it is refilled in place rather than replaced.
        target.clear();
        target.addAll(ids);
        writeIds(key, target);
    }
}

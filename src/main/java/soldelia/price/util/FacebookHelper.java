/*
 * Wraps the Facebook SDK for logging in, sharing a link to the feed and reading the user's basic
 * profile, with most state held in static fields that every instance shares. init creates the
 * shared callback manager and token tracker, and login and share register their callbacks with
 * that manager, so init is called first. The host activity forwards its results to
 * onActivityResult, which is how those callbacks fire. Login leads to fetchProfile, which sends a
 * Graph "me" request and hands a UserProfile, picture URL and token to the ProfileListener.
 * Sharing shows the feed dialog at once if a token exists, and otherwise logs in with publish
 * permission first.
 */
package soldelia.price.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import soldelia.price.app.R;

import org.json.JSONObject;

import soldelia.price.util.AppUtils;

@SuppressWarnings("unused")
public final class FacebookHelper {

    /**
     * Stops the tracker before logging out, so the token change that logout causes is not
     * delivered to it.
     */
    public static void logOut2() {
        if( accessTokenTracker != null ) {
            accessTokenTracker.stopTracking();
        }
        LoginManager.getInstance().logOut();
    }

    /**
     * Login and share callbacks only run when results are passed through here; before init has
     * created the manager, results are dropped.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder("mCallBackManager").append(requestCode).append(" ").append(resultCode);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Requested when sharing starts without a token; readPermissions is used by login.
     */
    private static final String[] publishPermissions = {"publish_actions"};
    private static final String[] readPermissions = {"public_profile", "email"};

    /**
     * These statics outlive any one instance, so the manager, tracker, activity and profile carry
     * over when getInstance builds a new helper.
     */
    private static CallbackManager              callbackManager;
    private static AccessTokenTracker           accessTokenTracker;
    private static FacebookHelper               instance;
    private static Activity                     activity;
    private static UserProfile                  profile;
    /**
     * login sets this to GET_PROFILE, then back to NONE if a token already exists.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    /**
     * Per instance, so a helper newly built by getInstance starts with no listener until login
     * sets one.
     */
    private ProfileListener                     listener = null;

    /**
     * Both start at "300"; setLargeImageSize raises them to "800".
     */
    private static String imageWidth  = "300";
    private static String imageHeight = "300";

    // Singleton getInstance
    public static FacebookHelper getInstance(Activity activity) {
        // && binds tighter than ||, so a new helper is built when none exists or when a different
        // activity is bound: getInstance(A) twice returns one object, and a later getInstance(B)
        // replaces it.
        if (instance == null || FacebookHelper.activity != null && FacebookHelper.activity != activity) {
            instance = new FacebookHelper(activity);
        }
        return instance;
    }

    /**
     * Passes an empty title and no callback, so the caller learns the outcome only from the toasts
     * in showShareDialog.
     */
    public final void shareLink(final String link) {
        shareWithLogin(link, "", null);
    }

    /*****************
     *      共用區
     ****************/

    private FacebookHelper(Activity activity) {
        // Rebinds the shared activity that every later call and callback uses.
        FacebookHelper.activity = activity;
    }

    public final void init() {
        if (FacebookHelper.activity == null) {
            return;
        }
        // 初始化 FB 物件
        if( FacebookHelper.activity.getApplication() != null ) {
            AppEventsLogger.activateApp(FacebookHelper.activity.getApplication());
        }
        // Created once and then reused, so callbacks registered through an earlier helper still go
        // through the same manager.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        if (accessTokenTracker == null) {
            // The tracker is built once, by whichever helper first runs init, and its fetchProfile
            // call reports to that helper's listener; login calls startTracking on it.
            accessTokenTracker = new AccessTokenTracker() {
                @Override
                protected final void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                    // Any token change refetches the profile; fetchProfile itself returns when the
                    // new token is null.
                    if (FacebookHelper.activity != null) {
                        fetchProfile();
                    }
                }
            };
        }
    }

    /*****************
     *    分享 Link
     ****************/

    public final void shareWithLogin(final String link, final String title, final FacebookCallback<Sharer.Result> callback) {
        if (FacebookHelper.activity == null || link == null) {
            return;
        }
        // isLoggedIn only checks that a token exists, not that publish permission was granted.
        if (isLoggedIn() == true) {
            showShareDialog(link, title, callback);
        } else {
            // 自動呼叫登入授權
            LoginManager instance = LoginManager.getInstance();
            // The login screen is launched before the callback is registered; its result arrives
            // later through onActivityResult, by which time the callback is in place.
            instance.logInWithPublishPermissions(FacebookHelper.activity, Arrays.asList(publishPermissions));
            instance.registerCallback(callbackManager, new FacebookCallback() {
                @Override
                public final void onSuccess(Object result) {
                    // On successful login, shows the dialog with the same link, title and
                    // callback.
                    showShareDialog(link, title, callback);
                }
                @Override
                public final void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                @Override
                public final void onError(FacebookException ex) {
                    if (callback != null) {
                        callback.onError(ex);
                    }
                    new StringBuilder("sharelink onError").append(ex.getMessage());
                }
            });
        }
    }

    private void showShareDialog(final String link, final String title, final FacebookCallback<Sharer.Result> callback) {
        // An empty link is rejected here as well as a null one.
        if (FacebookHelper.activity == null || AppUtils.isNotEmpty(link) == false) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(FacebookHelper.activity);
        // If the feed dialog cannot show link content, nothing is shown and the caller's callback
        // is never called.
        if (ShareDialog.canShow(ShareLinkContent.class) == true) {
            ShareLinkContent.Builder builder = (new ShareLinkContent.Builder())
                    .setContentUrl(Uri.parse(link));
            // 只有有標題時才設定標題
            if (AppUtils.isNotEmpty(title)) {
                builder.setContentTitle(title);
            }
            ShareLinkContent shareLinkContent = builder.build();
            shareDialog.show(shareLinkContent, ShareDialog.Mode.FEED);
            // Registered after show, since the outcome only comes back later through
            // onActivityResult.
            shareDialog.registerCallback(callbackManager, new FacebookCallback() {
                @Override
                public final void onSuccess(Object result) {
                    // The cast is needed because the callback is declared raw, so onSuccess
                    // receives an Object.
                    Sharer.Result result2 = (Sharer.Result) result;
                    if (FacebookHelper.activity != null) {
                        Toast.makeText(FacebookHelper.activity, FacebookHelper.activity.getString(R.string.shareSuc), Toast.LENGTH_SHORT).show();
                    }
                    new StringBuilder("Share onSuccess ").append(result2.getPostId());
                    if (callback != null) {
                        callback.onSuccess(result2);
                    }
                }
                @Override
                public final void onCancel() {
                    if (FacebookHelper.activity != null) {
                        Toast.makeText(FacebookHelper.activity, FacebookHelper.activity.getString(R.string.shareCancel), Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                @Override
                public final void onError(FacebookException ex) {
                    new StringBuilder("Share onError").append(ex.getMessage());
                    if (FacebookHelper.activity != null) {
                        Toast.makeText(FacebookHelper.activity, FacebookHelper.activity.getString(R.string.shareFail), Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        callback.onError(ex);
                    }
                }
            });
        }
    }

    private static boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (accessToken != null);
    }

    /********************
     *  取得 Profile 相關
     *******************/
    enum PendingAction {
        NONE,
        POST_URL,
        GET_PROFILE
    }

    /**
     * Gets the outcome of login and fetchProfile.
     */
    public interface ProfileListener {
        void onSuccess2(UserProfile profile, String iconURL, String token);
        void onError2();
        void onCancel2();
    }

    /**
     * Rebinds the shared activity, keeps the listener for fetchProfile and starts token tracking
     * before deciding whether a login screen is needed.
     */
    public final void login(Activity activity, final ProfileListener listener) {
        if (activity == null) {
            return;
        }
        // 初始化
        FacebookHelper.activity = activity;
        FacebookHelper.this.listener = listener;
        if (accessTokenTracker != null) {
            accessTokenTracker.startTracking();
        }
        pendingAction = PendingAction.GET_PROFILE; // 抓帳號資料專用

        // With a token already present, no login screen is shown and the profile is fetched
        // straight away.
        if (isLoggedIn() == true) {
            pendingAction = PendingAction.NONE;
            fetchProfile();
        } else {
            // 呼叫登入授權
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(readPermissions));
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
                @Override
                public final void onSuccess(Object result) {
                    // After a successful login the token is set, so fetchProfile sends its
                    // request; the tracker may also call fetchProfile for the same change.
                    fetchProfile();   // 登入成功後接著就會進來這兒 抓 Profile 資料
                }
                @Override
                public final void onCancel() {
                    if (listener != null) {
                        listener.onCancel2();     // 登入取消
                    }
                }
                @Override
                public final void onError(FacebookException ex) {
                    new StringBuilder("logInWithReadPermissions onError").append(ex.getMessage());
                    if (listener != null) {
                        listener.onError2();      // 登入錯誤
                    }
                }
            });
        }
    }

    /**
     * Class UserProfile
     */
    @SuppressWarnings("CanBeFinal")
    public final static class UserProfile {
        public String userId;
        public String firstName;
        public String middleName;
        public String lastName;
        public String email;
    }

    /**
     * The "me" request runs asynchronously; each completion builds a new UserProfile that replaces
     * the shared one.
     */
    private void fetchProfile() {
        // With no token, returns without calling the listener at all.
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public final void onCompleted(final JSONObject json, GraphResponse response) {

                        try {
                            // optString gives "" for a missing key, so absent fields become empty
                            // strings, not null. If the request fails and json is null, the
                            // listener gets onError2.
                            if (json == null) {
                                if (listener != null) {
                                    listener.onError2();
                                }
                                return;
                            }
                            profile = new UserProfile();
                            profile.userId = json.optString("id");
                            profile.firstName = json.optString("first_name");
                            profile.middleName = json.optString("middle_name");
                            profile.lastName = json.optString("last_name");
                            profile.email = json.optString("email");
                            final String imageURL = "http://graph.facebook.com/" + json.optString("id") + "/picture?type=large";
                            if (listener != null) {
                                // The token is read again here, when the response arrives, not
                                // when the request was made.
                                listener.onSuccess2(profile, imageURL, AccessToken.getCurrentAccessToken().getToken());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,first_name,last_name,link,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Static, so the larger size applies to every helper, and no method here sets it back.
     */
    public static void setLargeImageSize() {
        FacebookHelper.imageWidth  = "800";
        FacebookHelper.imageHeight = "800";
    }
}

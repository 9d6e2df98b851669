package soldelia.price.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.MsgCounterData;
import soldelia.price.dto.TListFavouriteMerchantWrapper;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TMemberLoginWrapper;
import soldelia.price.dto.UpdateUnreadCountMsg;

/**
 * The member as the screens and the Dagger graph see it, one per process: login state, the member
 * record and favourites (kept by LoginManager), the contact details a guest or member last typed
 * into the referral buy form (kept in the REFERRAL_BUY_USER_PREFERENCE preferences), and the
 * unread message counts (MsgCounterData, kept in preferences as well), whose changes are posted as
 * UpdateUnreadCountMsg events.
 */
public class MemberManager {

    /** A screen told how a login it started ended. */
    public interface Callback {
        void onLoginSuccess();

        void onError(VolleyError error);
    }

    static final String PREFS_REFERRAL_BUY = "REFERRAL_BUY_USER_PREFERENCE";
    static final String KEY_GUEST_NAME = "REFERRAL_BUY_GUEST_NAME_KEY";
    static final String KEY_GUEST_MOBILE = "REFERRAL_BUY_GUEST_MOBILE_KEY";
    static final String KEY_GUEST_GENDER = "REFERRAL_BUY_GUEST_GENDER_KEY";
    static final String KEY_USER_NAME = "REFERRAL_BUY_USER_NAME_KEY";
    static final String KEY_USER_MOBILE = "REFERRAL_BUY_USER_MOBILE_KEY";

    /** Message count types of the UpdateUnreadCountMsg events posted here. */
    public static final String COUNT_TRADE = "TRADE";
    public static final String COUNT_REFERRAL = "REFERRAL";
    public static final String COUNT_CAR = "CAR";
    public static final String COUNT_TOTAL = "TOTAL";

    /** Whether the member record should be read again; cleared by screens before they link an order. */
    public static boolean shouldRefresh;

    private static MemberManager instance;

    public final Context context;

    /** The logged-in member, or null for a guest; follows LoginManager. */
    public TMember currentMember;

    /** Contact details typed into the referral buy form, once read or saved. */
    public String guestName;
    public String guestMobile;
    public String userMobile;

    /** The unread message counts; the three names are the same object. */
    public final MsgCounterData counter;
    public final MsgCounterData messageCounts;
    public final MsgCounterData memberStatus;

    private MemberManager(Context context) {
        this.context = context;
        counter = new MsgCounterData(context);
        messageCounts = counter;
        memberStatus = counter;
        currentMember = LoginManager.getInstance(context).member;
    }

    public static synchronized MemberManager getInstance(Context context) {
        if (instance == null) {
            instance = new MemberManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Reads the logged-in member's record again from the server. */
    public static void refreshMember(Context context) {
        LoginManager.getInstance(context).fetchMember(null, null, "");
    }

    /** LoginManager reports each new member record (null after logout) here. */
    static synchronized void memberChanged(TMember member) {
        if (instance != null) {
            instance.currentMember = member;
        }
    }

    // Login state and member

    public boolean isLoggedIn() {
        return LoginManager.getInstance(context).isLoggedIn();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public TMember getMember() {
        return LoginManager.getInstance(context).member;
    }

    public TMember getCurrentMember() {
        return getMember();
    }

    /** The logged-in member, or null when nobody is logged in. */
    public TMember loadAuth() {
        return getMember();
    }

    public void login(String username, String password, boolean autoLogin,
                      Response.Listener<TMemberLoginWrapper> listener, Response.ErrorListener errorListener) {
        LoginManager.getInstance(context).passwordLogin(username, password, autoLogin, listener, errorListener);
    }

    // Favourites

    public List<String> getBookmarkedProductIds() {
        return LoginManager.getInstance(context).getBookmarkedProductIds();
    }

    public void addFavourite(String productId) {
        LoginManager.getInstance(context).addBookmarkedProduct(productId);
    }

    public void removeFavourite(String productId) {
        LoginManager.getInstance(context).removeBookmarkedProduct(productId);
    }

    /** Reads the member's favourite merchants; mode is passed to the server's list. */
    public void fetchFavouriteMerchants(Response.Listener<TListFavouriteMerchantWrapper> listener,
                                        Response.ErrorListener errorListener, String mode) {
        LoginManager.getInstance(context).fetchFavouriteMerchants(listener, errorListener, mode);
    }

    public void removeFavouriteMerchant(String merchantId) {
        LoginManager.getInstance(context).removeBookmarkedMerchant(merchantId);
    }

    // Referral buy contact details

    public void saveGuestName(String name) {
        guestName = name;
        save(KEY_GUEST_NAME, name);
    }

    public void saveGuestMobile(String mobile) {
        guestMobile = mobile;
        save(KEY_GUEST_MOBILE, mobile);
    }

    public void saveGuestGender(String gender) {
        save(KEY_GUEST_GENDER, gender);
    }

    public String getGuestGender() {
        return PreferenceHelper.getString(context, PREFS_REFERRAL_BUY, KEY_GUEST_GENDER, "");
    }

    public void saveLoginName(String name) {
        save(KEY_USER_NAME, name);
    }

    public String getLoginName() {
        return PreferenceHelper.getString(context, PREFS_REFERRAL_BUY, KEY_USER_NAME, "");
    }

    public void saveLoginMobile(String mobile) {
        userMobile = mobile;
        save(KEY_USER_MOBILE, mobile);
    }

    private void save(String key, String value) {
        PreferenceHelper.putString(context, PREFS_REFERRAL_BUY, key, value);
    }

    // Unread message counts

    public void setTradeMsgCount(int count) {
        counter.setTradeMsgCount(count);
        EventBus.getDefault().post(new UpdateUnreadCountMsg(COUNT_TRADE, count));
    }

    public void dispatchTotal(int total) {
        EventBus.getDefault().post(new UpdateUnreadCountMsg(COUNT_TOTAL, total));
    }

    /** Posts the current per-type counts again, for screens that show them. */
    public void refresh() {
        EventBus.getDefault().post(new UpdateUnreadCountMsg(COUNT_TRADE, counter.getTradeMsgCount()));
        EventBus.getDefault().post(new UpdateUnreadCountMsg(COUNT_REFERRAL, counter.getReferralMsgCount()));
        EventBus.getDefault().post(new UpdateUnreadCountMsg(COUNT_CAR, counter.getCarMsgCount()));
    }
}

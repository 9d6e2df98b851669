/*
 * Holds one member's account record as parsed from server JSON. Gson's @SerializedName links each
 * snake_case key to a camelCase field, and plain getters and setters read and replace the values
 * without any checking. Almost every value is kept as a raw string, including counts, dates and
 * flags, so nothing is parsed here. A few methods turn those strings into yes/no answers: three
 * scan the login method list for a one-letter code, two read verification flags, and one reads the
 * trade status.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Fields from here down to unReadAnn start as empty strings. Gson runs this class's implicit
 * no-argument constructor before filling fields, so a reply that lacks one of these keys leaves ""
 * instead of null. An explicit JSON null still stores null.
 */
public class TMember implements Serializable {
    @SerializedName("member_id")
    private String memberId = "";
    private String username = "";
    private String name = "";
    private String email = "";
    private String mobile = "";
    private String gender = "";
    private String rating  = "";
    @SerializedName("neutral_rating")
    private String neutralRating = "";
    @SerializedName("num_rated")
    private String numRated = "";
    @SerializedName("num_sold")
    private String numSold = "";
    @SerializedName("num_bought")
    private String numBought = "";
    @SerializedName("pending_rate")
    private String pendingRate = "";
    @SerializedName("pending_qna")
    private String pendingQna = "";
    private String avatar = "";
    private String newsletter = "";
    @SerializedName("email_notification")
    private String emailNotification = "";
    @SerializedName("register_ip")
    private String registerIp = "";
    @SerializedName("register_date")
    private String registerDate = "";
    @SerializedName("email_verified_date")
    private String emailVerifiedDate = "";
    /**
     * Raw flag string that only isEmailVerified interprets; it counts as verified only when it is
     * "1" or "Y", in any case.
     */
    @SerializedName("email_verified")
    private String emailVerified = "";
    @SerializedName("mobile_verified_date")
    private String mobileVerifiedDate = "";
    /**
     * Raw flag string read by isMobileVerified, with the same "1"/"Y" rule as emailVerified.
     */
    @SerializedName("mobile_verified")
    private String mobileVerified = "";
    @SerializedName("last_login_ip")
    private String lastLoginIp = "";
    @SerializedName("last_login_date")
    private String lastLoginDate = "";
    @SerializedName("creation_date")
    private String creationDate = "";
    @SerializedName("last_update_date")
    private String lastUpdateDate = "";
    @SerializedName("last_updated_by")
    private String lastUpdatedBy = "";
    @SerializedName("member_status")
    private String memberStatus = "";
    /**
     * Raw status code; isTradeBanned treats the value "2" as banned and every other value as not
     * banned.
     */
    @SerializedName("trade_status")
    private String tradeStatus = "";
    @SerializedName("lang_pref")
    private String langPref = "";
    @SerializedName("is_temp_username")
    private String isTempUsername = "";
    @SerializedName("reg_type")
    private String regType = "";
    /**
     * A primitive boolean, unlike the string flags around it. It defaults to false, is never null,
     * and is reached through isFirstTimeFb and setFirstTimeFb rather than a getIsFirstTimeFb pair.
     */
    @SerializedName("is_first_time_fb")
    private boolean isFirstTimeFb = false;
    @SerializedName("bind_username")
    private String bindUsername = "";
    @SerializedName("bind_member_id")
    private String bindMemberId = "";
    @SerializedName("is_send_bind_email_before")
    private String isSendBindEmailBefore = "";
    @SerializedName("bind_email")
    private String bindEmail = "";
    @SerializedName("need_reload_ann_ctn")
    private String needReloadAnnCtn = "";
    @SerializedName("unread_ann")
    private String unReadAnn = "";

    /**
     * Fields from here on have no initializer, so a reply without the key leaves them null.
     * Callers of their getters must handle null, unlike with the fields above.
     */
    @SerializedName("rating_neg")
    private String ratingNeg;
    /**
     * Separate from neutralRating: this one reads key "rating_neutral" and the other reads
     * "neutral_rating". Either can be filled without the other.
     */
    @SerializedName("rating_neutral")
    private String ratingNeutral;
    @SerializedName("trade_total_selling_item")
    private String tradeTotalSellingItem;
    @SerializedName("trade_total_bookmark_item")
    private String tradeTotalBookmarkItem;
    /**
     * The field name tradeTotalAcceptItem does not match the key "trade_total_accepted_item". The
     * annotation is what binds them, so the key string must stay even if the field is renamed.
     */
    @SerializedName("trade_total_accepted_item")
    private String tradeTotalAcceptItem;
    @SerializedName("trade_total_comment")
    private String tradeTotalComment;
    @SerializedName("trade_total_comment_to_me")
    private String tradeTotalcommentToMe;

    /**
     * Filled from the generic key "id_token"; nothing in the key itself mentions Apple.
     */
    @SerializedName("id_token")
    private String appleIdToken;

    @SerializedName("bind_apple_id")
    private String bindAppleId;

    /**
     * The three is...Login methods compare each entry's method code against "A", "F" and "X". This
     * class has no setter for the list, so only deserialization fills it, and it stays null when
     * the key is absent.
     */
    @SerializedName("login_methods")
    private List<LoginMethod> loginMethods;

    public String getAppleIdToken() {
        return appleIdToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBindAppleId() {
        return bindAppleId;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public String getBindMemberId() {
        return bindMemberId;
    }

    public String getBindUsername() {
        return bindUsername;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailNotification() {
        return emailNotification;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public String getEmailVerifiedDate() {
        return emailVerifiedDate;
    }

    public String getGender() {
        return gender;
    }

    public String getIsSendBindEmailBefore() {
        return isSendBindEmailBefore;
    }

    public String getIsTempUsername() {
        return isTempUsername;
    }

    public String getLangPref() {
        return langPref;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileVerified() {
        return mobileVerified;
    }

    public String getMobileVerifiedDate() {
        return mobileVerifiedDate;
    }

    public String getName() {
        return name;
    }

    public String getNeedReloadAnnCtn() {
        return needReloadAnnCtn;
    }

    public String getNeutralRating() {
        return neutralRating;
    }

    public String getNewsletter() {
        return newsletter;
    }

    public String getNumBought() {
        return numBought;
    }

    public String getNumRated() {
        return numRated;
    }

    public String getNumSold() {
        return numSold;
    }

    public String getPendingQna() {
        return pendingQna;
    }

    public String getPendingRate() {
        return pendingRate;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingNeg() {
        return ratingNeg;
    }

    public String getRatingNeutral() {
        return ratingNeutral;
    }

    public String getRegType() {
        return regType;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRegisterIp() {
        return registerIp;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getTradeTotalAcceptItem() {
        return tradeTotalAcceptItem;
    }

    public String getTradeTotalBookmarkItem() {
        return tradeTotalBookmarkItem;
    }

    public String getTradeTotalComment() {
        return tradeTotalComment;
    }

    public String getTradeTotalSellingItem() {
        return tradeTotalSellingItem;
    }

    public String getTradeTotalcommentToMe() {
        return tradeTotalcommentToMe;
    }

    public String getUnReadAnn() {
        return unReadAnn;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns true at the first entry whose code is exactly "A". For example, [F, A] matches on
     * the second entry, and "a" never matches. A null list, an empty list or a list without "A"
     * gives false, so the boxed result is never null. The constant comes first in equals, so an
     * entry with a null code is simply skipped.
     */
    public Boolean isAppleLogin() {
        if (loginMethods == null) {
            return false;
        }
        for (LoginMethod method: loginMethods) {
            if ("A".equals(method.getMethod())){
                return true;
            }
        }
        return false;
    }

    /**
     * The AppUtils.isNotEmpty check must pass before the comparisons run. After that, only "1" or
     * "Y", ignoring case, gives true: "y" and "1" pass, while "0", "N" and "" fail.
     */
    public boolean isEmailVerified() {
        return AppUtils.isNotEmpty(emailVerified) && (emailVerified.equalsIgnoreCase("1") || emailVerified.equalsIgnoreCase("Y"));
    }

    /**
     * Uses the same scan as isAppleLogin but looks for "F". A list holding both "F" and "A" makes
     * this method and isAppleLogin both return true.
     */
    public Boolean isFacebookLogin() {
        if (loginMethods == null) {
            return false;
        }
        for (LoginMethod method: loginMethods) {
            if ("F".equals(method.getMethod())){
                return true;
            }
        }
        return false;
    }

    public boolean isFirstTimeFb() {
        return isFirstTimeFb;
    }

    /**
     * Uses the same scan but looks for "X". It returns false for a null list, just as the other
     * two login checks do.
     */
    public Boolean isMemberLogin() {
        if (loginMethods == null) {
            return false;
        }
        for (LoginMethod method: loginMethods) {
            if ("X".equals(method.getMethod())){
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the emailVerified rule to mobileVerified: "Y" or "1" gives true, while "N", "0" or
     * an empty value gives false.
     */
    public boolean isMobileVerified() {
        return AppUtils.isNotEmpty(mobileVerified) && (mobileVerified.equalsIgnoreCase("1") || mobileVerified.equalsIgnoreCase("Y"));
    }

    /**
     * Only the exact value "2" gives true; ignoring case changes nothing for a digit. A status of
     * "1", "" or any other code counts as not banned.
     */
    public boolean isTradeBanned() {
        return AppUtils.isNotEmpty(tradeStatus) && "2".equalsIgnoreCase(tradeStatus);
    }

    public void setAppleIdToken(String appleIdToken) {
        this.appleIdToken = appleIdToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindAppleId(String bindAppleId) {
        this.bindAppleId = bindAppleId;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindMemberId(String bindMemberId) {
        this.bindMemberId = bindMemberId;
    }

    public void setBindUsername(String bindUsername) {
        this.bindUsername = bindUsername;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailNotification(String emailNotification) {
        this.emailNotification = emailNotification;
    }

    /**
     * Stores any string without validation, and isEmailVerified interprets it afterwards. To mark
     * the member verified, store "1" or "Y".
     */
    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setEmailVerifiedDate(String emailVerifiedDate) {
        this.emailVerifiedDate = emailVerifiedDate;
    }

    /**
     * The method name drops the "Is" prefix that the field and JSON key carry. It only changes the
     * local value, which defaults to false.
     */
    public void setFirstTimeFb(boolean isFirstTimeFb) {
        this.isFirstTimeFb = isFirstTimeFb;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsSendBindEmailBefore(String isSendBindEmailBefore) {
        this.isSendBindEmailBefore = isSendBindEmailBefore;
    }

    public void setIsTempUsername(String isTempUsername) {
        this.isTempUsername = isTempUsername;
    }

    public void setLangPref(String langPref) {
        this.langPref = langPref;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Stores the raw flag; isMobileVerified then reads "1" or "Y" as verified and anything else as
     * not verified.
     */
    public void setMobileVerified(String mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setMobileVerifiedDate(String mobileVerifiedDate) {
        this.mobileVerifiedDate = mobileVerifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedReloadAnnCtn(String needReloadAnnCtn) {
        this.needReloadAnnCtn = needReloadAnnCtn;
    }

    public void setNeutralRating(String neutralRating) {
        this.neutralRating = neutralRating;
    }

    public void setNewsletter(String newsletter) {
        this.newsletter = newsletter;
    }

    public void setNumBought(String numBought) {
        this.numBought = numBought;
    }

    public void setNumRated(String numRated) {
        this.numRated = numRated;
    }

    public void setNumSold(String numSold) {
        this.numSold = numSold;
    }

    public void setPendingQna(String pendingQna) {
        this.pendingQna = pendingQna;
    }

    public void setPendingRate(String pendingRate) {
        this.pendingRate = pendingRate;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRatingNeg(String ratingNeg) {
        this.ratingNeg = ratingNeg;
    }

    public void setRatingNeutral(String ratingNeutral) {
        this.ratingNeutral = ratingNeutral;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRegisterIp(String registerIp) {
        this.registerIp = registerIp;
    }

    /**
     * Setting "2" makes isTradeBanned return true; any other value makes it return false.
     */
    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setTradeTotalAcceptItem(String tradeTotalAcceptItem) {
        this.tradeTotalAcceptItem = tradeTotalAcceptItem;
    }

    public void setTradeTotalBookmarkItem(String tradeTotalBookmarkItem) {
        this.tradeTotalBookmarkItem = tradeTotalBookmarkItem;
    }

    public void setTradeTotalComment(String tradeTotalComment) {
        this.tradeTotalComment = tradeTotalComment;
    }

    public void setTradeTotalSellingItem(String tradeTotalSellingItem) {
        this.tradeTotalSellingItem = tradeTotalSellingItem;
    }

    public void setTradeTotalcommentToMe(String tradeTotalcommentToMe) {
        this.tradeTotalcommentToMe = tradeTotalcommentToMe;
    }

    public void setUnReadAnn(String unReadAnn) {
        this.unReadAnn = unReadAnn;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

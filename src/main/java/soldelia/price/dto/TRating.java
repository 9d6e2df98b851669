/*
 * Holds one rating record that Gson reads from JSON by field name. Its text fields are returned
 * either as stored or converted to Simplified Chinese. Most raw fields have a twin ending in
 * Simplified that serves as a lazily filled cache. Each public getter asks LanguageUtils for the
 * locale on every call. Only when that locale is Locale.SIMPLIFIED_CHINESE does it go to a private
 * getter, which converts the raw value once through LanguageUtils.toSimplified and keeps the
 * result. The other setters, clone and the shorter constructor write only raw values, so caches on
 * those objects start empty and fill on first read; setItemIdSimplified is the one setter that
 * writes a cache.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;
import soldelia.price.util.LanguageUtils;

import java.io.Serializable;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;
import soldelia.price.util.ViewUtils;

/**
 * Because the class is Serializable, Java serialization writes the Simplified caches along with
 * the raw fields. Gson likewise treats every non-transient field, caches included, as a JSON
 * member, named by its annotation or else by the field's own name.
 */
public class TRating implements Serializable {

    /**
     * Raw fields start as "" rather than null. When Gson builds the object through the no-argument
     * constructor and the JSON lacks a key, the getter returns "" instead of null. A setter can
     * still store null here.
     */
    private String brand = "";
    /**
     * Cache for the converted brand; an empty value means it has not been computed yet. Setting
     * brand later leaves this value as it is, so a filled cache keeps being returned in the
     * simplified locale.
     */
    private String brandSimplified = "";
    private String comment = "";
    private String commentSimplified = "";
    @SerializedName("from_member_avatar")
    private String fromMemberAvatar = "";
    private String fromMemberAvatarSimplified = "";
    /**
     * An identifier kept as text. It still has a cache beside it and is converted in the
     * simplified locale like free text.
     */
    @SerializedName("from_member_id")
    private String fromMemberId = "";
    private String fromMemberIdSimplified = "";
    @SerializedName("from_username")
    private String fromUsername = "";
    private String fromUsernameSimplified = "";
    /**
     * A flag kept as text. Unlike isSeller, no boolean helper reads it, and getIsAutorate converts
     * it like the other cached fields.
     */
    @SerializedName("is_autorate")
    private String isAutorate = "";
    private String isAutorateSimplified = "";
    /**
     * Has no initializer, unlike most fields, so it stays null when the JSON lacks is_seller. It
     * has no Simplified twin: getIsSeller returns it raw and isSeller() reads it as a flag.
     */
    @SerializedName("is_seller")
    private String isSeller;
    @SerializedName("item_id")
    private String itemId = "";
    private String itemIdSimplified = "";
    /**
     * Also null when absent. No conversion applies, and getItemName returns it raw in every
     * locale.
     */
    @SerializedName("item_name")
    private String itemName;
    /**
     * Dates are kept as strings and are not parsed here. The simplified-locale conversion applies
     * to them too.
     */
    @SerializedName("last_update_date")
    private String lastUpdateDate = "";
    private String lastUpdateDateSimplified = "";
    @SerializedName("last_updated_by")
    private String lastUpdatedBy = "";
    private String lastUpdatedBySimplified = "";
    private String model = "";
    private String modelSimplified = "";

    private String pid = "";
    private String pidSimplified = "";

    private String rate = "";
    private String rateSimplified = "";

    @SerializedName("rate_id")
    private String rateId = "";
    private String rateIdSimplified = "";

    @SerializedName("rate_status")
    private String rateStatus = "";
    private String rateStatusSimplified = "";

    /**
     * The annotation value equals the field name, so it leaves the JSON key unchanged.
     */
    @SerializedName("ratedate")
    private String ratedate = "";
    private String ratedateSimplified = "";

    /**
     * The to_member_* fields mirror the from_member_* fields, each with its own cache and
     * converting getter.
     */
    @SerializedName("to_member_id")
    private String toMemberId = "";
    private String toMemberIdSimplified = "";

    @SerializedName("from_member_mobile_verified")
    private String fromMemberMobileVerified = "";
    private String fromMemberMobileVerifiedSimplified = "";
    /**
     * Separate from from_user_rating, which Gson puts into fromUserRating with no cache. The two
     * are filled from different keys.
     */
    @SerializedName("from_member_rating")
    private String fromMemberRating = "";
    private String fromMemberRatingSimplified = "";
    /**
     * The from_user_* and to_user_* fields have no Simplified twin. Their getters return the
     * stored text in every locale.
     */
    @SerializedName("from_user_mobile_verified")
    private String fromUserMobileVerified = "";
    @SerializedName("from_user_rating")
    private String fromUserRating = "";
    /**
     * Has no annotation, so its JSON key is fromUsernameRating. The longer constructor and
     * setFromUsernameRating set it, and no getter converts it.
     */
    private String fromUsernameRating = "";
    @SerializedName("to_username")
    private String toUsername = "";
    private String toUsernameSimplified = "";
    @SerializedName("to_member_avatar")
    private String toMemberAvatar = "";
    private String toMemberAvatarSimplified = "";
    @SerializedName("to_member_mobile_verified")
    private String toMemberMobileVerified = "";
    private String toMemberMobileVerifiedSimplified = "";
    @SerializedName("to_member_rating")
    private String toMemberRating = "";
    private String toMemberRatingSimplified = "";
    @SerializedName("to_user_mobile_verified")
    private String toUserMobileVerified = "";
    /**
     * The last raw-only field. toString lists it last and clone copies it, but the shorter
     * constructor leaves it at "".
     */
    @SerializedName("to_user_rating")
    private String toUserRating = "";

    /**
     * Refills the cache whenever it is null or empty. For example, with brand "Ab" and the cache
     * "", the first call stores toSimplified("Ab") and returns it; later calls return the stored
     * value without converting. If a conversion ever yields an empty string, the test passes again
     * and every call repeats the conversion.
     */
    private String getBrandSimplified() {
        // length() is never negative, so <= 0 is true only for the empty string.
        if (brandSimplified == null || brandSimplified.length() <= 0) {
            brandSimplified = LanguageUtils.toSimplified(brand);
        }
        return brandSimplified;
    }

    /**
     * A null comment is handed to LanguageUtils.toSimplified as it is; nothing here checks it
     * first.
     */
    private String getCommentSimplified() {
        if (commentSimplified == null || commentSimplified.length() <= 0) {
            commentSimplified = LanguageUtils.toSimplified(comment);
        }
        return commentSimplified;
    }

    private String getFromMemberAvatarSimplified() {
        if (fromMemberAvatarSimplified == null || fromMemberAvatarSimplified.length() <= 0) {
            fromMemberAvatarSimplified = LanguageUtils.toSimplified(fromMemberAvatar);
        }
        return fromMemberAvatarSimplified;
    }

    /**
     * Identifiers go through the same conversion as text, because this pattern applies
     * toSimplified to whatever string is stored.
     */
    private String getFromMemberIdSimplified() {
        if (fromMemberIdSimplified == null || fromMemberIdSimplified.length() <= 0) {
            fromMemberIdSimplified = LanguageUtils.toSimplified(fromMemberId);
        }
        return fromMemberIdSimplified;
    }

    private String getFromMemberMobileVerifiedSimplified() {
        if (fromMemberMobileVerifiedSimplified == null || fromMemberMobileVerifiedSimplified.length() <= 0) {
            fromMemberMobileVerifiedSimplified = LanguageUtils.toSimplified(fromMemberMobileVerified);
        }
        return fromMemberMobileVerifiedSimplified;
    }

    private String getFromMemberRatingSimplified() {
        if (fromMemberRatingSimplified == null || fromMemberRatingSimplified.length() <= 0) {
            fromMemberRatingSimplified = LanguageUtils.toSimplified(fromMemberRating);
        }
        return fromMemberRatingSimplified;
    }

    private String getFromUsernameSimplified() {
        if (fromUsernameSimplified == null || fromUsernameSimplified.length() <= 0) {
            fromUsernameSimplified = LanguageUtils.toSimplified(fromUsername);
        }
        return fromUsernameSimplified;
    }

    private String getIsAutorateSimplified() {
        if (isAutorateSimplified == null || isAutorateSimplified.length() <= 0) {
            isAutorateSimplified = LanguageUtils.toSimplified(isAutorate);
        }
        return isAutorateSimplified;
    }

    /**
     * This cache can also be filled from outside through setItemIdSimplified. A non-empty preset
     * value is returned here without any conversion.
     */
    private String getItemIdSimplified() {
        if (itemIdSimplified == null || itemIdSimplified.length() <= 0) {
            itemIdSimplified = LanguageUtils.toSimplified(itemId);
        }
        return itemIdSimplified;
    }

    /**
     * Reached only from getLastUpdateDate, and only in the simplified locale. Objects read solely
     * in other locales never fill this cache, and toString then shows it empty.
     */
    private String getLastUpdateDateSimplified() {
        if (lastUpdateDateSimplified == null || lastUpdateDateSimplified.length() <= 0) {
            lastUpdateDateSimplified = LanguageUtils.toSimplified(lastUpdateDate);
        }
        return lastUpdateDateSimplified;
    }

    private String getLastUpdatedBySimplified() {
        if (lastUpdatedBySimplified == null || lastUpdatedBySimplified.length() <= 0) {
            lastUpdatedBySimplified = LanguageUtils.toSimplified(lastUpdatedBy);
        }
        return lastUpdatedBySimplified;
    }

    private String getModelSimplified() {
        if (modelSimplified == null || modelSimplified.length() <= 0) {
            modelSimplified = LanguageUtils.toSimplified(model);
        }
        return modelSimplified;
    }

    private String getPidSimplified() {
        if (pidSimplified == null || pidSimplified.length() <= 0) {
            pidSimplified = LanguageUtils.toSimplified(pid);
        }
        return pidSimplified;
    }

    private String getRateIdSimplified() {
        if (rateIdSimplified == null || rateIdSimplified.length() <= 0) {
            rateIdSimplified = LanguageUtils.toSimplified(rateId);
        }
        return rateIdSimplified;
    }

    private String getRateSimplified() {
        if (rateSimplified == null || rateSimplified.length() <= 0) {
            rateSimplified = LanguageUtils.toSimplified(rate);
        }
        return rateSimplified;
    }

    private String getRateStatusSimplified() {
        if (rateStatusSimplified == null || rateStatusSimplified.length() <= 0) {
            rateStatusSimplified = LanguageUtils.toSimplified(rateStatus);
        }
        return rateStatusSimplified;
    }

    /**
     * The initial "" from the field initializer, the shorter constructor or clone is what triggers
     * the first conversion here.
     */
    private String getRatedateSimplified() {
        if (ratedateSimplified == null || ratedateSimplified.length() <= 0) {
            ratedateSimplified = LanguageUtils.toSimplified(ratedate);
        }
        return ratedateSimplified;
    }

    private String getToMemberAvatarSimplified() {
        if (toMemberAvatarSimplified == null || toMemberAvatarSimplified.length() <= 0) {
            toMemberAvatarSimplified = LanguageUtils.toSimplified(toMemberAvatar);
        }
        return toMemberAvatarSimplified;
    }

    private String getToMemberIdSimplified() {
        if (toMemberIdSimplified == null || toMemberIdSimplified.length() <= 0) {
            toMemberIdSimplified = LanguageUtils.toSimplified(toMemberId);
        }
        return toMemberIdSimplified;
    }

    private String getToMemberMobileVerifiedSimplified() {
        if (toMemberMobileVerifiedSimplified == null || toMemberMobileVerifiedSimplified.length() <= 0) {
            toMemberMobileVerifiedSimplified = LanguageUtils.toSimplified(toMemberMobileVerified);
        }
        return toMemberMobileVerifiedSimplified;
    }

    private String getToMemberRatingSimplified() {
        if (toMemberRatingSimplified == null || toMemberRatingSimplified.length() <= 0) {
            toMemberRatingSimplified = LanguageUtils.toSimplified(toMemberRating);
        }
        return toMemberRatingSimplified;
    }

    /**
     * Last of the lazy converters. Each one depends on its own raw field alone, so the caches fill
     * independently and in whatever order the getters are called.
     */
    private String getToUsernameSimplified() {
        if (toUsernameSimplified == null || toUsernameSimplified.length() <= 0) {
            toUsernameSimplified = LanguageUtils.toSimplified(toUsername);
        }
        return toUsernameSimplified;
    }

    /**
     * Reads the locale on every call, so changing it in LanguageUtils switches later calls between
     * raw and converted text without touching the stored fields. The == test compares references:
     * it holds only when getLocale returns the Locale.SIMPLIFIED_CHINESE constant itself, not
     * another Locale object with equal language and country.
     */
    public String getBrand() {
        String brand = this.brand;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            brand = getBrandSimplified();
        }
        return brand;
    }

    /**
     * Any other locale, null included, returns the stored comment unchanged, because == against
     * the constant is then false.
     */
    public String getComment() {
        String comment = this.comment;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            comment = getCommentSimplified();
        }
        return comment;
    }

    public String getFromMemberAvatar() {
        String avatar = this.fromMemberAvatar;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            avatar = getFromMemberAvatarSimplified();
        }
        return avatar;
    }

    /**
     * In the simplified locale this returns the cached copy, so a later setFromMemberId does not
     * show here while the cache holds a value. Only itemId has a public way to reset its cache.
     */
    public String getFromMemberId() {
        String memberId = this.fromMemberId;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            memberId = getFromMemberIdSimplified();
        }
        return memberId;
    }

    /**
     * Copies the raw field into a local first, so in any other locale the raw value is returned
     * and the cache is neither read nor filled.
     */
    public String getFromMemberMobileVerified() {
        String fromMemberMobileVerified = this.fromMemberMobileVerified;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            fromMemberMobileVerified = getFromMemberMobileVerifiedSimplified();
        }
        return fromMemberMobileVerified;
    }

    /**
     * Returns converted text in the simplified locale. getFromUserRating below returns a separate
     * field, always raw.
     */
    public String getFromMemberRating() {
        String fromMemberRating = this.fromMemberRating;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            fromMemberRating = getFromMemberRatingSimplified();
        }
        return fromMemberRating;
    }

    /**
     * Returns the field as stored in every locale; there is no cache to consult.
     */
    public String getFromUserMobileVerified() {
        return fromUserMobileVerified;
    }

    public String getFromUserRating() {
        return fromUserRating;
    }

    public String getFromUsername() {
        String username = this.fromUsername;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            username = getFromUsernameSimplified();
        }
        return username;
    }

    /**
     * Raw in every locale. Gson fills it only from a fromUsernameRating key.
     */
    public String getFromUsernameRating() {
        return fromUsernameRating;
    }

    public String getIsAutorate() {
        String isAutorate = this.isAutorate;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            isAutorate = getIsAutorateSimplified();
        }
        return isAutorate;
    }

    /**
     * Returns the raw text, which may be null when the JSON lacked is_seller. isSeller() below
     * turns it into a boolean.
     */
    public String getIsSeller() {
        return isSeller;
    }

    /**
     * In the simplified locale the result is whatever itemIdSimplified holds once it is non-empty.
     * That value may come from setItemIdSimplified rather than from converting itemId.
     */
    public String getItemId() {
        String itemId = this.itemId;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            itemId = getItemIdSimplified();
        }
        return itemId;
    }

    /**
     * Never converted, unlike itemId, and may be null.
     */
    public String getItemName() {
        return itemName;
    }

    public String getLastUpdateDate() {
        String lastUpdateDate = this.lastUpdateDate;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            lastUpdateDate = getLastUpdateDateSimplified();
        }
        return lastUpdateDate;
    }

    public String getLastUpdatedBy() {
        String lastUpdatedBy = this.lastUpdatedBy;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            lastUpdatedBy = getLastUpdatedBySimplified();
        }
        return lastUpdatedBy;
    }

    /**
     * The model is matched by the JSON key model. In the simplified locale this returns
     * modelSimplified once that is filled.
     */
    public String getModel() {
        String model = this.model;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            model = getModelSimplified();
        }
        return model;
    }

    public String getPid() {
        String pid = this.pid;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            pid = getPidSimplified();
        }
        return pid;
    }

    /**
     * The rate text goes through toSimplified like any other field. No numeric parsing happens
     * here.
     */
    public String getRate() {
        String rate = this.rate;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            rate = getRateSimplified();
        }
        return rate;
    }

    public String getRateId() {
        String rateId = this.rateId;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            rateId = getRateIdSimplified();
        }
        return rateId;
    }

    public String getRateStatus() {
        String rateStatus = this.rateStatus;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            rateStatus = getRateStatusSimplified();
        }
        return rateStatus;
    }

    /**
     * The stored date text is returned, or its converted copy. No date formatting depends on the
     * locale here.
     */
    public String getRatedate() {
        String ratedate = this.ratedate;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            ratedate = getRatedateSimplified();
        }
        return ratedate;
    }

    public String getToMemberAvatar() {
        String toMemberAvatar = this.toMemberAvatar;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            toMemberAvatar = getToMemberAvatarSimplified();
        }
        return toMemberAvatar;
    }

    public String getToMemberId() {
        String toMemberId = this.toMemberId;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            toMemberId = getToMemberIdSimplified();
        }
        return toMemberId;
    }

    public String getToMemberMobileVerified() {
        String toMemberMobileVerified = this.toMemberMobileVerified;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            toMemberMobileVerified = getToMemberMobileVerifiedSimplified();
        }
        return toMemberMobileVerified;
    }

    public String getToMemberRating() {
        String toMemberRating = this.toMemberRating;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            toMemberRating = getToMemberRatingSimplified();
        }
        return toMemberRating;
    }

    public String getToUserMobileVerified() {
        return toUserMobileVerified;
    }

    /**
     * Raw in every locale, like the other to_user_* field.
     */
    public String getToUserRating() {
        return toUserRating;
    }

    /**
     * Last of the converting getters: raw by default, cached conversion in the simplified locale.
     */
    public String getToUsername() {
        String toUsername = this.toUsername;
        if (LanguageUtils.getLocale() == Locale.SIMPLIFIED_CHINESE) {
            toUsername = getToUsernameSimplified();
        }
        return toUsername;
    }

    /**
     * True only for the text "1", compared ignoring case. So "1" gives true, while "0", "true" or
     * "yes" give false.
     */
    public boolean isSeller() {
        return AppUtils.isNotEmpty(isSeller) && "1".equalsIgnoreCase(isSeller);
    }

    /**
     * Writes only the raw field. brandSimplified keeps any value already cached, and every other
     * raw setter behaves the same way toward its own cache.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFromMemberAvatar(String fromMemberAvatar) {
        this.fromMemberAvatar = fromMemberAvatar;
    }

    public void setFromMemberId(String fromMemberId) {
        this.fromMemberId = fromMemberId;
    }

    public void setFromMemberMobileVerified(String fromMemberMobileVerified) {
        this.fromMemberMobileVerified = fromMemberMobileVerified;
    }

    public void setFromMemberRating(String fromMemberRating) {
        this.fromMemberRating = fromMemberRating;
    }

    public void setFromUserMobileVerified(String fromUserMobileVerified) {
        this.fromUserMobileVerified = fromUserMobileVerified;
    }

    public void setFromUserRating(String fromUserRating) {
        this.fromUserRating = fromUserRating;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public void setFromUsernameRating(String fromUsernameRating) {
        this.fromUsernameRating = fromUsernameRating;
    }

    public void setIsAutorate(String isAutorate) {
        this.isAutorate = isAutorate;
    }

    /**
     * Accepts any text. Only "1", compared ignoring case, makes isSeller() true.
     */
    public void setIsSeller(String isSeller) {
        this.isSeller = isSeller;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Writes the cache directly. A non-empty value is returned by getItemId in the simplified
     * locale and never converted; "" or null makes the next such read convert itemId again.
     */
    public void setItemIdSimplified(String itemIdSimplified) {
        this.itemIdSimplified = itemIdSimplified;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    public void setRateStatus(String rateStatus) {
        this.rateStatus = rateStatus;
    }

    public void setRatedate(String ratedate) {
        this.ratedate = ratedate;
    }

    public void setToMemberAvatar(String toMemberAvatar) {
        this.toMemberAvatar = toMemberAvatar;
    }

    public void setToMemberId(String toMemberId) {
        this.toMemberId = toMemberId;
    }

    public void setToMemberMobileVerified(String toMemberMobileVerified) {
        this.toMemberMobileVerified = toMemberMobileVerified;
    }

    public void setToMemberRating(String toMemberRating) {
        this.toMemberRating = toMemberRating;
    }

    public void setToUserMobileVerified(String toUserMobileVerified) {
        this.toUserMobileVerified = toUserMobileVerified;
    }

    public void setToUserRating(String toUserRating) {
        this.toUserRating = toUserRating;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }

    /**
     * Builds a tab-separated dump that starts with a class label. For each field it passes the
     * running text, a "name=" label, the raw field and a tab to ViewUtils.concat2 and concat3. It
     * reads the fields directly, so no locale check or conversion runs, and caches appear as they
     * stand, empty if never read. isSeller and itemName are not included.
     */
    @Override
    public String toString() {
        String str = "Class: TRating \t";

        str = ViewUtils.concat3(ViewUtils.concat2(str, "brand="), brand, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "brandSimplified="), brandSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "comment="), comment, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "commentSimplified="), commentSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromMemberAvatar="), fromMemberAvatar, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromMemberAvatarSimplified="), fromMemberAvatarSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromMemberId="), fromMemberId, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromMemberIdSimplified="), fromMemberIdSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromUsername="), fromUsername, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromUsernameSimplified="), fromUsernameSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "isAutorate="), isAutorate, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "isAutorateSimplified="), isAutorateSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "itemId="), itemId, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "itemIdSimplified="), itemIdSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "lastUpdateDate="), lastUpdateDate, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "lastUpdateDateSimplified="), lastUpdateDateSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "lastUpdatedBy="), lastUpdatedBy, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "lastUpdatedBySimplified="), lastUpdatedBySimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "model="), model, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "modelSimplified="), modelSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "pid="), pid, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "pidSimplified="), pidSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "rate="), rate, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "rateSimplified="), rateSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "rateId="), rateId, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "rateIdSimplified="), rateIdSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "rateStatus="), rateStatus, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "rateStatusSimplified="), rateStatusSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "ratedate="), ratedate, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "ratedateSimplified="), ratedateSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toMemberId="), toMemberId, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toMemberIdSimplified="), toMemberIdSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromMemberMobileVerified="), fromMemberMobileVerified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromMemberMobileVerifiedSimplified="), fromMemberMobileVerifiedSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromMemberRating="), fromMemberRating, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromMemberRatingSimplified="), fromMemberRatingSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromUserRating="), fromUserRating, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toUsername="), toUsername, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toUsernameSimplified="), toUsernameSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toMemberAvatar="), toMemberAvatar, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toMemberAvatarSimplified="), toMemberAvatarSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toMemberMobileVerified="), toMemberMobileVerified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toMemberMobileVerifiedSimplified="), toMemberMobileVerifiedSimplified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toMemberRating="), toMemberRating, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toMemberRatingSimplified="), toMemberRatingSimplified, "\t");

        // These raw-only fields come after the cached pairs. fromUserRating appears earlier, after
        // fromMemberRatingSimplified.
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromUserMobileVerified="), fromUserMobileVerified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "fromUsernameRating="), fromUsernameRating, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toUserMobileVerified="), toUserMobileVerified, "\t");
        str = ViewUtils.concat3(ViewUtils.concat2(str, "toUserRating="), toUserRating, "\t");

        return str;
    }

    /**
     * Builds a new object through the no-argument constructor and copies each non-Simplified field
     * through its setter, isSeller and itemName included. No cache is copied, itemIdSimplified
     * included, so the copy converts again on its first read in the simplified locale. Strings are
     * immutable, so sharing the references means a setter on one object never changes the other.
     * super.clone is not called, so the class needs no Cloneable.
     */
    @Override
    public TRating clone() {
        TRating rating = new TRating();
        rating.setBrand(this.brand);
        rating.setComment(this.comment);
        rating.setFromMemberAvatar(this.fromMemberAvatar);
        rating.setFromMemberId(this.fromMemberId);
        rating.setFromUsername(this.fromUsername);
        rating.setIsAutorate(this.isAutorate);
        rating.setItemId(this.itemId);
        rating.setLastUpdateDate(this.lastUpdateDate);
        rating.setLastUpdatedBy(this.lastUpdatedBy);
        rating.setModel(this.model);
        rating.setPid(this.pid);
        rating.setRate(this.rate);
        rating.setRateId(this.rateId);
        rating.setRateStatus(this.rateStatus);
        rating.setRatedate(this.ratedate);
        rating.setToMemberId(this.toMemberId);
        rating.setFromMemberMobileVerified(this.fromMemberMobileVerified);
        rating.setFromMemberRating(this.fromMemberRating);
        rating.setFromUserRating(this.fromUserRating);
        rating.setToUsername(this.toUsername);
        rating.setToMemberAvatar(this.toMemberAvatar);
        rating.setToMemberMobileVerified(this.toMemberMobileVerified);
        rating.setToMemberRating(this.toMemberRating);
        // isSeller and itemName are copied here even though neither constructor sets them.
        rating.setIsSeller(this.isSeller);
        rating.setItemName(this.itemName);

        rating.setFromUserMobileVerified(this.fromUserMobileVerified);
        rating.setFromUsernameRating(this.fromUsernameRating);
        rating.setToUserMobileVerified(this.toUserMobileVerified);
        rating.setToUserRating(this.toUserRating);
        return rating;
    }

    /**
     * Sets the 22 raw fields that most getters convert. Every Simplified cache stays "" and fills
     * on first read; isSeller and itemName stay null; the from_user_*, to_user_* and
     * fromUsernameRating fields stay "". All parameters are Strings, so swapped arguments still
     * compile and land in the wrong fields.
     */
    public TRating(String brand, String comment, String fromMemberAvatar,
                   String fromMemberId, String fromUsername, String isAutorate,
                   String itemId, String lastUpdateDate, String lastUpdatedBy,
                   String model, String pid, String rate, String rateId,
                   String rateStatus, String ratedate, String toMemberId,
                   String fromMemberMobileVerified, String fromMemberRating,
                   String toUsername, String toMemberAvatar,
                   String toMemberMobileVerified, String toMemberRating) {
        super();
        this.brand = brand;
        this.comment = comment;
        this.fromMemberAvatar = fromMemberAvatar;
        this.fromMemberId = fromMemberId;
        this.fromUsername = fromUsername;
        this.isAutorate = isAutorate;
        this.itemId = itemId;
        this.lastUpdateDate = lastUpdateDate;
        this.lastUpdatedBy = lastUpdatedBy;
        this.model = model;
        this.pid = pid;
        this.rate = rate;
        this.rateId = rateId;
        this.rateStatus = rateStatus;
        this.ratedate = ratedate;
        this.toMemberId = toMemberId;
        this.fromMemberMobileVerified = fromMemberMobileVerified;
        this.fromMemberRating = fromMemberRating;
        this.toUsername = toUsername;
        this.toMemberAvatar = toMemberAvatar;
        this.toMemberMobileVerified = toMemberMobileVerified;
        this.toMemberRating = toMemberRating;
    }

    /**
     * Takes each raw value together with a prepared Simplified value. A non-empty prepared value
     * is returned as is in the simplified locale, while null or "" lets the getter convert on
     * first read. fromUserRating, isSeller and itemName are not parameters, so they keep "", null
     * and null. The parameter order matches neither the field order nor the shorter constructor;
     * fromUserMobileVerified, for one, sits between fromMemberIdSimplified and fromUsername.
     */
    public TRating(String brand, String brandSimplified, String comment,
                   String commentSimplified, String fromMemberAvatar,
                   String fromMemberAvatarSimplified, String fromMemberId,
                   String fromMemberIdSimplified,
                   String fromUserMobileVerified, String fromUsername,
                   String fromUsernameSimplified, String fromUsernameRating,
                   String isAutorate, String isAutorateSimplified,
                   String itemId, String itemIdSimplified,
                   String lastUpdateDate, String lastUpdateDateSimplified,
                   String lastUpdatedBy, String lastUpdatedBySimplified,
                   String model, String modelSimplified, String pid,
                   String pidSimplified, String rate, String rateSimplified,
                   String rateId, String rateIdSimplified, String rateStatus,
                   String rateStatusSimplified, String ratedate,
                   String ratedateSimplified, String toMemberId,
                   String toMemberIdSimplified,
                   String fromMemberMobileVerified,
                   String fromMemberMobileVerifiedSimplified,
                   String fromMemberRating, String fromMemberRatingSimplified,
                   String toUserMobileVerified, String toUserRating,
                   String toUsername, String toUsernameSimplified,
                   String toMemberAvatar, String toMemberAvatarSimplified,
                   String toMemberMobileVerified,
                   String toMemberMobileVerifiedSimplified,
                   String toMemberRating, String toMemberRatingSimplified) {
        super();
        this.brand = brand;
        this.brandSimplified = brandSimplified;
        this.comment = comment;
        this.commentSimplified = commentSimplified;
        this.fromMemberAvatar = fromMemberAvatar;
        this.fromMemberAvatarSimplified = fromMemberAvatarSimplified;
        this.fromMemberId = fromMemberId;
        this.fromMemberIdSimplified = fromMemberIdSimplified;
        this.fromUserMobileVerified = fromUserMobileVerified;
        this.fromUsername = fromUsername;
        this.fromUsernameSimplified = fromUsernameSimplified;
        this.fromUsernameRating = fromUsernameRating;
        this.isAutorate = isAutorate;
        this.isAutorateSimplified = isAutorateSimplified;
        this.itemId = itemId;
        this.itemIdSimplified = itemIdSimplified;
        this.lastUpdateDate = lastUpdateDate;
        this.lastUpdateDateSimplified = lastUpdateDateSimplified;
        this.lastUpdatedBy = lastUpdatedBy;
        this.lastUpdatedBySimplified = lastUpdatedBySimplified;
        this.model = model;
        this.modelSimplified = modelSimplified;
        this.pid = pid;
        this.pidSimplified = pidSimplified;
        this.rate = rate;
        this.rateSimplified = rateSimplified;
        this.rateId = rateId;
        this.rateIdSimplified = rateIdSimplified;
        this.rateStatus = rateStatus;
        this.rateStatusSimplified = rateStatusSimplified;
        this.ratedate = ratedate;
        this.ratedateSimplified = ratedateSimplified;
        this.toMemberId = toMemberId;
        this.toMemberIdSimplified = toMemberIdSimplified;
        this.fromMemberMobileVerified = fromMemberMobileVerified;
        this.fromMemberMobileVerifiedSimplified = fromMemberMobileVerifiedSimplified;
        this.fromMemberRating = fromMemberRating;
        this.fromMemberRatingSimplified = fromMemberRatingSimplified;
        this.toUserMobileVerified = toUserMobileVerified;
        this.toUserRating = toUserRating;
        this.toUsername = toUsername;
        this.toUsernameSimplified = toUsernameSimplified;
        this.toMemberAvatar = toMemberAvatar;
        this.toMemberAvatarSimplified = toMemberAvatarSimplified;
        this.toMemberMobileVerified = toMemberMobileVerified;
        this.toMemberMobileVerifiedSimplified = toMemberMobileVerifiedSimplified;
        this.toMemberRating = toMemberRating;
        this.toMemberRatingSimplified = toMemberRatingSimplified;

    }

    /**
     * Keeps every field initializer, so raw fields and caches start as "" and isSeller and
     * itemName start as null. Gson uses this constructor when it builds the object from JSON, then
     * overwrites the fields whose keys it finds.
     */
    public TRating() {
        super();
    }

}

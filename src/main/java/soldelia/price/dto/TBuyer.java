/*
 * Models one buyer record as strings that Gson fills from JSON, and returns each value either as
 * stored or in a simplified-Chinese form, depending on the current locale. Each stored field has a
 * partner ending in Simplified that acts as a lazy cache. A public getter checks
 * LocaleHelper.getLocale(). When that is the simplified Chinese locale, it calls a private getter,
 * which converts the stored value once with LocaleHelper.toSimplified and keeps the result. The
 * caches start empty and are filled only by those reads, so each one reflects the stored value at
 * its first simplified read. Setters, the constructors and clone work on the stored fields;
 * setBuyerName also clears its own cache.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleHelper;

import java.io.Serializable;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

/**
 * The cache fields are ordinary, non-transient fields, so both Java serialization and Gson output
 * carry them next to the stored values.
 */
public class TBuyer implements Serializable {
    /**
     * Gson reads and writes this field under the JSON key buyer_id. Fields without SerializedName,
     * such as buyerName or rating, use their own Java name as the key.
     */
    @SerializedName("buyer_id")
    private String buyerId = "";
    /**
     * Cache for the simplified form of buyerId. Null or empty means not yet converted, so the
     * initial "" makes the first simplified read run the conversion.
     */
    private String buyerIdSimplified = "";
    private String buyerName = "";
    private String buyerNameSimplified = "";
    /**
     * Read from the JSON key rating. It is separate from buyerRating, which comes from
     * buyer_rating, and each has its own cache and getter.
     */
    private String rating = "";
    private String ratingSimplified = "";
    private String firstContactTime = "";
    private String firstContactTimeSimplified = "";
    /**
     * Gson's String adapter turns a JSON boolean or number into its text, so this flag is held as
     * text such as "true" rather than as a boolean.
     */
    @SerializedName("is_reserved_to_buyer")
    private String isReservedToBuyer = "";
    private String isReservedToBuyerSimplified = "";
    /**
     * Has no annotation, so Gson uses the key buyerAccBanned; the same holds for buyerTradeBanned.
     */
    private String buyerAccBanned = "";
    private String buyerAccBannedSimplified = "";
    private String buyerTradeBanned = "";
    private String buyerTradeBannedSimplified = "";
    @SerializedName("buyer_username")
    private String buyerUsername = "";
    private String buyerUsernameSimplified = "";
    /**
     * A separate value from isReservedToBuyer, read from the key isReserved, with its own cache.
     */
    private String isReserved= "";
    private String isReservedSimplified= "";
    @SerializedName("is_sold_to_this_member")
    private String isSoldToThisMember= "";
    private String isSoldToThisMemberSimplified= "";
    @SerializedName("buyer_avatar")
    private String buyerAvatar = "";
    private String buyerAvatarSimplified = "";
    @SerializedName("buyer_rating")
    private String buyerRating = "";
    private String buyerRatingSimplified = "";
    /**
     * Dates and times stay as the received text, and under the simplified locale they are also
     * passed through LocaleHelper.toSimplified like every other field.
     */
    private String interestedDate = "";
    private String interestedDateSimplified = "";
    /**
     * Read from contact_time, while firstContactTime has no annotation and uses its field name as
     * the key.
     */
    @SerializedName("contact_time")
    private String contactTime = "";
    private String contactTimeSimplified = "";
    @SerializedName("interest_id")
    private String interestId = "";
    private String interestIdSimplified = "";
    @SerializedName("buyer_can_trade")
    private String buyerCanTrade = "";
    private String buyerCanTradeSimplified = "";
    @SerializedName("cannot_trade_reason")
    private String cannotTradeReason = "";
    private String cannotTradeReasonSimplified = "";

    /**
     * Leaves every field at its initializer "". Gson can build through this constructor, so a key
     * absent from the JSON keeps "" rather than null.
     */
    public TBuyer() {}

    /**
     * Sets the stored fields only; every cache keeps its "", so the first simplified read of each
     * value runs the conversion.
     */
    public TBuyer(String buyerId, String buyerName, String rating, String firstContactTime, String isReservedToBuyer, String buyerAccBanned, String buyerTradeBanned, String buyerUsername, String buyerUsernameSimplified, String isReserved, String isSoldToThisMember, String buyerAvatar, String buyerRating, String interestedDate, String contactTime, String interestId, String buyerCanTrade, String cannotTradeReason) {
        this.buyerId = buyerId;
        this.buyerName = buyerName;
        this.rating = rating;
        this.firstContactTime = firstContactTime;
        this.isReservedToBuyer = isReservedToBuyer;
        this.buyerAccBanned = buyerAccBanned;
        this.buyerTradeBanned = buyerTradeBanned;
        this.buyerUsername = buyerUsername;
        this.isReserved = isReserved;
        this.isSoldToThisMember = isSoldToThisMember;
        this.buyerAvatar = buyerAvatar;
        this.buyerRating = buyerRating;
        this.interestedDate = interestedDate;
        this.contactTime = contactTime;
        this.interestId = interestId;
        this.buyerCanTrade = buyerCanTrade;
        this.cannotTradeReason = cannotTradeReason;
    }

    /**
     * Converts only when the cache is null or empty, and stores the result. If the conversion
     * itself returns an empty string, for example for an empty stored value, the check passes
     * again and LocaleHelper.toSimplified runs on every read. The other private ...Simplified
     * getters follow the same steps for their own field.
     */
    private String getBuyerAccBannedSimplified() {
        if (buyerAccBannedSimplified==null || buyerAccBannedSimplified.length()<=0) {
            buyerAccBannedSimplified = LocaleHelper.toSimplified(buyerAccBanned);
        }
        return buyerAccBannedSimplified;
    }

    private String getBuyerAvatarSimplified() {
        if (buyerAvatarSimplified==null || buyerAvatarSimplified.length()<=0) {
            buyerAvatarSimplified = LocaleHelper.toSimplified(buyerAvatar);
        }
        return buyerAvatarSimplified;
    }

    private String getBuyerCanTradeSimplified() {
        if (buyerCanTradeSimplified==null || buyerCanTradeSimplified.length()<=0) {
            buyerCanTradeSimplified = LocaleHelper.toSimplified(buyerCanTrade);
        }
        return buyerCanTradeSimplified;
    }

    private String getBuyerIdSimplified() {
        if (buyerIdSimplified==null || buyerIdSimplified.length()<=0) {
            buyerIdSimplified = LocaleHelper.toSimplified(buyerId);
        }
        return buyerIdSimplified;
    }

    /**
     * This is the only cache that its setter clears, so after setBuyerName the next call here
     * converts the new name.
     */
    private String getBuyerNameSimplified() {
        if (buyerNameSimplified==null || buyerNameSimplified.length()<=0) {
            buyerNameSimplified = LocaleHelper.toSimplified(buyerName);
        }
        return buyerNameSimplified;
    }

    private String getBuyerRatingSimplified() {
        if (buyerRatingSimplified==null || buyerRatingSimplified.length()<=0) {
            buyerRatingSimplified = LocaleHelper.toSimplified(buyerRating);
        }
        return buyerRatingSimplified;
    }

    private String getBuyerTradeBannedSimplified() {
        if (buyerTradeBannedSimplified==null || buyerTradeBannedSimplified.length()<=0) {
            buyerTradeBannedSimplified = LocaleHelper.toSimplified(buyerTradeBanned);
        }
        return buyerTradeBannedSimplified;
    }

    /**
     * Converts buyerUsername, the value Gson maps from buyer_username. The constructors leave this
     * cache at "", so the first simplified read fills it.
     */
    private String getBuyerUsernameSimplified() {
        if (buyerUsernameSimplified==null || buyerUsernameSimplified.length()<=0) {
            buyerUsernameSimplified = LocaleHelper.toSimplified(buyerUsername);
        }
        return buyerUsernameSimplified;
    }

    private String getCannotTradeReasonSimplified() {
        if (cannotTradeReasonSimplified==null || cannotTradeReasonSimplified.length()<=0) {
            cannotTradeReasonSimplified = LocaleHelper.toSimplified(cannotTradeReason);
        }
        return cannotTradeReasonSimplified;
    }

    private String getContactTimeSimplified() {
        if (contactTimeSimplified==null || contactTimeSimplified.length()<=0) {
            contactTimeSimplified = LocaleHelper.toSimplified(contactTime);
        }
        return contactTimeSimplified;
    }

    private String getFirstContactTimeSimplified() {
        if (firstContactTimeSimplified==null || firstContactTimeSimplified.length()<=0) {
            firstContactTimeSimplified = LocaleHelper.toSimplified(firstContactTime);
        }
        return firstContactTimeSimplified;
    }

    private String getInterestIdSimplified() {
        if (interestIdSimplified==null || interestIdSimplified.length()<=0) {
            interestIdSimplified = LocaleHelper.toSimplified(interestId);
        }
        return interestIdSimplified;
    }

    private String getInterestedDateSimplified() {
        if (interestedDateSimplified==null || interestedDateSimplified.length()<=0) {
            interestedDateSimplified = LocaleHelper.toSimplified(interestedDate);
        }
        return interestedDateSimplified;
    }

    private String getIsReservedSimplified() {
        if (isReservedSimplified==null || isReservedSimplified.length()<=0) {
            isReservedSimplified = LocaleHelper.toSimplified(isReserved);
        }
        return isReservedSimplified;
    }

    private String getIsReservedToBuyerSimplified() {
        if (isReservedToBuyerSimplified==null || isReservedToBuyerSimplified.length()<=0) {
            isReservedToBuyerSimplified = LocaleHelper.toSimplified(isReservedToBuyer);
        }
        return isReservedToBuyerSimplified;
    }

    private String getIsSoldToThisMemberSimplified() {
        if (isSoldToThisMemberSimplified==null || isSoldToThisMemberSimplified.length()<=0) {
            isSoldToThisMemberSimplified = LocaleHelper.toSimplified(isSoldToThisMember);
        }
        return isSoldToThisMemberSimplified;
    }

    /**
     * Converts rating, not buyerRating; the two are cached separately.
     */
    private String getRatingSimplified() {
        if (ratingSimplified==null || ratingSimplified.length()<=0) {
            ratingSimplified = LocaleHelper.toSimplified(rating);
        }
        return ratingSimplified;
    }

    /**
     * The locale test uses ==, so it matches only when LocaleHelper.getLocale() returns the
     * Locale.SIMPLIFIED_CHINESE constant itself. An equal Locale instance made elsewhere, any
     * other locale, or null all return the stored value. The locale is read on every call, so
     * changing it changes what the next call returns.
     */
    public String getBuyerAccBanned() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getBuyerAccBannedSimplified():buyerAccBanned;
    }

    public String getBuyerAvatar() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getBuyerAvatarSimplified():buyerAvatar;
    }

    public String getBuyerCanTrade() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getBuyerCanTradeSimplified():buyerCanTrade;
    }

    public String getBuyerId() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getBuyerIdSimplified():buyerId;
    }

    /**
     * Under the simplified locale, this returns the converted name from the cache that
     * setBuyerName clears.
     */
    public String getBuyerName() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getBuyerNameSimplified():buyerName;
    }

    public String getBuyerRating() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getBuyerRatingSimplified():buyerRating;
    }

    public String getBuyerTradeBanned() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getBuyerTradeBannedSimplified():buyerTradeBanned;
    }

    /**
     * Returns the converted or stored buyerUsername in the same way as the other getters.
     */
    public String getBuyerUsername() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getBuyerUsernameSimplified():buyerUsername;
    }

    public String getCannotTradeReason() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getCannotTradeReasonSimplified():cannotTradeReason;
    }

    public String getContactTime() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getContactTimeSimplified():contactTime;
    }

    public String getFirstContactTime() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getFirstContactTimeSimplified():firstContactTime;
    }

    public String getInterestId() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getInterestIdSimplified():interestId;
    }

    public String getInterestedDate() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getInterestedDateSimplified():interestedDate;
    }

    public String getIsReserved() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getIsReservedSimplified():isReserved;
    }

    public String getIsReservedToBuyer() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getIsReservedToBuyerSimplified():isReservedToBuyer;
    }

    public String getIsSoldToThisMember() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getIsSoldToThisMemberSimplified():isSoldToThisMember;
    }

    /**
     * Returns the value of the rating key, which is different from getBuyerRating's buyer_rating
     * value.
     */
    public String getRating() {
        return LocaleHelper.getLocale()== Locale.SIMPLIFIED_CHINESE?getRatingSimplified():rating;
    }

    /**
     * Stores the value as given, null included; under a non-simplified locale the matching getter
     * then returns exactly that value.
     */
    public void setBuyerAccBanned(String buyerAccBanned) {
        this.buyerAccBanned = buyerAccBanned;
    }

    public void setBuyerAvatar(String buyerAvatar) {
        this.buyerAvatar = buyerAvatar;
    }

    public void setBuyerCanTrade(String buyerCanTrade) {
        this.buyerCanTrade = buyerCanTrade;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    /**
     * Clears the cached conversion so the next simplified read runs LocaleHelper.toSimplified on
     * the new name instead of returning the previous name's conversion.
     */
    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
        this.buyerNameSimplified = "";
    }

    public void setBuyerRating(String buyerRating) {
        this.buyerRating = buyerRating;
    }

    public void setBuyerTradeBanned(String buyerTradeBanned) {
        this.buyerTradeBanned = buyerTradeBanned;
    }

    /**
     * Stores the raw username only; the cache field is filled by getBuyerUsernameSimplified, not
     * here.
     */
    public void setBuyerUsername(String buyerUsername) {
        this.buyerUsername = buyerUsername;
    }

    public void setCannotTradeReason(String cannotTradeReason) {
        this.cannotTradeReason = cannotTradeReason;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    public void setFirstContactTime(String firstContactTime) {
        this.firstContactTime = firstContactTime;
    }

    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    public void setInterestedDate(String interestedDate) {
        this.interestedDate = interestedDate;
    }

    public void setIsReserved(String isReserved) {
        this.isReserved = isReserved;
    }

    public void setIsReservedToBuyer(String isReservedToBuyer) {
        this.isReservedToBuyer = isReservedToBuyer;
    }

    public void setIsSoldToThisMember(String isSoldToThisMember) {
        this.isSoldToThisMember = isSoldToThisMember;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Reads fields directly rather than through the getters, so each Simplified entry shows the
     * cache as it stands: "" until a simplified read has filled it.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Entries are joined by tabs, and a tab also follows the last entry. Example start:
        // "Class: TBuyer \tbuyerId=7\tbuyerIdSimplified=\t".
        String SEP = "\t";

        result
            .append("Class: TBuyer ").append(SEP)
            .append("buyerId=").append(buyerId).append(SEP)
            .append("buyerIdSimplified=").append(buyerIdSimplified).append(SEP)
            .append("buyerName=").append(buyerName).append(SEP)
            .append("buyerNameSimplified=").append(buyerNameSimplified).append(SEP)
            .append("rating=").append(rating).append(SEP)
            .append("ratingSimplified=").append(ratingSimplified).append(SEP)
            .append("firstContactTime=").append(firstContactTime).append(SEP)
            .append("firstContactTimeSimplified=").append(firstContactTimeSimplified).append(SEP)
            .append("isReservedToBuyer=").append(isReservedToBuyer).append(SEP)
            .append("isReservedToBuyerSimplified=").append(isReservedToBuyerSimplified).append(SEP)
            .append("buyerAccBanned=").append(buyerAccBanned).append(SEP)
            .append("buyerAccBannedSimplified=").append(buyerAccBannedSimplified).append(SEP)
            .append("buyerTradeBanned=").append(buyerTradeBanned).append(SEP)
            .append("buyerTradeBannedSimplified=").append(buyerTradeBannedSimplified).append(SEP)
            .append("buyerUsername=").append(buyerUsername).append(SEP)
            .append("buyerUsernameSimplified=").append(buyerUsernameSimplified).append(SEP)
            .append("isReserved=").append(isReserved).append(SEP)
            .append("isReservedSimplified=").append(isReservedSimplified).append(SEP)
            .append("isSoldToThisMember=").append(isSoldToThisMember).append(SEP)
            .append("isSoldToThisMemberSimplified=").append(isSoldToThisMemberSimplified).append(SEP)
            .append("buyerAvatar=").append(buyerAvatar).append(SEP)
            .append("buyerAvatarSimplified=").append(buyerAvatarSimplified).append(SEP)
            .append("buyerRating=").append(buyerRating).append(SEP)
            .append("buyerRatingSimplified=").append(buyerRatingSimplified).append(SEP)
            .append("interestedDate=").append(interestedDate).append(SEP)
            .append("interestedDateSimplified=").append(interestedDateSimplified).append(SEP)
            .append("contactTime=").append(contactTime).append(SEP)
            .append("contactTimeSimplified=").append(contactTimeSimplified).append(SEP)
            .append("interestId=").append(interestId).append(SEP)
            .append("interestIdSimplified=").append(interestIdSimplified).append(SEP)
            .append("buyerCanTrade=").append(buyerCanTrade).append(SEP)
            .append("buyerCanTradeSimplified=").append(buyerCanTradeSimplified).append(SEP)
            .append("cannotTradeReason=").append(cannotTradeReason).append(SEP)
            .append("cannotTradeReasonSimplified=").append(cannotTradeReasonSimplified).append(SEP)
            ;

        return result.toString();
    }

    /**
     * Builds the copy through the no-arg constructor and public setters rather than super.clone(),
     * so no Cloneable check applies. It copies all 17 stored fields; because Strings are
     * immutable, sharing the references is enough.
     */
    @Override
    public TBuyer clone() {
        // Starting from the no-arg constructor leaves every cache in the copy at "", so the copy
        // computes its simplified values from the copied stored values when first read.
        TBuyer cloned = new TBuyer();
        cloned.setBuyerId(this.buyerId);
        // setBuyerName also clears the copy's name cache, which is already "" at this point.
        cloned.setBuyerName(this.buyerName);
        cloned.setRating(this.rating);
        cloned.setFirstContactTime(this.firstContactTime);
        cloned.setIsReservedToBuyer(this.isReservedToBuyer);
        cloned.setBuyerAccBanned(this.buyerAccBanned);
        cloned.setBuyerTradeBanned(this.buyerTradeBanned);
        cloned.setBuyerUsername(this.buyerUsername);
        cloned.setIsReserved(this.isReserved);
        cloned.setIsSoldToThisMember(this.isSoldToThisMember);
        cloned.setBuyerAvatar(this.buyerAvatar);
        cloned.setBuyerRating(this.buyerRating);
        cloned.setInterestedDate(this.interestedDate);
        cloned.setContactTime(this.contactTime);
        cloned.setInterestId(this.interestId);
        cloned.setBuyerCanTrade(this.buyerCanTrade);
        cloned.setCannotTradeReason(this.cannotTradeReason);
        return cloned;
    }
}

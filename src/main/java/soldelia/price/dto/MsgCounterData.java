/*
 * Keeps five message counters (total, referral, trade, car and announcement) whose values live in
 * preferences. The constructor seeds each counter from its preference key, defaulting to 0, and
 * wraps it in an observer. Every setter goes through that observer, which holds the new value and
 * writes it back under the same key. Getters read only the observer's held value, so a preference
 * changed elsewhere is not seen until a new instance is built.
 */
package soldelia.price.dto;

import android.content.Context;

import soldelia.price.util.AppHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/*
 * 記錄自己目前總共有多少訊息, Referral有多少, Trade有幾封
 */
public final class MsgCounterData {

    /**
     * Property references handed to the delegates, indexed 0 total, 1 referral, 2 trade, 3 car, 4
     * announcement; each getter and setter must use the index that matches its counter.
     */
    public static final KProperty[] $$delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(MsgCounterData.class, "totalMsgCount", "getTotalMsgCount()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(MsgCounterData.class, "referralMsgCount", "getReferralMsgCount()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(MsgCounterData.class, "tradeMsgCount", "getTradeMsgCount()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(MsgCounterData.class, "carMsgCount", "getCarMsgCount()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(MsgCounterData.class, "announceCount", "getAnnounceCount()I", 0))};
    public static final Companion Companion = new Companion(null);

    /**
     * Exposed through getContext so the observers can write preferences.
     */
    private final Context context;
    private final ReadWriteProperty totalMsgCountDelegate;
    private final ReadWriteProperty referralMsgCountDelegate;
    private final ReadWriteProperty tradeMsgCountDelegate;
    private final ReadWriteProperty carMsgCountDelegate;
    private final ReadWriteProperty announceCountDelegate;

    /**
     * Each key both seeds its counter here and is used by that counter's observer to save it, so
     * renaming one loses the stored count.
     */
    public static final String PREF_KEY_TOTAL_MSG_COUNT = "soldelia.price.app.TotalMsgCount";
    public static final String PREF_KEY_REFERRAL_MSG_COUNT = "soldelia.price.app.ReferralMsgCount";
    public static final String PREF_KEY_TRADE_MSG_COUNT = "soldelia.price.app.TradeMsgCount";
    public static final String PREF_KEY_CAR_MSG_COUNT = "soldelia.price.app.CarMsgCount";
    public static final String PREF_KEY_ANNOUNCEMENT_MSG_COUNT = "soldelia.price.app.AnnouncementMsgCount";

    public MsgCounterData(Context context) {
        this.context = context;
        // The same stored value fills both observer arguments; only the second becomes the
        // observed value.
        Integer initPrefer = AppHelper.getPrefInt(context, PREF_KEY_TOTAL_MSG_COUNT, 0);
        this.totalMsgCountDelegate = new TotalMsgCountObserver(initPrefer, initPrefer, this);
        Integer initPrefer2 = AppHelper.getPrefInt(context, PREF_KEY_REFERRAL_MSG_COUNT, 0);
        this.referralMsgCountDelegate = new ReferralMsgCountObserver(initPrefer2, initPrefer2, this);
        Integer initPrefer3 = AppHelper.getPrefInt(context, PREF_KEY_TRADE_MSG_COUNT, 0);
        this.tradeMsgCountDelegate = new TradeMsgCountObserver(initPrefer3, initPrefer3, this);
        Integer initPrefer4 = AppHelper.getPrefInt(context, PREF_KEY_CAR_MSG_COUNT, 0);
        this.carMsgCountDelegate = new CarMsgCountObserver(initPrefer4, initPrefer4, this);
        Integer initPrefer5 = AppHelper.getPrefInt(context, PREF_KEY_ANNOUNCEMENT_MSG_COUNT, 0);
        this.announceCountDelegate = new AnnouncementMsgCountObserver(initPrefer5, initPrefer5, this);
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Clears only the total and announcement counters, writing 0 to both keys; referral, trade and
     * car counts keep their values.
     */
    public final void reset() {
        setTotalMsgCount(0);
        setAnnounceCount(0);
    }

    /**
     * Adds total and announcement counts, so 4 and 2 give 6; referral, trade and car counts are
     * not included.
     */
    public final int total() {
        return getTotalMsgCount() + getAnnounceCount();
    }

    /**
     * Total count alone, leaving announcements out.
     */
    public final int totalIM() {
        return getTotalMsgCount();
    }

    /**
     * The delegate holds a boxed value, read as a Number and narrowed to int.
     */
    public final int getAnnounceCount() {
        return ((Number) this.announceCountDelegate.getValue(this, $$delegatedProperties[4])).intValue();
    }

    public final int getCarMsgCount() {
        return ((Number) this.carMsgCountDelegate.getValue(this, $$delegatedProperties[3])).intValue();
    }

    public final int getReferralMsgCount() {
        return ((Number) this.referralMsgCountDelegate.getValue(this, $$delegatedProperties[1])).intValue();
    }

    public final int getTotalMsgCount() {
        return ((Number) this.totalMsgCountDelegate.getValue(this, $$delegatedProperties[0])).intValue();
    }

    public final int getTradeMsgCount() {
        return ((Number) this.tradeMsgCountDelegate.getValue(this, $$delegatedProperties[2])).intValue();
    }

    /**
     * setValue triggers the observer's afterChange, which writes the count to preferences even
     * when it equals the old value.
     */
    public final void setAnnounceCount(int count) {
        this.announceCountDelegate.setValue(this, $$delegatedProperties[4], count);
    }

    public final void setCarMsgCount(int count) {
        this.carMsgCountDelegate.setValue(this, $$delegatedProperties[3], count);
    }

    public final void setReferralMsgCount(int count) {
        this.referralMsgCountDelegate.setValue(this, $$delegatedProperties[1], count);
    }

    /**
     * Used by reset as well as by callers; the write goes through the total observer.
     */
    public final void setTotalMsgCount(int count) {
        this.totalMsgCountDelegate.setValue(this, $$delegatedProperties[0], count);
    }

    public final void setTradeMsgCount(int count) {
        this.tradeMsgCountDelegate.setValue(this, $$delegatedProperties[2], count);
    }

    /**
     * Holds no members; the public constructor ignores its marker and forwards to the private one.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}

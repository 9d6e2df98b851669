/*
 * Acts as the delegate behind the referral counter in MsgCounterData. super(value) seeds the held
 * count, and each assignment through setValue then calls afterChange with the new value.
 */
package soldelia.price.dto;

import soldelia.price.util.AppHelper;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

// Saves the referral message count to the preferences whenever it changes.
public final class ReferralMsgCountObserver extends ObservableProperty {
    /**
     * Kept as a public field; the observed value comes from the value argument instead.
     */
    public final Object initialValue;
    public final MsgCounterData counter;

    public ReferralMsgCountObserver(Object initialValue, Object value, MsgCounterData count) {
        super(value);
        this.initialValue = initialValue;
        this.counter = count;
    }

    /**
     * Runs after every set, even an unchanged one; the boxed value is narrowed to int and written
     * under the referral key.
     */
    @Override
    public void afterChange(KProperty property, Object oldValue, Object newValue) {
        int newCount = ((Number) newValue).intValue();
        AppHelper.putPrefInt(counter.getContext(), MsgCounterData.PREF_KEY_REFERRAL_MSG_COUNT, newCount);
    }
}

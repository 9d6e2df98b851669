/*
 * Acts as the delegate behind the trade counter in MsgCounterData. super(value) seeds the held
 * count, and each assignment through setValue then calls afterChange with the new value.
 */
package soldelia.price.dto;

import soldelia.price.util.AppHelper;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

// Saves the trade message count to the preferences whenever it changes.
public final class TradeMsgCountObserver extends ObservableProperty {
    public final Object initialValue;
    /**
     * Owner of the counter, read only for its Context when writing.
     */
    public final MsgCounterData counter;

    public TradeMsgCountObserver(Object initialValue, Object value, MsgCounterData counter) {
        super(value);
        this.initialValue = initialValue;
        this.counter = counter;
    }

    /**
     * Runs after every set, even an unchanged one; the boxed value is narrowed to int and written
     * under the trade key.
     */
    @Override
    public void afterChange(KProperty property, Object oldValue, Object newValue) {
        int newCount = ((Number) newValue).intValue();
        AppHelper.putPrefInt(counter.getContext(), MsgCounterData.PREF_KEY_TRADE_MSG_COUNT, newCount);
    }
}

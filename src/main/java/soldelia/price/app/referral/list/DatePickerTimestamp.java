/*
 * Turns a date picker's selected date into a string of whole seconds, which becomes the map value
 * beside each parameter key.
 */
package soldelia.price.app.referral.list;

import soldelia.price.dto.TDatePicker;

import unnamed.Mapper;

final class DatePickerTimestamp implements Mapper<TDatePicker, String> {
    public static final DatePickerTimestamp instance;

    // Selected date in seconds since the epoch
    @Override
    public final String apply(TDatePicker it) {
        // Integer division truncates, so 1999 ms gives "1".
        return String.valueOf(it.getSelectedDate().getTimeInMillis() / 1000L);
    }

    static {
        instance = new DatePickerTimestamp();
    }
}

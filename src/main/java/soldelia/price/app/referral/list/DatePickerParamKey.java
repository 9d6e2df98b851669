/*
 * Maps a date picker to its parameter key, which the view model uses as the map key when it
 * gathers date selections into request parameters.
 */
package soldelia.price.app.referral.list;

import soldelia.price.dto.TDatePicker;

import unnamed.Mapper;

final class DatePickerParamKey implements Mapper<TDatePicker, String> {
    public static final DatePickerParamKey instance;

    @Override
    public final String apply(TDatePicker it) {
        return it.getParamKey();
    }

    static {
        instance = new DatePickerParamKey();
    }
}

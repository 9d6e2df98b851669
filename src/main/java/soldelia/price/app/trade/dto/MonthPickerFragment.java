/*
 * Builds a dialog with month and year NumberPickers for choosing a month from the current one up
 * to MAX_YEAR. Options are set beforehand through chainable setters that return this, and they are
 * read when onCreateDialog runs. Pressing OK reports the choice to the listener in
 * DatePickerDialog form, with a 0-based month and day 1.
 */
package soldelia.price.app.trade.dto;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

import soldelia.price.app.R;

import androidx.fragment.app.DialogFragment;

public class MonthPickerFragment extends DialogFragment {

    private static final int MAX_YEAR = 2099;
    /**
     * -1 marks year and month as unset. The month uses the 0-based Calendar.MONTH numbering, while
     * the month picker shows 1 to 12.
     */
    private int year = -1;
    private int month = -1;
    private String title;
    private DatePickerDialog.OnDateSetListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Calendar calendar = Calendar.getInstance();
        View dialog = inflater.inflate(R.layout.fragment_month_picker, null);
        final NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.picker_month);
        final NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.picker_year);

        // If either value is unset, both are replaced with today's, so a chosen year is never
        // paired with a default month.
        if (year < 0 || month < 0) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
        }

        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH);
        // Years before the current one cannot be selected.
        yearPicker.setMinValue(currentYear);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setValue(year);
        // Wrapping is off, so scrolling past either end stops instead of jumping to the other end.
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Compares against the real current year. In the current year, months before
                // the current month cannot be chosen.
                if (newVal == currentYear) {
                    // currentMonth is 0-based, so adding 1 gives the current month in the picker's
                    // numbering: Calendar.MONTH 4 becomes 5. Switching year also resets the chosen
                    // month to the new minimum.
                    monthPicker.setMinValue(currentMonth + 1);
                    monthPicker.setValue(currentMonth + 1);
                } else {
                    monthPicker.setMinValue(1);
                    monthPicker.setValue(1);
                }
            }
        });

        // The starting minimum follows the same rule as the year listener, applied to the initial
        // year.
        monthPicker.setMinValue(yearPicker.getValue() == currentYear ? currentMonth + 1 : 1);
        monthPicker.setMaxValue(12);
        // Converts the stored 0-based month, so 0 shows as 1.
        monthPicker.setValue(month + 1);
        monthPicker.setWrapSelectorWheel(false);

        builder.setView(dialog)
                // Add action buttons
                .setPositiveButton(R.string.pr_general_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The month is converted back to 0-based to follow the DatePickerDialog
                        // convention. The DatePicker is null and the day is fixed at 1. Nothing is
                        // reported if no listener is set.
                        if (listener != null) {
                            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                        }
                    }
                })
                .setNegativeButton(R.string.pr_general_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        MonthPickerFragment.this.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * The month is 0-based as in Calendar. Both values are read only when the dialog is built, so
     * set them before it is shown.
     */
    public MonthPickerFragment setInitDate(int year, int month) {
        this.year = year;
        this.month = month;
        return this;
    }

    public MonthPickerFragment setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
        return this;
    }

    public MonthPickerFragment setTitle(String title) {
        this.title = title;
        return this;
    }
}

/*
 * A date field that inflates its own cell layout and shows the chosen date in its text view,
 * keeping the Date object alongside for callers to read.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import soldelia.price.app.R;

public class DatePickerItem extends RelativeLayout {

    public TextView dateText;
    public Date selectedDate;

    public DatePickerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inflate the same layout into this view, so dateText is bound before
        // any setter can run.
        inflate(getContext(), R.layout.cell_date_picker, this);
        this.dateText = (TextView) findViewById(R.id.tvSelectedDate);
    }

    public DatePickerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.cell_date_picker, this);
        this.dateText = (TextView) findViewById(R.id.tvSelectedDate);
    }

    public Date getSelectedDate() {
        return this.selectedDate;
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setHint(int hint) {
        dateText.setHint(hint);
    }

    /**
     * The stored date and the shown text are updated together. The pattern gives a two-digit day,
     * two-digit month and four-digit year separated by slashes, using SimpleDateFormat's default
     * locale and time zone. A null date clears the text so the hint shows.
     */
    public void setSelectedDate(Date date) {
        this.selectedDate = date;
        if (dateText != null) {
            if (selectedDate != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                dateText.setText(sdf.format(selectedDate));
            } else {
                dateText.setText("");
            }
        }
    }
}

/*
 * Builds a horizontal row of seven equal-width labels showing abbreviated weekday names, once,
 * from either constructor.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import soldelia.price.util.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import soldelia.price.app.R;

public class WeekDayView extends LinearLayout {

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDayLabels();
    }

    public WeekDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDayLabels();
    }

    public final void initDayLabels() {
        setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 7 and each label at width 0 and weight 1, every label gets one
        // seventh of the row.
        setWeightSum(7f);  // 7 weekdays
        setGravity(Gravity.CENTER);
        setPadding(0, 10, 0, 10);

        Locale locale = LocaleHelper.getAppLocale();
        // "EEE" gives short day names in the app locale, while Calendar.getInstance below uses the
        // default locale, so the starting day follows the default locale and the names the app
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", locale);

        Calendar calendar = Calendar.getInstance();
        int firstDayOfWeek = calendar.getFirstDayOfWeek(); // Lấy ngày đầu tuần

        for (int i = 0; i < 7; i++) {
            // Counting from the calendar's first day makes the row start on that day rather than
            // on a fixed one.
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i);

            TextView dayView = new TextView(getContext());
            dayView.setText(sdf.format(calendar.getTime())); // Hiển thị tên ngày
            dayView.setTextColor(getContext().getResources().getColor(R.color.gray));
            dayView.setGravity(Gravity.CENTER);
            LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.weight = 1f;
            dayView.setLayoutParams(params);

            addView(dayView);
        }
    }

}

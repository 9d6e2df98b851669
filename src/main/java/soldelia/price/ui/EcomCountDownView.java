/*
 * Holds a start and end time parsed from date strings and inflates a gray countdown layout. Its
 * private getState ranks the current time against them: 0 before start, 2 after end, and 1 in
 * between, inclusive.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import soldelia.price.util.MathUtils;
import soldelia.price.util.AppUtils;

import soldelia.price.app.R;

public class EcomCountDownView extends FrameLayout {

    /**
     * -1 until setStartDateStr or setEndDateStr stores MathUtils.parseTime's result for the
     * string.
     */
    public long startTime = -1;
    public long endTime = -1;

    public String startDateStr;
    public String endDateStr;

    public EcomCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_ecom_countdown_gray, this);
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
        this.endTime    = MathUtils.parseTime(endDateStr);
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
        this.startTime    = MathUtils.parseTime(startDateStr);
    }

    private int getState() {
        long nowAt = AppUtils.currentTime(getContext());

        if (nowAt < startTime) {
            return 0;
        }
        else if (nowAt > endTime ) {
            return 2;
        } else {
            return 1;
        }
    }
}

/*
 * Shows the same start/end countdown as one line of text, but has no timer of its own: refresh
 * must be called from outside whenever the text should move. It derives a state from the current
 * time and picks a lead-in string for that state. Before and during the window the string is
 * followed by formatCountdown's boxed digits, yellow before the start and red while on sale. Once
 * ended it is followed by a gray all-zero span. Unlike EcCountDownView it changes no background
 * and notifies no listener.
 */
package soldelia.price.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import soldelia.price.util.MathUtils;
import soldelia.price.util.AppUtils;
import soldelia.price.util.AppHelper;
import soldelia.price.ui.BoxBackgroundSpan;

import soldelia.price.app.R;

import androidx.core.content.ContextCompat;

public class EcFeatureCountDownView extends FrameLayout {

    /**
     * -1 until the matching setter stores MathUtils.parseTime's result for the date string.
     */
    public long startTime = -1;
    public long endTime = -1;
    public int lastState = 0;
    public String startDateStr;
    public String endDateStr;

    public Runnable tickRunnable;

    public EcFeatureCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_ec_feature_countdown, this);
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
        this.endTime    = MathUtils.parseTime(endDateStr);
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
        this.startTime    = MathUtils.parseTime(startDateStr);
    }

    public static boolean refresh(EcFeatureCountDownView self) {

        // Returns false only without a context; otherwise it rewrites the text and returns true.
        if (self.getContext() == null) return false;

        final long nowAt  = AppUtils.currentTime(self.getContext());
        final int  state  = self.getState();

        CharSequence text = "";

        if (state == 0) {
            text = TextUtils.concat(self.getContext().getString(R.string.pr_outlet_countdown_about_to_begin_text),
                    " ", self.formatCountdown(self.startTime - nowAt));
        } else if (state == 2) {
            // Once ended no digits are computed; the fixed zero span keeps the line in the same
            // shape as the running countdown.
            text = TextUtils.concat(self.getContext().getString(R.string.pr_outlet_countdown_ended_text), " ", self.getZeroSpan());
        } else if (state == 1) {
            text = TextUtils.concat(self.getContext().getString(R.string.pr_outlet_countdown_on_sale_text),
                    " ", self.formatCountdown(self.endTime - nowAt));
        }

        if (self.lastState != state) {
            self.lastState = state;
        }

        // Requires a TextView with id textView in view_ec_feature_countdown.
        TextView textView = (TextView) self.findViewById(R.id.textView);
        textView.setText(text);

        return true;
    }

    /**
     * Same rule as EcCountDownView: 0 before startTime, 2 after endTime, 1 in between with both
     * ends inclusive.
     */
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

    @SuppressLint("DefaultLocale")
    public final CharSequence formatCountdown(long seconds) {
        // Repeated division: 100000 seconds gives 1 day, 3 hours, 46 minutes, 40 seconds.
        long day  = seconds / 86400; seconds-= 86400 * day;
        long hour = seconds / 3600;  seconds-= 3600 * hour;
        long min  = seconds / 60;    seconds%= 60;

        int marginRight = (int) AppHelper.dpToPx(getContext(), 4);
        int paddingSmall = (int) AppHelper.dpToPx(getContext(), 8);
        int paddingRL = (int) AppHelper.dpToPx(getContext(), 2);

        // Digit boxes and colons are red in state 1 and yellow in states 0 and 2; the state is
        // read again from the clock here, not passed in by refresh.
        int colorRes = getState() == 1 ? R.color.color_ec_feature_red : R.color.color_ec_feature_yellow;

        SpannableString totalDay = new SpannableString(String.format("%d", day));
        // One-digit day counts get the 8 dp size in place of 4 dp.
        totalDay.setSpan(new BoxBackgroundSpan(getContext(), colorRes, R.color.white, day < 10 ? paddingSmall : marginRight, paddingRL), 0, totalDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString totalHour = new SpannableString(String.format("%02d", hour));
        totalHour.setSpan(new BoxBackgroundSpan(getContext(), colorRes, R.color.white, marginRight, paddingRL), 0, totalHour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString totalMin  = new SpannableString(String.format("%02d", min));
        totalMin.setSpan(new BoxBackgroundSpan(getContext(), colorRes, R.color.white, marginRight, paddingRL), 0, totalMin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString totalSec  = new SpannableString(String.format("%02d", seconds));
        totalSec.setSpan(new BoxBackgroundSpan(getContext(), colorRes, R.color.white, marginRight, paddingRL), 0, totalSec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The day label is gray, the only part of the countdown not in the state color.
        SpannableString dayLabel  = new SpannableString(TextUtils.concat(" ", getContext().getString(R.string.pr_outlet_countdown2_days), " "));
        dayLabel.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.gray)), 0, dayLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sep = new SpannableString(" : ");
        sep.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), colorRes)), 0, sep.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sep.setSpan(new StyleSpan(Typeface.BOLD), 0, sep.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A second separator with its own span objects, since one span object attached twice to
        // the same text keeps only its last range.
        SpannableString sep2 = new SpannableString(" : ");
        sep2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), colorRes)), 0, sep2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sep2.setSpan(new StyleSpan(Typeface.BOLD), 0, sep2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Under a day the day box and label are left out: 3725 seconds gives 01 : 02 : 05.
        return day <= 0 ? TextUtils.concat(totalHour, sep, totalMin, sep2, totalSec) : TextUtils.concat(totalDay, dayLabel, totalHour, sep, totalMin, sep2, totalSec);
    }

    /**
     * Ranges 0–2, 5–7 and 10–12 are the digit pairs in gray boxes; 2–5 and 7–10 are the " : "
     * separators, bold and gray; end indexes are exclusive.
     */
    private CharSequence getZeroSpan() {
        int marginRight = (int) AppHelper.dpToPx(getContext(), 3);
        int paddingRL   = (int) AppHelper.dpToPx(getContext(), 2);
        SpannableString zeroSpan  = new SpannableString("00 : 00 : 00");
        zeroSpan.setSpan(new BoxBackgroundSpan(getContext(), R.color.color_ec_feature_gray, R.color.white, marginRight, paddingRL), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zeroSpan.setSpan(new BoxBackgroundSpan(getContext(), R.color.color_ec_feature_gray, R.color.white, marginRight, paddingRL), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zeroSpan.setSpan(new BoxBackgroundSpan(getContext(), R.color.color_ec_feature_gray, R.color.white, marginRight, paddingRL), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        zeroSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ec_feature_gray)), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zeroSpan.setSpan(new StyleSpan(Typeface.BOLD), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        zeroSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ec_feature_gray)), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zeroSpan.setSpan(new StyleSpan(Typeface.BOLD), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return zeroSpan;
    }
}

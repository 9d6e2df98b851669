/*
 * Shows a live countdown for a time window. setStartDateStr and setEndDateStr parse the two dates;
 * start posts a runnable to the view that calls refresh and reposts itself every second, and stop
 * removes it. Each refresh picks one of three states from the current time and writes the matching
 * text and background color into the inflated textView. It tells the listener when the state
 * differs from the last one seen. formatCountdown builds the boxed day, hour, minute and second
 * digits.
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

public class EcCountDownView extends FrameLayout {

    /**
     * -1 means not yet set; start does nothing while both times are still -1.
     */
    public long startTime = -1;
    public long endTime = -1;
    public String startDateStr;
    public String endDateStr;
    public StateListener listener;

    public Runnable tickRunnable;

    public EcCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_ec_countdown, this);
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
        this.endTime    = MathUtils.parseTime(endDateStr);
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
        this.startTime    = MathUtils.parseTime(startDateStr);
    }

    /**
     * Starts at 0, so the listener is first called only when refresh sees a state other than 0.
     */
    public int lastState = 0;

    public void start() {
        if (startTime == -1 && endTime == -1) return;

        // Stopping first keeps a single tick loop; otherwise each call to start would add another
        // runnable reposting itself every second.
        if (tickRunnable != null) stop();

        post(tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (refresh(EcCountDownView.this)) {
                    postDelayed(tickRunnable, 1000);
                }
            }
        });
    }

    public void stop() {
        try {
            removeCallbacks(tickRunnable);
        } catch (Exception ignored) {}

        // Clearing the field lets start tell whether a loop is running.
        tickRunnable = null;
    }

    /**
     * Returns false only when the view has no context, which ends the tick loop; every other call
     * updates the text and returns true, so the loop runs until stop.
     */
    public static boolean refresh(EcCountDownView self) {
        if (self.getContext() == null) return false;

        final long nowAt = AppUtils.currentTime(self.getContext());
        final int state = self.getState();
        final int bgResource;
        CharSequence text = null;

        if (state == 0) {
            bgResource = R.color.color_ec_feature_yellow;
            // The remaining time is startTime minus now, passed to formatCountdown as seconds; the
            // ends-in branch uses endTime the same way.
            text = TextUtils.concat(self.getContext().getString(R.string.pr_outlet_countdown2_begins_in_copy1),
                    " ", self.formatCountdown(self.startTime - nowAt), " ",
                    self.getContext().getString(R.string.pr_outlet_countdown2_begins_in_copy2));
        } else if (state == 2) {
            bgResource = R.color.color_ec_feature_gray;
            text = self.getContext().getString(R.string.pr_outlet_countdown2_ended);
        } else if (state == 1) {
            bgResource = R.color.color_ec_feature_red;
            text = TextUtils.concat(self.getContext().getString(R.string.pr_outlet_countdown2_end_in_copy1),
                    " ", self.formatCountdown(self.endTime - nowAt), " ",
                    self.getContext().getString(R.string.pr_outlet_countdown2_end_in_copy2));
        } else {
            bgResource = R.color.color_ec_feature_red;
            text = "";
        }

        // The listener hears only transitions, one call per change of state.
        if (self.lastState != state) {
            self.lastState = state;
            if (self.listener != null)
                self.listener.onStateChanged(state);
        }

        // The inflated layout must contain a TextView with id textView; its text and background
        // are replaced on every tick.
        TextView textView = (TextView) self.findViewById(R.id.textView);
        textView.setText(text);
        textView.setBackgroundResource(bgResource);

        return true;
    }

    public interface StateListener {
        void onStateChanged(int state);
    }

    /**
     * Before startTime gives 0, after endTime gives 2, and from startTime through endTime
     * inclusive gives 1, using the same clock as refresh.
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
        // Splits seconds into days, hours, minutes and seconds by repeated division: 90061 gives
        // 1, 1, 1, 1 and 3725 gives 0, 1, 2, 5.
        long day  = seconds / 86400; seconds-= 86400 * day;
        long hour = seconds / 3600;  seconds-= 3600 * hour;
        long min  = seconds / 60;    seconds%= 60;

        // Converted from dp so the boxes scale with screen density.
        int marginRight = (int) AppHelper.dpToPx(getContext(), 4);
        int paddingSmall = (int) AppHelper.dpToPx(getContext(), 8);
        int paddingRL = (int) AppHelper.dpToPx(getContext(), 2);

        SpannableString totalDay = new SpannableString(String.format("%d", day));
        // A one-digit day count gets the 8 dp value in place of 4 dp in its box.
        totalDay.setSpan(new BoxBackgroundSpan(getContext(), R.color.black, R.color.white, day < 10 ? paddingSmall : marginRight, paddingRL), 0, totalDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString totalHour = new SpannableString(String.format("%02d", hour));
        totalHour.setSpan(new BoxBackgroundSpan(getContext(), R.color.black, R.color.white, marginRight, paddingRL), 0, totalHour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString totalMin  = new SpannableString(String.format("%02d", min));
        totalMin.setSpan(new BoxBackgroundSpan(getContext(), R.color.black, R.color.white, marginRight, paddingRL), 0, totalMin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString totalSec  = new SpannableString(String.format("%02d", seconds));
        totalSec.setSpan(new BoxBackgroundSpan(getContext(), R.color.black, R.color.white, marginRight, paddingRL), 0, totalSec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString dayLabel  = new SpannableString(TextUtils.concat(" ", getContext().getString(R.string.pr_outlet_countdown2_days), " "));
        dayLabel.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, dayLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Two separate separator strings are built so each " : " carries its own span objects; one
        // span object attached twice to the same text keeps only its last range.
        SpannableString sep = new SpannableString(" : ");
        sep.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), 0, sep.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sep.setSpan(new StyleSpan(Typeface.BOLD), 0, sep.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sep2 = new SpannableString(" : ");
        sep2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), 0, sep2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sep2.setSpan(new StyleSpan(Typeface.BOLD), 0, sep2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Under one day the day box and label are dropped, so 3725 seconds reads 01 : 02 : 05,
        // while 90061 reads 1, the day label, then 01 : 01 : 01.
        return day <= 0 ? TextUtils.concat(totalHour, sep, totalMin, sep2, totalSec) : TextUtils.concat(totalDay, dayLabel, totalHour, sep, totalMin, sep2, totalSec);
    }

    /**
     * Builds "00 : 00 : 00" with a black box over each digit pair (ranges 0–2, 5–7, 10–12) and
     * bold white text over the separators (2–5, 7–10); end indexes are exclusive.
     */
    private CharSequence getZeroSpan() {
        int marginRight = (int) AppHelper.dpToPx(getContext(), 3);
        int paddingRL   = (int) AppHelper.dpToPx(getContext(), 2);
        SpannableString zeroSpan  = new SpannableString("00 : 00 : 00");
        zeroSpan.setSpan(new BoxBackgroundSpan(getContext(), R.color.black, R.color.white, marginRight, paddingRL), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zeroSpan.setSpan(new BoxBackgroundSpan(getContext(), R.color.black, R.color.white, marginRight, paddingRL), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zeroSpan.setSpan(new BoxBackgroundSpan(getContext(), R.color.black, R.color.white, marginRight, paddingRL), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        zeroSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zeroSpan.setSpan(new StyleSpan(Typeface.BOLD), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        zeroSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zeroSpan.setSpan(new StyleSpan(Typeface.BOLD), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return zeroSpan;
    }
}

/*
 * Drives the sale count-down views with start and end times relative to AppUtils.currentTime, in
 * seconds as the expected texts show. After each change the test refreshes or idles the looper and
 * reads the label. The ec views are ticked through their static refresh, and the ec view reports
 * phase changes to a listener. The mega sale views look up their event in MegaSaleManager by id
 * and tick on the main looper each second. Most offsets carry 30 extra seconds, so the seconds
 * digits are never asserted and the larger units stay stable while the test runs.
 */
package soldelia.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soldelia.price.app.R;
import soldelia.price.dto.TMegaSaleEvent;
import soldelia.price.dto.TMsStatusBar;
import soldelia.price.util.AppUtils;
import soldelia.price.util.MegaSaleManager;

/** The sale count-downs as a product or event page feeds them: start and end dates, then ticks. */
@RunWith(RobolectricTestRunner.class)
public class CountDownViewsTest {

    /**
     * All views are created on this activity, and now() reads the current time through it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private long now() {
        return AppUtils.currentTime(activity);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void ecCountDownWalksThroughItsPhasesAndTellsTheListener() {
        EcCountDownView view = new EcCountDownView(activity, null);
        final List<Integer> states = new ArrayList<>();
        view.setListener(states::add);
        activity.setContentView(view);

        // 90061 s is 86400 + 3600 + 60 + 1, so with the start one day, one hour, one minute and
        // one second ahead the label reads 1 days 01 : 01 :, followed by the seconds.
        view.setStartDateStr(String.valueOf(now() + 90061 + 30));
        view.setEndDateStr(String.valueOf(now() + 200000));
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = text(view, R.id.textView);
        assertTrue(shown, shown.startsWith("Starts in 1 days 01 : 01 : "));
        assertTrue(shown, shown.endsWith(" from now"));
        // The first phase, 0, before the start, is never reported to the listener.
        assertTrue("a first state of 0 is not reported", states.isEmpty());

        view.setStartDateStr(String.valueOf(now() - 10));
        // The start is now past and the end is 3725 s ahead, which is 3600 + 120 + 5. The label
        // therefore switches to Ends in 01 : 02 :.
        view.setEndDateStr(String.valueOf(now() + 3725 + 30));
        EcCountDownView.refresh(view);
        shown = text(view, R.id.textView);
        assertTrue(shown, shown.startsWith("Ends in 01 : 02 : "));

        view.setEndDateStr(String.valueOf(now() - 1));
        EcCountDownView.refresh(view);
        // Refreshing twice after the end still reports phase 2 only once. The listener has seen 1
        // when the sale started and 2 when it ended.
        EcCountDownView.refresh(view);
        assertEquals("Sale ended", text(view, R.id.textView));
        assertEquals("each change is told once", Arrays.asList(1, 2), states);
        view.stop();

        // the feature variant: ended shows its text and a fixed zero count
        EcFeatureCountDownView feature = new EcFeatureCountDownView(activity, null);
        // With both start and end in the past, the feature view writes Ended with a fixed 00 : 00
        // : 00 count in the same label.
        feature.setStartDateStr(String.valueOf(now() - 100));
        feature.setEndDateStr(String.valueOf(now() - 1));
        EcFeatureCountDownView.refresh(feature);
        assertEquals("Ended 00 : 00 : 00", text(feature, R.id.textView));
    }

    @Test
    public void megaSaleBannerFollowsItsEventAndHidesWithoutOne() {
        TMegaSaleEvent event = new TMegaSaleEvent();
        event.setEventId("ms1");
        event.setStartDate(String.valueOf(now() - 60));
        // Sets the end 2 days, 3 hours, 4 minutes and 30 s from now. The seconds are not checked.
        event.setEndDate(String.valueOf(now() + 2 * 86400 + 3 * 3600 + 4 * 60 + 30));
        // The view finds its event in MegaSaleManager by id, so the event must be registered
        // before the view starts.
        MegaSaleManager.getInstance(activity).setEvents(Arrays.asList(event));

        MegaSaleCountDownView view = new MegaSaleCountDownView(activity);
        view.setMegaSaleEventId("ms1");
        activity.setContentView(view);
        view.startCountDown();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.container).getVisibility());
        assertEquals("Sale in progress", text(view, R.id.tvEventStatus));
        String left = text(view, R.id.tvEventRemainingTime);
        assertTrue(left, left.startsWith("2 days 3 hrs 4 mins "));

        // Moves the start an hour ahead, so the view now counts down to the start. The custom bar
        // replaces the status text, and with showCountDown set to 0 it hides the remaining-time
        // row, though the text inside is still updated.
        event.setStartDate(String.valueOf(now() + 3600 + 30));
        TMsStatusBar bar = new TMsStatusBar();
        bar.setShowCustomMsg("1");
        bar.setCustomMsg("Members first");
        bar.setShowCountDown("0");
        view.setCustomStatusBar(bar);
        // One looper second lets the next tick pick up the changed event and bar.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Members first", text(view, R.id.tvEventStatus));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.loRemainingTime).getVisibility());
        assertTrue(text(view, R.id.tvEventRemainingTime).startsWith("0 days 1 hrs 0 mins "));

        event.setEndDate(String.valueOf(now() - 1));
        // Once the sale has ended and no custom bar is set, the status reads Sale ended and the
        // count shows all zeros.
        view.setCustomStatusBar(null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Sale ended", text(view, R.id.tvEventStatus));
        assertEquals("0 days 0 hrs 0 mins 0 secs", text(view, R.id.tvEventRemainingTime));
        view.stopCountDown();

        // An id with no registered event hides the whole container of the revamp view.
        MegaSaleCountDownViewRevamp unknown = new MegaSaleCountDownViewRevamp(activity);
        unknown.setMegaSaleEventId("nope");
        activity.setContentView(unknown);
        unknown.startCountDown();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, unknown.findViewById(R.id.container).getVisibility());
    }
}

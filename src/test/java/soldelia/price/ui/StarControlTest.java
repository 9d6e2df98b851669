/*
 * Drives StarControl by calling its touch listener directly with made-up down and up events.
 * Measure and layout first give it a 200 by 40 px size, so each x position falls on a known star.
 * The listener records every (selected, total) pair in order, so reported.get(n) belongs to the
 * n-th tap. Star state is read from child views found by tags such as imgOn, imgOff and
 * imgStarHalf, each followed by a zero-based index.
 */
package soldelia.price.ui;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** StarControl as the review form uses it: five stars, a touch reports the count to the listener. */
@RunWith(RobolectricTestRunner.class)
public class StarControlTest {

    @Test
    public void touchLightsTheStarsUpToItAndReportsTheCount() {
        StarControl stars = new StarControl(RuntimeEnvironment.getApplication(), null);
        stars.populateStars(5);
        final List<int[]> reported = new ArrayList<>();
        stars.setStarListener((selected, total) -> reported.add(new int[]{selected, total}));
        // The exact 200 px width is what maps the tap positions below onto star counts.
        stars.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        stars.layout(0, 0, 200, 40);

        // x = 90 gives 3 of 5 stars. Tags are zero-based, so the third star is imgOn2 and the
        // fourth is imgOff3.
        tap(stars, 90);
        assertEquals(3, reported.get(0)[0]);
        assertEquals(5, reported.get(0)[1]);
        assertEquals(View.VISIBLE, stars.findViewWithTag("imgOn2").getVisibility());
        assertEquals(View.VISIBLE, stars.findViewWithTag("imgOff3").getVisibility());

        tap(stars, 199);
        assertEquals("past the last star's edge: all five", 5, reported.get(1)[0]);
        // A negative x selects no star, so even the first star's on-image is hidden.
        tap(stars, -1);
        assertEquals("before the first star: none", 0, reported.get(2)[0]);
        assertEquals(View.GONE, stars.findViewWithTag("imgOn0").getVisibility());

        // a shown rating of 3.3 is three full stars and a half one
        stars.setVisible(3.3f);
        assertEquals(View.VISIBLE, stars.findViewWithTag("imgOn2").getVisibility());
        assertEquals(View.VISIBLE, stars.findViewWithTag("imgStarHalf3").getVisibility());
        assertEquals(View.VISIBLE, stars.findViewWithTag("imgOff4").getVisibility());
    }

    /**
     * Sends a down and then an up at y = 20, half the height. Calling onTouch directly skips
     * normal touch dispatch.
     */
    private static void tap(StarControl stars, float x) {
        stars.touchListener.onTouch(stars, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
        stars.touchListener.onTouch(stars, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 20, 0));
    }
}

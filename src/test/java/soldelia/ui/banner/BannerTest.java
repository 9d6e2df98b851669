/*
 * Drives Banner under Robolectric with a loader of fixed titles and checks what it shows and how
 * it turns. Idling the main looper for a span runs every task posted within that simulated time,
 * so page turns are counted against the 3000 passed to loadBanners without real waiting.
 */
package soldelia.ui.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import soldelia.price.app.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The auto-scrolling banner: pages from its loader, dots only for more than one page, taps and scrolling. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void pagesScrollOnTheIntervalWrapAroundAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity, null);
        activity.setContentView(banner);
        banner.setBannerLoader(new Titles("Sale", "New", "Top"));
        final int[] tapped = {-1};
        banner.setBannerListener((b, position) -> tapped[0] = position);

        banner.loadBanners(3000);
        // Runs every task queued on the main looper, so any work Banner posted while loading is
        // done before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, banner.getPager().getAdapter().getCount());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.indicator).getVisibility());
        // Tapping the first page's view must hand the listener position 0.
        banner.getPager().getChildAt(0).performClick();
        assertEquals(0, tapped[0]);

        banner.startAutoScroll();
        // A second start must not add a second timer: with two, both would fire at 3000 ms and the
        // check below would see page 2, not 1.
        banner.startAutoScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, banner.getPager().getCurrentItem());
        // Now 9100 ms in: the turn at 6000 ms shows page 2, the last of three, and the one at 9000
        // ms wraps back to page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, banner.getPager().getCurrentItem());

        banner.stopAutoScroll();
        // Had scrolling not stopped, two more turns would fall in these 6000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, banner.getPager().getCurrentItem());
    }

    @Test
    public void oneBannerHidesTheDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity, null);
        banner.setBannerLoader(new Titles("Only"));

        // Checked without idling the looper, so the indicator must already be hidden when
        // loadBanners returns.
        banner.loadBanners(0);

        assertEquals(View.INVISIBLE, banner.findViewById(R.id.indicator).getVisibility());
    }

    private static final class Titles implements BannerLoader<TextView> {
        private final String[] titles;

        Titles(String... titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public TextView createView(Context context, int position) {
            return new TextView(context);
        }

        @Override
        public void bindView(Context context, TextView view, int position) {
            view.setText(titles[position]);
        }
    }
}

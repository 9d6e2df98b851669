/*
 * Feeds a HorizontalProgress bar a series of progress values for one WebView and checks its
 * visibility and value after each. Within a load the value only rises. A reload flag lets a lower
 * value through, reaching 100 hides the bar, and the first value after that shows it again as a
 * new load.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The page progress bar of the web view screens (news detail, product web page). */
@RunWith(RobolectricTestRunner.class)
public class HorizontalProgressTest {

    @Test
    public void movesForwardHidesWhenDoneAndRestartsOnReload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalProgress bar = new HorizontalProgress(activity, null);
        WebView page = new WebView(activity);

        // The first report makes the bar visible and sets it to that value.
        bar.updateProgress(page, 30);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(30, bar.getProgress());
        // a late, lower report within the same load is ignored
        bar.updateProgress(page, 10);
        assertEquals(30, bar.getProgress());
        bar.updateProgress(page, 60);
        assertEquals(60, bar.getProgress());

        // reload pressed mid-load: the bar starts over
        bar.setReload(true);
        // The reload flag lets 10 replace the 60 that would otherwise hold.
        bar.updateProgress(page, 10);
        assertEquals(10, bar.getProgress());

        // 100 ends the load and hides the bar.
        bar.updateProgress(page, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // the next page starts a new load from its own value
        bar.updateProgress(page, 5);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(5, bar.getProgress());
    }
}

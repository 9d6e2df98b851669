/*
 * Lays out five 100 by 40 px chips with FlexBoxLayoutManager in a 340 by 400 px RecyclerView, then
 * reads each child's position for justifyContent 0, 1 and 2. Three chips take 300 px and fit on a
 * row, so the fourth wraps to a second row 40 px down. That leaves 40 px free in the first row and
 * 140 px in the second.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** FlexBoxLayoutManager wraps items into rows and shifts each row as justifyContent says. */
@RunWith(RobolectricTestRunner.class)
public class FlexBoxLayoutManagerTest {

    /** Five items 100 px wide and 40 px high. */
    static class Chips extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            // Fixed 100 by 40 px layout params make the row widths below plain sums.
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    private static RecyclerView laidOut(int justifyContent) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new FlexBoxLayoutManager(justifyContent));
        list.setAdapter(new Chips());
        // Measures and lays out by hand at exact sizes with no window, so the positions are final
        // once layout returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(340, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 340, 400);
        return list;
    }

    @Test
    public void rowsWrapAndAreJustified() {
        // three fit in 340 px, the fourth starts a new row under the first
        RecyclerView left = laidOut(0);
        // The 400 px height holds both rows, so all five chips are laid out as children.
        assertEquals(5, left.getChildCount());
        assertEquals(200, left.getChildAt(2).getLeft());
        assertEquals(0, left.getChildAt(3).getLeft());
        assertEquals(40, left.getChildAt(3).getTop());

        // centred: 40 px free in the first row, 140 in the last
        RecyclerView centred = laidOut(1);
        // Centring splits the free space evenly: 40 / 2 = 20 px in the first row and 140 / 2 = 70
        // px in the second.
        assertEquals(20, centred.getChildAt(0).getLeft());
        assertEquals(70, centred.getChildAt(3).getLeft());

        // to the end: the last row ends at the right edge
        RecyclerView end = laidOut(2);
        // When justified to the end, the last chip of the second row ends at 340 px.
        assertEquals(340, end.getChildAt(4).getRight());
    }
}

/*
 * Lays out a PagingRecyclerView with a growing list of fixed-height rows and counts how often it
 * asks its paging listener for more. It asks only while paging is enabled, and only once until
 * setIsLoadingMore(false) says the page has arrived. It still passes scroll events on to the
 * screen's own scroll listener.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** PagingRecyclerView as the trade and review lists use it: the end of the list asks for one more page. */
@RunWith(RobolectricTestRunner.class)
public class PagingRecyclerViewTest {

    /**
     * Each row is 100 px tall, so up to eight rows fit in the 800 px the test lays out, and the
     * last row is always on screen.
     */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> rows = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    @Test
    public void endOfListAsksOncePerPageWhilePagingIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagingRecyclerView list = new PagingRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        rows.rows.add("first");
        list.setAdapter(rows);
        final int[] asked = {0};
        final int[] forwarded = {0};
        // The paging listener only counts requests; the test never adds rows in answer to them.
        list.setPagingListener(() -> asked[0]++);
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                forwarded[0]++;
            }
        });
        activity.setContentView(list);
        // Attaching and idling runs the first layout, after which RecyclerView reports a zero
        // scroll to its listeners; that is the one forwarded call.
        ShadowLooper.idleMainLooper();
        // paging starts off: the short list asks for nothing, the screen's listener still hears the scroll
        assertEquals(0, asked[0]);
        assertEquals(1, forwarded[0]);

        // Turning paging on asks for nothing by itself; the next layout with the last row showing
        // does.
        list.setPagingEnabled(true);
        addRowAndLayOut(list, rows, "second");
        assertEquals(1, asked[0]);
        // still loading: a second end of list does not ask again
        addRowAndLayOut(list, rows, "third");
        assertEquals(1, asked[0]);

        // the page arrived: the next end of list asks again
        list.setIsLoadingMore(false);
        addRowAndLayOut(list, rows, "fourth");
        // With loading cleared, the next layout that shows the end of the list asks again.
        assertEquals(2, asked[0]);
    }

    /**
     * Adds a row, notifies the adapter, then forces a measure and layout at 480 by 800 px and
     * idles the looper. The list then lays out at once and runs its end-of-list check.
     */
    private static void addRowAndLayOut(PagingRecyclerView list, Rows rows, String row) {
        rows.rows.add(row);
        rows.notifyItemInserted(rows.rows.size() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }
}

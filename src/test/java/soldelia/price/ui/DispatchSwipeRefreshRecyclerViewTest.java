package soldelia.price.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A list under a collapsing app bar (the trade lists): pull to refresh only while the app bar is fully open. */
@RunWith(RobolectricTestRunner.class)
public class DispatchSwipeRefreshRecyclerViewTest {

    /** A paging list of the given number of rows in a refresh layout, laid out. */
    private static PagingRecyclerView listInRefresh(final int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        PagingRecyclerView list = new PagingRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        refresh.addView(list);
        activity.setContentView(refresh);
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void refreshFollowsTheAppBar() {
        PagingRecyclerView list = listInRefresh(3);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        assertTrue(refresh.isEnabled());

        // the app bar collapses part way: no refresh
        list.setAppBarOffset(-50);
        assertFalse(refresh.isEnabled());
        list.setScrollState(-120);
        assertFalse(refresh.isEnabled());

        // fully open again with the list at its top: refresh is back
        list.setAppBarOffset(0);
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void anEmptyListKeepsPullToRefreshAfterATouch() {
        PagingRecyclerView list = listInRefresh(0);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        assertTrue(refresh.isEnabled());

        // a tap on the empty list: it still sits at its top, so it can be pulled to refresh
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(refresh.isEnabled());
    }
}

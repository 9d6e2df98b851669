/*
 * Runs PagingListView against an in-memory adapter that serves fixed pages, checking its load,
 * failure, retry, refresh and empty states. The list asks its adapter for numbered pages starting
 * at 1 and appends what comes back. It moves currentPage to the next page only on success, and it
 * shows either a loading footer or a tap-to-load-more footer. A refresh starts over from page 1,
 * and a page answered after a refresh is dropped.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** PagingListView as the history and merchant screens use it: pages loaded through its adapter. */
@RunWith(RobolectricTestRunner.class)
public class PagingListViewTest {

    /**
     * Serves rows two per page from a fixed list; fail makes the next load report a failure, hold
     * keeps its answer back in held.
     */
    static class Pages extends PagingListView.PagingAdapter<String> {
        /**
         * Five rows at two per page: page 1 is a and b, page 2 is c and d, page 3 is only e, and
         * page 4 or later is empty.
         */
        final List<String> rows = Arrays.asList("a", "b", "c", "d", "e");
        /**
         * Every requested page number in order, including pages that were held or failed.
         */
        final List<Integer> asked = new ArrayList<>();
        boolean fail, hold;
        PagingListView.LoadCallback<String> held;

        @Override
        public void loadPage(int page, PagingListView.LoadCallback<String> callback) {
            // Recorded before the hold and fail checks, so retries and held requests show up too.
            asked.add(page);
            if (hold) {
                held = callback;
                return;
            }
            if (fail) {
                callback.onLoadFailed();
                return;
            }
            // Page numbers start at 1; the min keeps subList inside the list, so page 4 gives a
            // range from 5 to 5, an empty page.
            int from = Math.min((page - 1) * 2, rows.size());
            callback.onLoadSucceeded(rows.subList(from, Math.min(from + 2, rows.size())));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView each time is enough here, since only the row text is checked.
            TextView row = new TextView(parent.getContext());
            row.setText(getItem(position));
            return row;
        }
    }

    @Test
    public void pagesLoadFailAndRetryFromTheFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagingListView<String> list = new PagingListView<>(activity, null);
        activity.setContentView(list);
        Pages pages = new Pages();

        // Setting the adapter loads page 1 at once, before any scrolling.
        list.setAdapter(pages);
        assertEquals(Arrays.asList("a", "b"), pages.items);
        list.loadNextPage();
        assertEquals(Arrays.asList("a", "b", "c", "d"), pages.items);
        // currentPage names the next page to load, so after pages 1 and 2 it is 3.
        assertEquals(3, pages.currentPage);
        // Lets the list lay out its rows before a child is read.
        ShadowLooper.idleMainLooper();
        // the header (inset spacer) comes first, then the rows
        assertEquals("a", ((TextView) list.getListView().getChildAt(1)).getText().toString());

        // a failed page keeps its number and offers the tap-to-load-more footer
        pages.fail = true;
        list.loadNextPage();
        // It stays 3, so the retry asks for the same page again.
        assertEquals(3, pages.currentPage);
        assertEquals(View.VISIBLE, list.loadMoreView.getVisibility());
        assertEquals(View.GONE, list.loadingView.getVisibility());

        pages.fail = false;
        // The footer tap retries page 3, which is the second 3 in asked; its single row e is
        // appended, and the footer goes back to loading because paging has not ended.
        list.loadMoreView.performClick();
        assertEquals(Arrays.asList(1, 2, 3, 3), pages.asked);
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), pages.items);
        assertEquals(View.VISIBLE, list.loadingView.getVisibility());
    }

    @Test
    public void refreshStartsOverAndEmptyViewEndsPaging() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagingListView<String> list = new PagingListView<>(activity, null);
        activity.setContentView(list);
        Pages pages = new Pages();
        list.setAdapter(pages);
        // Setting the adapter loaded page 1, and this loads page 2, so there are four rows before
        // the refresh.
        list.loadNextPage();

        // pulled to refresh: page 1 replaces the rows, page 2 comes next
        list.refreshFromStart();
        assertEquals(Arrays.asList("a", "b"), pages.items);
        // After the refresh, currentPage again points at page 2.
        assertEquals(2, pages.currentPage);

        // a failed refresh keeps the rows shown
        pages.fail = true;
        // The failed page 1 does not clear a and b.
        list.refreshFromStart();
        assertEquals(Arrays.asList("a", "b"), pages.items);

        // One footer is there while paging goes on; showEmptyView marks the adapter exhausted,
        // removes that footer and hands the list's empty view to the inner ListView once the
        // looper has run.
        assertEquals(1, list.getListView().getFooterViewsCount());
        list.showEmptyView();
        ShadowLooper.idleMainLooper();
        assertTrue(pages.exhausted);
        assertEquals(0, list.getListView().getFooterViewsCount());
        assertEquals(list.getEmptyView(), list.getListView().getEmptyView());
    }

    @Test
    public void aPageArrivingAfterARefreshIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagingListView<String> list = new PagingListView<>(activity, null);
        activity.setContentView(list);
        Pages pages = new Pages();
        // Setting the adapter loads page 1, so asked starts with 1.
        list.setAdapter(pages);

        // page 2 is still on its way when the list is pulled to refresh
        pages.hold = true;
        // Page 2 is asked for, but its callback is kept in held without an answer.
        list.loadNextPage();
        pages.hold = false;
        list.refreshFromStart();
        // asked reads 1, 2, 1: the held page 2, then the refresh's page 1, which is answered at
        // once because hold is off again.
        assertEquals(Arrays.asList(2, 1), pages.asked.subList(1, 3));

        // the refresh shows page 1 and the late page 2 is not appended to it
        pages.held.onLoadSucceeded(Arrays.asList("c", "d"));
        // The late c and d are ignored, and currentPage stays at the 2 the refresh set.
        assertEquals(Arrays.asList("a", "b"), pages.items);
        assertEquals(2, pages.currentPage);
    }
}

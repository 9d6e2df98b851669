/*
 * A RelativeLayout that stacks a ListView inside a PriceSwipeRefreshLayout, with an empty view
 * over it, and fills a PagingAdapter one page at a time as the user scrolls. setAdapter installs a
 * ScrollListener and a footer holding a spinner and a load-more label. When the list reaches its
 * bottom after real movement, loadNextPage asks the adapter for currentPage and appends the
 * result. A pull to refresh calls refreshFromStart, which bumps refreshCount, reloads page 1 and
 * replaces the items; callbacks from older requests compare their captured count and return early.
 * The shared loading flag stops the scroll listener from requesting another page while one is
 * pending.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.util.AppStrings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import soldelia.price.app.R;

/**
 * T is the item type shared by the adapter and its load callbacks. The nested listener, callbacks
 * and runnable read and write the public fields below directly.
 */
public class PagingListView<T> extends RelativeLayout {
    /**
     * Holds every loaded page in items. Subclasses only fetch one page in loadPage and report
     * through the callback; this view advances currentPage and appends the results.
     */
    public static abstract class PagingAdapter<T> extends BaseAdapter {
        /**
         * The next page number to request. It starts at 1, and refreshFromStart sets it to 2 once
         * page 1 arrives.
         */
        public int currentPage = 1;
        public ArrayList<T> items = new ArrayList<>();
        /**
         * Set by ShowEmptyViewTask and cleared by refreshFromStart. While it is true, reaching the
         * bottom requests no more pages and setAdapter builds no footer views.
         */
        public boolean exhausted;

        /**
         * Must report through onLoadSucceeded or onLoadFailed. Until one of them runs, loading
         * stays true and the scroll listener requests nothing more.
         */
        public abstract void loadPage(int i, LoadCallback<T> callback);

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final T getItem(int i) {
            // An index at or past the size yields null instead of throwing. A negative index still
            // throws from ArrayList.
            if (i < this.items.size()) {
                return this.items.get(i);
            }
            return null;
        }

        @Override
        public final long getItemId(int i) {
            // Ids are just positions, so they are not stable across inserts or a refresh.
            return (long) i;
        }

        /**
         * Does not notify the list; reload and refreshFromStart call notifyDataSetChanged after
         * it.
         */
        public void clear() {
            this.items.clear();
        }
    }

    public static abstract class SimplePagingAdapter<T> extends PagingAdapter<T> {
    }

    /**
     * A new instance is created for each request so that it can capture the refreshCount in force
     * when the request was made.
     */
    public static abstract class LoadCallback<T> {
        public abstract void onLoadFailed();

        public abstract void onLoadSucceeded(Collection<T> collection);
    }


    /**
     * Receives every AbsListView scroll event that ScrollListener forwards, plus three derived
     * signals: a pixel delta, and the top and bottom edges.
     */
    public static interface ExtendedOnScrollListener extends AbsListView.OnScrollListener {
        void onBottomReached();

        /**
         * Called with the pixel change of the first child's top since the previous event, the
         * first visible position, and that row's view. A positive first value means the content
         * moved down.
         */
        void onScrollOffset(int i, int i2, View view);

        void onTopReached();
    }

    /**
     * Turns successive onScroll calls into pixel deltas by tracking the first child's top, and
     * starts paging at the bottom. Integer.MAX_VALUE in the tracking fields means no baseline yet.
     */
    public class ScrollListener implements AbsListView.OnScrollListener {
        public int lastFirstVisible;
        public int lastItemHeight;
        /**
         * Becomes true on the first non-zero delta after the scroll went idle. Edge signals and
         * paging wait for it, so onScroll calls without movement trigger neither.
         */
        public boolean hasScrolled;
        public int scrollOffset;

        public ScrollListener() {
            this.scrollOffset = Integer.MAX_VALUE;
            this.lastFirstVisible = Integer.MAX_VALUE;
            this.lastItemHeight = Integer.MAX_VALUE;
            this.hasScrolled = false;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // 0 is SCROLL_STATE_IDLE. When scrolling stops the baseline is dropped, so the next
            // gesture's first onScroll only records a fresh top and reports no delta.
            if (scrollState == 0) {
                this.scrollOffset = Integer.MAX_VALUE;
                this.lastFirstVisible = Integer.MAX_VALUE;
                this.lastItemHeight = Integer.MAX_VALUE;
                this.hasScrolled = false;
            }
            if (extendedOnScrollListener != null) {
                extendedOnScrollListener.onScrollStateChanged(absListView, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Apart from the empty case, the bottom counts as reached only when the last visible
            // position is the last row, counting headers and footers, and the last child's bottom
            // equals the list height exactly.
            boolean reachBottom;
            boolean reachTop;
            // No visible position counts as being at the bottom.
            reachBottom = listView.getLastVisiblePosition() == -1 ||
                    (listView.getLastVisiblePosition() == (adapter.getCount() - 1) + listView.getHeaderViewsCount() + listView.getFooterViewsCount()) &&
                    listView.getChildAt(listView.getChildCount() - 1).getBottom() == listView.getHeight();
            // The top counts as reached when position 0, the header layout, is first and the first
            // child is not above the list's top edge. No children at all also counts as the top.
            reachTop = listView.getFirstVisiblePosition() == 0 &&
                    (listView.getChildCount() <= 0 || listView.getChildAt(0).getTop() >= 0);
            // When both ends show at once the list fits without scrolling, so nothing is tracked,
            // signalled or forwarded, not even the plain onScroll.
            if (reachBottom && reachTop) {
                return;
            }
            View firstItem = view.getChildAt(0);
            if (firstItem != null) {
                int offset = firstItem.getTop();
                int itemHeight = firstItem.getHeight();
                // Without a baseline, this event only records one. For example, the first row is
                // position 3 with top -40 and height 100, and the next event shows position 4 with
                // top -10. The baseline becomes -40+100 = 60 and the delta is -10-60 = -70,
                // meaning 70px scrolled up.
                if (this.scrollOffset != Integer.MAX_VALUE) {
                    // When the first visible row changes, the previous top is re-expressed
                    // relative to the new first row. Moving back subtracts the new row's height,
                    // and moving forward adds the old row's height.
                    if (this.lastFirstVisible > firstVisibleItem) {
                        this.scrollOffset -= firstItem.getHeight();
                    } else if (this.lastFirstVisible < firstVisibleItem) {
                        this.scrollOffset += this.lastItemHeight;
                    }
                    int scrollAmount = offset - this.scrollOffset;
                    // With no movement it returns without updating the baseline, sending edge
                    // signals or forwarding onScroll.
                    if (scrollAmount == 0) {
                        return;
                    }
                    if (!this.hasScrolled) {
                        this.hasScrolled = true;
                    }
                    if (extendedOnScrollListener != null) {
                        extendedOnScrollListener.onScrollOffset(scrollAmount, firstVisibleItem, firstItem);
                    }
                }
                this.lastFirstVisible = firstVisibleItem;
                this.scrollOffset = offset;
                this.lastItemHeight = itemHeight;

            }

            // Before any movement, a first layout that already sits at the bottom does not load a
            // page. setAdapter requests the first page itself when the adapter is empty.
            if (hasScrolled) {
                if (reachTop) {
                    if (extendedOnScrollListener != null) {
                        extendedOnScrollListener.onTopReached();
                    }
                }
                if (reachBottom) {
                    if (extendedOnScrollListener != null) {
                        extendedOnScrollListener.onBottomReached();
                    }
                    // onScroll fires repeatedly while the bottom stays in view. This guard skips
                    // the request when the adapter is exhausted or when a page or refresh is still
                    // pending.
                    if (!adapter.exhausted && !loading) {
                        System.out.println(this + "onReachBottom");
                        loadNextPage();
                    }
                }
            }


            if (extendedOnScrollListener != null) {
                extendedOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }


    /**
     * Every method is empty, so a subclass can override just the callbacks it uses.
     */
    public static class EmptyExtendedScrollListener implements ExtendedOnScrollListener {
        @Override
        public void onScrollOffset(int scrollOffset, int topRow, View topChild) {

        }

        @Override
        public void onBottomReached() {

        }

        @Override
        public void onTopReached() {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

    }

    /**
     * A vertical LinearLayout added as a ListView header in initViews. insetSpace is its first
     * child, and addHeaderView2 appends views after it.
     */
    public LinearLayout headerLayout;
    public SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    public Space insetSpace;
    public ListView listView;
    public PagingAdapter<T> adapter;
    public PriceSwipeRefreshLayout swipeRefreshLayout;
    public View emptyView;

    /**
     * True from the start of a page request or a refresh until its callback runs, or until
     * ShowEmptyViewTask or setAdapter clears it.
     */
    public boolean loading;
    // Counts refreshes, so a page requested before the latest refresh is dropped when it arrives.
    public int refreshCount;
    /**
     * initViews reads this while it is still 0, so the inset space and the empty-view margin start
     * at zero until setTopContentInset is called.
     */
    public int topContentInset = 0;
    public ExtendedOnScrollListener extendedOnScrollListener;
    /**
     * Both are built in setAdapter, and switchFooterState chooses which one shows.
     */
    public View loadingView, loadMoreView;
    public RelativeLayout footerLayout;
    public boolean pagingEnabled = true;

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public PagingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * show=true displays the spinner and hides the load-more label; false does the reverse, which
     * after a failed page lets the user tap to retry. It does nothing until setAdapter has built
     * both views.
     */
    public static void switchFooterState(PagingListView listView, boolean show) {
        if (listView.loadingView != null && listView.loadMoreView != null) {
            if (show) {
                listView.loadingView.setVisibility(VISIBLE);
                listView.loadMoreView.setVisibility(GONE);
            } else {
                listView.loadingView.setVisibility(GONE);
                listView.loadMoreView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Adds the view to headerLayout below the inset space instead of as a separate ListView
     * header, so getHeaderViewsCount counts it. A MATCH_PARENT height (-1) is rejected. A view
     * that still has a parent is detached first, because a view can have only one parent.
     */
    public void addHeaderView2(View view) {
        if (view.getLayoutParams() != null && view.getLayoutParams().height == -1) {
            throw new IllegalArgumentException("Height of header view cannot be MATCH_PARENT");
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        headerLayout.addView(view);
    }

    /**
     * Requests adapter.currentPage. On success it appends the page and advances currentPage by
     * one; on failure it stops the swipe indicator and shows the load-more label. It does not
     * check loading itself, but the scroll listener does.
     */
    public final void loadNextPage() {
        if (!pagingEnabled) {
            return;
        }
        loading = true;
        final int refreshes = refreshCount;
        this.adapter.loadPage(this.adapter.currentPage, new LoadCallback<T>() {
            public void onLoadSucceeded(Collection<T> newItems) {
                // The result is stale if a refresh started after this request. Returning here
                // leaves loading as that refresh set it.
                if (refreshes != refreshCount) return;
                PagingListView.this.adapter.currentPage = PagingListView.this.adapter.currentPage + 1;
                PagingListView.this.adapter.items.addAll(newItems);
                PagingListView.this.adapter.notifyDataSetChanged();
                switchFooterState(PagingListView.this, true);
                PagingListView.this.loading = false;
            }

            public void onLoadFailed() {
                if (refreshes != refreshCount) return;
                PagingListView.this.swipeRefreshLayout.setRefreshing(false);
                switchFooterState(PagingListView.this, false);
                PagingListView.this.loading = false;
            }
        });
    }

    /**
     * Only empties the items and redraws. currentPage, exhausted and loading stay unchanged, and
     * no page is requested.
     */
    public void reload() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    // Empties the ListView's internal recycle bin through reflection.
    public void clearRecycledViews() {
        try {
            Field recyclerField = AbsListView.class.getDeclaredField("mRecycler");
            recyclerField.setAccessible(true);
            Object recycler = recyclerField.get(this.listView);
            // The nested class is found by its binary name with $, and its no-argument clear is
            // invoked on the list's recycler. Any failure is printed and the method returns
            // normally.
            Method clearMethod = Class.forName("android.widget.AbsListView$RecycleBin").getDeclaredMethod("clear", new Class[0]);
            clearMethod.setAccessible(true);
            clearMethod.invoke(recycler, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the hierarchy: this layout holds the swipe layout wrapping the ListView, with the
     * hidden empty view on top. It runs from both constructors before any adapter exists.
     * footerLayout is only created here; setAdapter, refreshFromStart or setPagingEnable attach it
     * to the list later.
     */
    public final void initViews(Context context) {
        this.swipeRefreshLayout = new PriceSwipeRefreshLayout(context);
        this.insetSpace = new Space(context);
        this.insetSpace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topContentInset));

        headerLayout = new LinearLayout(context);
        // AbsListView.LayoutParams is used because the ListView itself lays out header views.
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.addView(insetSpace);

        this.listView = new ListView(context);
        // The header becomes position 0, so ScrollListener's reachTop check and its
        // firstVisibleItem values include it.
        this.listView.addHeaderView(headerLayout);
        swipeRefreshLayout.addView(this.listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated against this layout but not attached, so the parent supplies the layout
        // attributes. The RelativeLayout params set next replace them.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, this, false);
        LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topContentInset;
        emptyView.setLayoutParams(lp);
        emptyView.setVisibility(View.GONE);
        addView(emptyView);
        footerLayout = new RelativeLayout(getContext());
    }


    public void removeDivider() {
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    public PagingAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Returns the inset space's bottom edge, which equals its laid-out height because it is
     * headerLayout's first child. The result is 0 before the first layout.
     */
    public int getDisplayingContentInset() {
        return insetSpace.getBottom();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public ExtendedOnScrollListener getExtendedOnScrollListener() {
        return extendedOnScrollListener;
    }

    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    public int getFooterViewsCount() {
        return listView.getFooterViewsCount();
    }

    /**
     * Counts only the views added through addHeaderView2, by subtracting the inset space. The
     * ListView's own header count is not used.
     */
    public int getHeaderViewsCount() {
        return headerLayout.getChildCount() - 1;
    }

    /**
     * Marks the adapter exhausted and hands the empty view to the ListView, which then shows or
     * hides it by whether the list is empty. It also removes the footer, stops the refresh
     * indicator and clears loading.
     */
    class ShowEmptyViewTask implements Runnable {
        ShowEmptyViewTask() {
        }

        public void run() {
            if (PagingListView.this.emptyView != null) {
                PagingListView.this.emptyView.setVisibility(View.GONE);
            }
            PagingListView.this.listView.setEmptyView(PagingListView.this.emptyView);
            PagingListView.this.loading = false;
            PagingListView.this.listView.removeFooterView(PagingListView.this.footerLayout);
            PagingListView.this.swipeRefreshLayout.setRefreshing(false);
            PagingAdapter<T> pagingAdapter = PagingListView.this.adapter;
            pagingAdapter.exhausted = true;
            pagingAdapter.notifyDataSetChanged();
        }
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Returns the number of child views currently attached on screen, not the number of items.
     */
    public int getListViewCount() {
        return listView.getChildCount();
    }

    public int getTopContentInset() {
        return topContentInset;
    }

    /**
     * Each call starts a new generation: incrementing refreshCount makes any pending callback
     * stale. Page 1 is then requested, and on success it replaces all items and sets currentPage
     * to 2. The old items stay visible until then, because they are cleared inside the success
     * callback. On failure the items and currentPage are left as they were.
     */
    public void refreshFromStart() {
        this.loading = true;
        final int refreshes = ++refreshCount;
        // Recycled row views are discarded, so the next layout builds rows anew through getView.
        clearRecycledViews();
        // Re-attaches the footer if ShowEmptyViewTask or setPagingEnable removed it. Its children
        // are whatever setAdapter last put there.
        if (this.listView.getFooterViewsCount() == 0) {
            footerLayout.toString();
            this.listView.addFooterView(footerLayout);
        }

        // A refresh may find more data, so paging at the bottom is allowed again.
        adapter.exhausted = false;
        // The external listener is told before page 1 is requested. It runs in addition to the
        // adapter's loadPage and does not replace it.
        if (this.onRefreshListener != null) {
            this.onRefreshListener.onRefresh();
        }

        adapter.loadPage(1, new LoadCallback<T>() {
            @Override
            public void onLoadSucceeded(Collection<T> items) {
                if (refreshes != refreshCount) return;
                PagingListView.this.adapter.currentPage = 2;
                PagingListView.this.loading = false;
                PagingListView.this.swipeRefreshLayout.setRefreshing(false);
                adapter.clear();
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
                switchFooterState(PagingListView.this, true);
            }

            @Override
            public void onLoadFailed() {
                if (refreshes != refreshCount) return;
                PagingListView.this.swipeRefreshLayout.setRefreshing(false);
                PagingListView.this.loading = false;
            }
        });
    }

    /**
     * Posting lets callers on any thread use this; the task runs on the UI thread after work
     * already queued there.
     */
    public void showEmptyView() {
        listView.post(new ShowEmptyViewTask());
    }

    /**
     * A null adapter detaches the scroll listener and the refresh listener and, only when a footer
     * is attached, removes the footer. A non-null adapter rebuilds the 30dp spinner and load-more
     * views, and the spinner starts visible.
     */
    public void setAdapter(PagingAdapter<T> adapter) {
        this.adapter = adapter;
        if (adapter == null) {
            listView.setOnScrollListener(null);
            if (footerLayout != null && listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerLayout);
            }
            swipeRefreshLayout.setOnRefreshListener(null);
            return;
        }
        // Resets loading so that the initial request below and loads triggered by scrolling can
        // start.
        this.loading = false;
        this.listView.setAdapter(adapter);
        // The new ScrollListener starts with no baseline.
        this.listView.setOnScrollListener(new ScrollListener());
        // Footer views are built only while more pages can still arrive.
        if (!this.adapter.exhausted) {
            Context context = getContext();
            FrameLayout layout = new FrameLayout(context);
            // Each footer row is 30dp tall. The spinner fills the frame minus 5dp margins at top
            // and bottom, which leaves about 20dp.
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppStrings.dpToPx(context, 30.0f)));
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flp.topMargin = AppStrings.dpToPx(context, 5.0f);
            flp.bottomMargin = AppStrings.dpToPx(context, 5.0f);
            layout.addView(new ProgressBar(context), flp);
            loadingView = layout;
            context = getContext();
            TextView view = new TextView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppStrings.dpToPx(context, 30.0f)));
            view.setText(R.string.loadMore);
            view.setGravity(Gravity.CENTER);
            int padding = AppStrings.dpToPx(context, 5.0f);
            view.setPadding(padding, padding, padding, padding);
            loadMoreView = view;
            // Tapping the label after a failure shows the spinner and retries the same page,
            // because currentPage does not advance on failure.
            loadMoreView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    switchFooterState(PagingListView.this, true);
                    System.out.println(this + "footerViewFail");
                    loadNextPage();
                }
            });


            // The footer's old children are cleared first so they aren't duplicated.
            if (this.listView.getFooterViewsCount() == 0) {
                this.listView.addFooterView(footerLayout);
            }
            footerLayout.removeAllViews();
            footerLayout.addView(loadMoreView);
            footerLayout.addView(loadingView);
            loadMoreView.setVisibility(View.GONE);
        }

        // Pull-to-refresh goes through refreshFromStart, which in turn calls any listener given to
        // setOnRefreshListener. That listener is never installed on the swipe layout directly.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                PagingListView.this.refreshFromStart();
            }
        });
        // An empty adapter gets its first page immediately, because the scroll listener pages only
        // after movement. currentPage, which is 1 for a new adapter, decides which page that is.
        if (adapter.getCount() == 0) {
            System.out.println(this + "getCount()==0");
            loadNextPage();
        }
    }

    public void setCanStealEvent(boolean enable) {
        this.swipeRefreshLayout.setCanStealEvent(enable);
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }


    public void setDividerHeight(int dividerHeight) {
        listView.setDividerHeight(dividerHeight);
    }

    /**
     * The new view also becomes the one that ShowEmptyViewTask hands to the ListView and that
     * setTopContentInset offsets.
     */
    public void setEmptyView(View emptyView) {
        listView.setEmptyView(emptyView);
        this.emptyView = emptyView;
    }

    public void setExtendedOnScrollListener(ExtendedOnScrollListener extendedOnScrollListener) {
        this.extendedOnScrollListener = extendedOnScrollListener;
    }

    /**
     * Disabling stops automatic paging on scroll and stops forwarding to extendedOnScrollListener.
     * Re-enabling installs a new listener with no baseline.
     */
    public void setListenToScrollingEnable(boolean enable) {
        if (enable) {
            listView.setOnScrollListener(new ScrollListener());
        } else {
            listView.setOnScrollListener(null);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }

    /**
     * Stored rather than installed: refreshFromStart calls it at the start of each refresh, before
     * page 1 is requested.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Removes the footer when paging is turned off, and re-adds it when turned on, detaching it
     * from any other parent first. The footer stays as it is once the adapter is exhausted.
     * loadNextPage checks the flag itself, so taps on the load-more label stop loading too.
     */
    public void setPagingEnable(boolean enable) {
        this.pagingEnabled = enable;
        if (footerLayout != null && !adapter.exhausted) {
            if (!this.pagingEnabled) {
                this.listView.removeFooterView(footerLayout);
            } else if (this.listView.getFooterViewsCount() == 0) {
                if (footerLayout.getParent() != null) {
                    ((ViewGroup) footerLayout.getParent()).removeView(footerLayout);
                }
                this.listView.addFooterView(footerLayout);
            }
        }
    }

    public void setPullToRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Pushes list content down through the header's space view, moves the refresh indicator by the
     * same amount, and gives the empty view a fresh top margin. The new params replace any other
     * layout rules on the empty view.
     */
    public void setTopContentInset(int topContentInset) {
        this.topContentInset = topContentInset;
        // The existing params are changed in place, so requestLayout is needed before the new
        // height takes effect.
        insetSpace.getLayoutParams().height = topContentInset;
        insetSpace.requestLayout();
        swipeRefreshLayout.setIndicatorInset(topContentInset);
        if (emptyView != null) {
            LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = topContentInset;
            emptyView.setLayoutParams(lp);
        }
    }

    public void setVerticalScrollBarEnabled(boolean enable) {
        listView.setVerticalScrollBarEnabled(enable);

    }

}

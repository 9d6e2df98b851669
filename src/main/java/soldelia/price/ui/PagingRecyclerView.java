/*
 * A RecyclerView that asks a PagingListener for more items once it can no longer scroll down,
 * while still passing scroll events to a caller's listener. setup installs an internal listener
 * through the superclass. setOnScrollListener is overridden to store the caller's listener, and
 * the internal listener forwards to it. loadingMore is set when a request fires, and the caller
 * must clear it through setIsLoadingMore before the next request can happen. Paging stays off
 * until setPagingEnabled(true).
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.PagingListener;

public class PagingRecyclerView extends DispatchSwipeRefreshRecyclerView {
    public PagingListener pagingListener;
    public boolean loadingMore;
    public boolean pagingEnabled;
    public OnScrollListener userScrollListener;
    public OnScrollListener scrollListener = new OnScrollListener() {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) being false means the bottom edge is reached. A list too
            // short to scroll also matches, on any scroll event.
            if (PagingRecyclerView.this.pagingEnabled && !PagingRecyclerView.this.loadingMore && !PagingRecyclerView.this.canScrollVertically(1) && PagingRecyclerView.this.pagingListener != null) {
                PagingRecyclerView.this.loadingMore = true;
                PagingRecyclerView.this.pagingListener.onLoadMore();
            }
            if (PagingRecyclerView.this.userScrollListener != null) {
                PagingRecyclerView.this.userScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PagingRecyclerView.this.userScrollListener != null) {
                PagingRecyclerView.this.userScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }
    };

    public PagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public PagingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @Override
    public void setup() {
        super.setup();
        this.loadingMore = false;
        this.pagingEnabled = false;
        // super is called so that this internal listener is not captured by the override below.
        super.setOnScrollListener(this.scrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public void setPagingListener(PagingListener listener) {
        this.pagingListener = listener;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /**
     * The screen clears this once its page has arrived, so the next end of list asks again.
     */
    public void setIsLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }
}

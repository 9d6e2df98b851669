package soldelia.price.messenger.ui.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A class that detects whether the user has been at the top or bottom of the RecyclerView.
 */
public final class RecyclerViewObserver implements LifecycleObserver {

    public final RecyclerView recyclerView;

    public final ScrollCallback listener;

    public final RecyclerView.OnScrollListener scrollListener;

    /**
     * The listener for the user behaviour of the RecyclerView
     */
    /** What a chat room hears of its message list: follow the bottom, show or hide the scroll button, load the product. */
    public interface Observer {
        void scrollToBottom();

        void showScrollButton();

        void hideScrollButton();

        void loadProductDetail();
    }

    public interface ScrollCallback {
        /**
         * User has reached the bottom of the list.
         */
        void onBottomReached();

        /**
         * Defined the loading logic of the pagination.
         */
        void onLoadMore();

        /**
         * User has reached the top of the list.
         */
        void onTopReached();

        /**
         * User is not at the bottom of the list but still scrolling.
         */
        void onNotAtBottom();
    }

    /**
     * A constructor of the Recycler observer class to keep notifying the user behaviour of the RecyclerView
     */
    public RecyclerViewObserver(RecyclerView recyclerView, ScrollCallback listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        // Callbacks come only from a LinearLayoutManager or a subclass. Any other manager produces
        // none.
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager rawlm = recyclerView.getLayoutManager();
                LinearLayoutManager lm = rawlm instanceof LinearLayoutManager ? (LinearLayoutManager) rawlm : null;
                if (lm == null) {
                    return;
                }

                // onTopReached fires only on an upward scroll, where dy is negative.
                if (lm.findFirstVisibleItemPosition() == 0 && dy < 0) {
                    listener.onTopReached();
                }

                // Without an adapter the bottom callbacks are skipped. The top check above still
                // runs.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    return;
                }

                // This runs on every scroll event, so onBottomReached and onLoadMore repeat while
                // it holds. The callback must ignore a load already in flight. With an empty
                // adapter the compared count is -1.
                if (lm.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    listener.onBottomReached();
                    listener.onLoadMore();
                } else {
                    listener.onNotAtBottom();
                }
            }
        };
    }

    /**
     * Runs on every ON_RESUME, paired with unregister on ON_PAUSE, once this object is added to a
     * Lifecycle. Both use the same listener instance.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void register() {
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void unregister() {
        this.recyclerView.removeOnScrollListener(this.scrollListener);
    }
}

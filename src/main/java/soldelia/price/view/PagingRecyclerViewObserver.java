/*
 * Attaches one scroll listener to a RecyclerView while the owning lifecycle is resumed and removes
 * it on pause, once this observer is added to a Lifecycle. The listener, built in the constructor,
 * reports scroll direction while the first item is fully visible and calls onReachEnd when the
 * last item is fully visible. Both events go to PagingListener. Lists whose layout manager is not
 * a LinearLayoutManager produce no callbacks.
 */
package soldelia.price.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class PagingRecyclerViewObserver implements LifecycleObserver {

    public final RecyclerView recyclerView;

    public final PagingListener listener;

    /**
     * One instance is kept so that unregister removes exactly the listener register added.
     */
    public final RecyclerView.OnScrollListener scrollListener;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void register() {
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void unregister() {
        this.recyclerView.removeOnScrollListener(this.scrollListener);
    }

    public PagingRecyclerViewObserver(RecyclerView recyclerView, PagingListener pagingListener) {
        this.recyclerView = recyclerView;
        this.listener = pagingListener;
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Subclasses such as GridLayoutManager pass this check; any other manager makes
                // the callback return without effect.
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    layoutManager = null;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager != null) {
                    // At the top of the list, report whether the user scrolls up
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        // A negative dy means the content moved toward the top. A dy of 0, as on a
                        // layout-only callback, reports false.
                        PagingRecyclerViewObserver.this.listener.onScrollDirection(dy < 0);
                    }
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        // Compares the last completely visible position with the last index, which is -1 for an empty adapter. The
                        // check runs on every scroll event, so onReachEnd can fire many times
                        // while the end stays reached.
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                            PagingRecyclerViewObserver.this.listener.onReachEnd();
                        }
                    }
                }
            }
        };
    }

    /**
     * Implemented by the owner of the list; both methods run on each matching scroll callback.
     */
    public interface PagingListener {
        void onReachEnd();

        void onScrollDirection(boolean scrollingUp);
    }
}

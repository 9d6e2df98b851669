/*
 * Callback interface with the single onLoadMore method, which fetches the next page.
 */
package soldelia.price.app;

/**
 * Told by PagingRecyclerView when its list can scroll no further down and paging is on, so the
 * screen loads its next page.
 */
public interface PagingListener {
    void onLoadMore();
}

package soldelia.price.app;

/**
 * The name some screens give PagingListener when they hand one to PagingRecyclerView.
 */
public interface OnPagingListener extends PagingListener {
}

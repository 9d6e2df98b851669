/*
 * Maps refresh() onto onRefresh, so an implementer writes only the pull-down handler.
 */
package soldelia.price.app.trade;

/** A pager page that reloads when pulled down; its pager's refresh() is the same reload. */
public interface RefreshListener extends Refreshable {
    void onRefresh();

    @Override
    default void refresh() {
        onRefresh();
    }
}

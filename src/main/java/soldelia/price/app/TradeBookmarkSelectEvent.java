/*
 * An immutable carrier: the item is set once in the constructor and read by the subscriber.
 */
package soldelia.price.app;

/** Posted when an item is tapped in the trade bookmarks: the bookmarks page opens the item. */
public class TradeBookmarkSelectEvent {
    public final soldelia.price.dto.TradeItem item;

    public TradeBookmarkSelectEvent(soldelia.price.dto.TradeItem item) {
        this.item = item;
    }
}

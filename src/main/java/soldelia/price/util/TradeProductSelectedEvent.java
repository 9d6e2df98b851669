/*
 * An immutable message holding only the tapped item's id, which receivers use to open its details.
 */
package soldelia.price.util;

/** Posted when a trade item is tapped in a list: the page showing the list opens its details. */
public class TradeProductSelectedEvent {
    public final String productId;

    public TradeProductSelectedEvent(String productId) {
        this.productId = productId;
    }
}

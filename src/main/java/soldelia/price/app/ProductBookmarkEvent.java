/*
 * An immutable EventBus message carrying the id of the product to open.
 */
package soldelia.price.app;

/** Posted when a product is tapped in the product bookmarks: the bookmarks page opens the product. */
public class ProductBookmarkEvent {
    public final String productId;

    public ProductBookmarkEvent(String productId) {
        this.productId = productId;
    }
}

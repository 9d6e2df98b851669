/*
 * Event object that carries only the id of the product whose reviews changed.
 */
package soldelia.price.app;

/** Posted when the reviews of a product changed (one was posted); the detail pager may reload it. */
public class ReviewCountEvent {
    public final String productId;

    public ReviewCountEvent(String productId) {
        this.productId = productId;
    }
}

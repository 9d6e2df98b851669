/*
 * An immutable EventBus message carrying the id of the changed product.
 */
package soldelia.price.app;

/** Posted when a product's data changed (e.g. a review was posted); its page reloads it. */
public class ProductUpdatedEvent {
    public final String productId;

    public ProductUpdatedEvent(String productId) {
        this.productId = productId;
    }
}

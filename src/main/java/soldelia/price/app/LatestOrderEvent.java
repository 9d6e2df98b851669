/*
 * Immutable carrier for one TEcomOrder; subscribers have to handle a null order.
 */
package soldelia.price.app;

import soldelia.price.dto.TEcomOrder;

/** Posted once by my orders with the newest order (null when there is none or the load failed). */
public class LatestOrderEvent {
    public final TEcomOrder order;

    public LatestOrderEvent(TEcomOrder order) {
        this.order = order;
    }
}

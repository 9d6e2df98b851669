/*
 * RxJava consumer that turns the loaded cart into the shop tab's badge count.
 */
package soldelia.price.app;

import io.reactivex.functions.Consumer;

import soldelia.price.dto.EcomCart;
import soldelia.price.util.NumberHelper;

/** The cart arrived: the shop tab's badge shows how many items it holds. */
public class CartCountConsumer implements Consumer<EcomCart> {
    private final EcomProductListMainFragment fragment;

    public CartCountConsumer(EcomProductListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(EcomCart cart) {
        // The total arrives as text and is parsed into cartCount before updateCartBadge runs,
        // since the badge reads that field.
        fragment.cartCount = NumberHelper.parseInt(cart.getTotalItemCount());
        fragment.updateCartBadge();
    }
}

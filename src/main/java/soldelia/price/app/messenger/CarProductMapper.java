/*
 * Picks the first product of a car product list reply for single-product lookups. A null or empty
 * list throws NoSuchElementException, which an Rx map turns into an error signal rather than a
 * value.
 */
package soldelia.price.app.messenger;

import java.util.NoSuchElementException;

import io.reactivex.functions.Function;
import soldelia.price.messenger.core.dto.CarChatProduct;
import soldelia.price.messenger.core.dto.CarProductList;

/**
 * The one car asked for; a reply without it fails.
 */
public final class CarProductMapper implements Function<CarProductList, CarChatProduct> {
    public static final CarProductMapper INSTANCE = new CarProductMapper();

    @Override
    public CarChatProduct apply(CarProductList list) {
        if (list.getProducts() == null || list.getProducts().isEmpty()) {
            throw new NoSuchElementException("No such car");
        }
        return list.getProducts().get(0);
    }
}

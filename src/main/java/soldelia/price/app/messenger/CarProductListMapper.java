/*
 * Maps a car product list reply to its products, giving an empty list for a null one so callers
 * can iterate without a check. One stateless instance is shared.
 */
package soldelia.price.app.messenger;

import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;
import soldelia.price.messenger.core.dto.CarChatProduct;
import soldelia.price.messenger.core.dto.CarProductList;

/**
 * The cars of the reply (none when it has none).
 */
public final class CarProductListMapper implements Function<CarProductList, List<CarChatProduct>> {
    public static final CarProductListMapper INSTANCE = new CarProductListMapper();

    @Override
    public List<CarChatProduct> apply(CarProductList list) {
        return list.getProducts() != null ? list.getProducts() : Collections.<CarChatProduct>emptyList();
    }
}

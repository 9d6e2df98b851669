/*
 * Replaces the list's request with the bookmarks endpoint and keeps CarListFragment's paging,
 * refresh and rows; the cars are read from the reply's product list.
 */
package soldelia.price.app.car.manage;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import soldelia.price.app.car.dto.ListCar;
import soldelia.price.app.car.dto.ListCarFavWrapper;
import soldelia.price.app.car.list.CarListFragment;
import soldelia.price.service.TPhoneService;

/** The member's bookmarked cars or parts (the argument "extra_category": "1" cars, "2" parts) in the car centre. */
public class CarFavouriteFragment extends CarListFragment {

    @Override
    protected Single<ListCar> request(TPhoneService service, int page) {
        Map<String, String> params = new HashMap<>();
        // The category comes from "extra_category", unlike the other lists' "extra_category_id"; a
        // missing one is sent as an empty string.
        params.put("category_id", getArguments() != null ? getArguments().getString("extra_category", "") : "");
        params.put("page_no", String.valueOf(page));
        return service.requestCar("list_bookmarks", params, ListCarFavWrapper.class).map(ListCarFavWrapper::getProductList);
    }
}

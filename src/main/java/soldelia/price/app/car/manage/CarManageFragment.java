/*
 * Replaces the list's request with the member's own cars endpoint, taking the category from the
 * arguments and the page from load; everything else is CarListFragment's.
 */
package soldelia.price.app.car.manage;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import soldelia.price.app.car.dto.ListCar;
import soldelia.price.app.car.dto.ListCarWrapper;
import soldelia.price.app.car.list.CarListFragment;
import soldelia.price.service.TPhoneService;

/** The member's own cars or parts (the argument "extra_category_id": "1" cars, "2" parts) in the car centre. */
public class CarManageFragment extends CarListFragment {

    @Override
    protected Single<ListCar> request(TPhoneService service, int page) {
        Map<String, String> params = new HashMap<>();
        // A missing argument or key is sent as an empty category_id rather than left out.
        params.put("category_id", getArguments() != null ? getArguments().getString("extra_category_id", "") : "");
        params.put("page_no", String.valueOf(page));
        return service.requestCar("list_my_cars", params, ListCarWrapper.class).map(ListCarWrapper::getListCar);
    }
}

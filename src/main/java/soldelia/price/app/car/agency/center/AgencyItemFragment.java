/*
 * Supplies CarListFragment's page request as a list_cars call. Its parameters are the agency id
 * from the host activity's intent, the category from the arguments and the page number, and the
 * reply is unwrapped to its ListCar.
 */
package soldelia.price.app.car.agency.center;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import soldelia.price.app.car.dto.ListCar;
import soldelia.price.app.car.dto.ListCarWrapper;
import soldelia.price.app.car.list.CarListFragment;
import soldelia.price.service.TPhoneService;

/** The cars ("extra_category_id" "1") or parts ("2") of the agency its host's intent names ("extra_agency_id"). */
public class AgencyItemFragment extends CarListFragment {

    /** Where the list is shown, for tracking ("a": the agency's page). */
    public String sourceTag;

    @Override
    protected Single<ListCar> request(TPhoneService service, int page) {
        Map<String, String> params = new HashMap<>();
        // Read from the host activity's intent, not from the arguments, so this needs an attached
        // activity; requireActivity throws otherwise.
        params.put("agency_id", requireActivity().getIntent().getStringExtra("extra_agency_id"));
        // With no arguments or no category, category_id is sent empty.
        params.put("category_id", getArguments() != null ? getArguments().getString("extra_category_id", "") : "");
        params.put("page_no", String.valueOf(page));
        return service.requestCar("list_cars", params, ListCarWrapper.class).map(ListCarWrapper::getListCar);
    }
}

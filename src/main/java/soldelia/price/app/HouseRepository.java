package soldelia.price.app;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import soldelia.price.app.house.dto.HouseTab;
import soldelia.price.app.house.dto.ListHouseTabWrapper;
import soldelia.price.service.TPhoneService;

/** The property API as the house screens call it: the channel's tabs. */
public class HouseRepository {

    /** Sends one request; the reply goes to the listener, a failure to the error listener. */
    public interface Request<T> {
        void request(Response.Listener<T> listener, Response.ErrorListener errorListener);
    }

    /** A tab list reply's tabs (none when the reply holds none). */
    public static final Function<ListHouseTabWrapper, List<HouseTab>> TabListMapper =
            wrapper -> wrapper.getTabs() != null ? wrapper.getTabs() : new ArrayList<>();

    public final TPhoneService phoneService;

    /** The property channel's tabs, one per house category. */
    public final Request<ListHouseTabWrapper> tabsRequest;

    public HouseRepository(TPhoneService phoneService) {
        this.phoneService = phoneService;
        this.tabsRequest = (listener, errorListener) ->
                phoneService.requestProperty("list_index_custom_house", null, ListHouseTabWrapper.class, listener, errorListener);
    }
}

/*
 * Holds the service and paging values for the member's property centre, together with a mapper
 * that takes the publisher block out of a my-houses reply.
 */
package soldelia.price.app.house.manage;

import io.reactivex.functions.Function;
import soldelia.price.app.house.dto.HouseMyListWrapper;
import soldelia.price.app.house.dto.HousePublisher;
import soldelia.price.service.TPhoneService;

/** The member's property centre: who publishes (agent or owner), read with the first page of the member's houses. */
public class HouseCenterRepository {

    /** A my-houses reply's publisher block. */
    public static final class PublisherMapper implements Function<HouseMyListWrapper, HousePublisher> {
        /**
         * Has no state, so one instance is shared.
         */
        public static final PublisherMapper INSTANCE = new PublisherMapper();

        @Override
        public HousePublisher apply(HouseMyListWrapper wrapper) {
            return wrapper.getPublisher();
        }
    }

    public final TPhoneService service;

    /**
     * Starts at the first page, with 10 houses per page.
     */
    public int page = 1;

    public int pageSize = 10;

    public HouseCenterRepository(TPhoneService service) {
        this.service = service;
    }
}

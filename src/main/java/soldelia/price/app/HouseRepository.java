package soldelia.price.app;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import soldelia.price.app.house.dto.House;
import soldelia.price.app.house.dto.HouseMyListWrapper;
import soldelia.price.app.house.dto.ListHouse;
import soldelia.price.app.house.dto.HouseTab;
import soldelia.price.app.house.dto.ListHouseTabWrapper;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.HouseDetailWrapper;
import soldelia.price.service.TPhoneService;

import com.android.volley.toolbox.RequestFuture;
import java.util.Collections;

/** The property API as the house screens call it: the channel's tabs, a house's detail and bookmark, the member's houses. */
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

    /** The house a detail screen shows, and its detail once loaded. */
    public String houseId;

    public House internalHouseDetail;

    /** The member's own houses loaded so far and the next page to ask for. */
    public final ArrayList<House> houses = new ArrayList<>();

    public int page = 1;

    public HouseRepository(TPhoneService phoneService, String houseId) {
        this(phoneService);
        this.houseId = houseId;
    }

    public HouseRepository(TPhoneService phoneService) {
        this.phoneService = phoneService;
        this.tabsRequest = (listener, errorListener) ->
                phoneService.requestProperty("list_index_custom_house", null, ListHouseTabWrapper.class, listener, errorListener);
    }

    /** Loads the house's detail (to be subscribed on a background thread) and keeps it. */
    public Single<HouseDetailWrapper> getHouseDetail() {
        return Single.fromCallable(() -> {
            RequestFuture<HouseDetailWrapper> future = RequestFuture.newFuture();
            phoneService.requestProperty("house_detail", Collections.singletonMap("house_id", houseId), HouseDetailWrapper.class, future, future);
            HouseDetailWrapper wrapper = future.get();
            internalHouseDetail = wrapper.getHouse();
            return wrapper;
        });
    }

    /** After a bookmark was added or removed, the kept detail holds the new state. */
    public Function<TStatus, TStatus> BookmarkMapper() {
        return status -> {
            internalHouseDetail.setBookMarked(HouseBookmark.bookmarked(internalHouseDetail) ? "0" : "1");
            return status;
        };
    }

    /**
     * Loads the next page of the member's own houses (to be subscribed on a background thread):
     * the list given holds all pages loaded so far.
     */
    public Single<ListHouse> fetchHouses() {
        return Single.fromCallable(() -> {
            RequestFuture<HouseMyListWrapper> future = RequestFuture.newFuture();
            phoneService.findMyHouses(future, future, String.valueOf(page), "10");
            ListHouse list = future.get().getListHouse();
            if (list.getHouses() != null) {
                houses.addAll(list.getHouses());
            }
            page++;
            return new ListHouse(list.getPageNo(), new ArrayList<>(houses), list.getTotal(), list.getHasMoreItem());
        });
    }
}

package soldelia.price.app.house.list;

import com.android.volley.toolbox.RequestFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import soldelia.price.app.house.dto.House;
import soldelia.price.app.house.dto.ListHouse;
import soldelia.price.dto.ListHousesWrapper;
import soldelia.price.service.TPhoneService;

/**
 * The property search a list screen shows: its query (category tab, keyword, sort, page), the
 * houses loaded so far, and the events that make the list start again from its first page.
 */
public class HouseFilterRepository {

    /** What the next page is asked for with. */
    public static final class Query {
        public int page = 1;
        public String indexId = "";
        public String keyword = "";
        public String sort = "";
    }

    public final Query query = new Query();

    public final List<House> loadedItems = new ArrayList<>();

    public final PublishSubject<Object> filterChanges = PublishSubject.create();

    public final PublishSubject<Object> optionSelections = PublishSubject.create();

    public final PublishSubject<String> keywordSubmissions = PublishSubject.create();

    private final TPhoneService phoneService;

    public HouseFilterRepository(TPhoneService phoneService, String indexId) {
        this.phoneService = phoneService;
        this.query.indexId = indexId != null ? indexId : "";
    }

    /**
     * Loads the query's page (to be subscribed on a background thread): the reply's houses are added
     * to the loaded ones, the list given holds all of them, and the next call asks for the next page.
     */
    public Observable<ListHouse> loadHouses() {
        return Observable.fromCallable(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("index_id", query.indexId);
            params.put("keyword", query.keyword);
            params.put("sort", query.sort);
            params.put("page_no", String.valueOf(query.page));
            RequestFuture<ListHousesWrapper> future = RequestFuture.newFuture();
            phoneService.requestProperty("list_houses", params, ListHousesWrapper.class, future, future);
            ListHouse page = future.get().getHouses();
            if (page.getHouses() != null) {
                loadedItems.addAll(page.getHouses());
            }
            query.page++;
            return new ListHouse(page.getPageNo(), new ArrayList<>(loadedItems), page.getTotal(), page.getHasMoreItem());
        });
    }
}

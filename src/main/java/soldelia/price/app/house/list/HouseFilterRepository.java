/*
 * Holds one list screen's search state and the RxJava subjects that screens use to tell each other
 * about it. loadHouses pages through the server with the mutable query, adding each reply's houses
 * to loadedItems and advancing query.page. applyFilter, addSearchItem and the sort dialog change
 * the query or filter and then emit on the subjects, so subscribers always see the new state.
 * countFor and filterParams turn a filter's selected options into request parameters. The network
 * calls block on Volley futures, so the returned streams must be subscribed off the main thread.
 */
package soldelia.price.app.house.list;

import com.android.volley.toolbox.RequestFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import soldelia.price.app.house.dto.House;
import soldelia.price.app.house.dto.ListHouse;
import soldelia.price.app.house.dto.ListHouseAutoCompleteWrapper;
import soldelia.price.app.house.dto.ListHouseTotalWrapper;
import soldelia.price.app.house.dto.ListPropertyFilter;
import soldelia.price.app.house.dto.ListPropertyFilterWrapper;
import soldelia.price.base.dto.TOption;
import soldelia.price.dto.ListHousesWrapper;
import soldelia.price.dto.TProductFilterGroup;
import soldelia.price.dto.TSearchSuggestionItem;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.CrashLogger;

/**
 * The property search a list screen shows: its query (category tab, keyword, sort, filter, page),
 * the houses loaded so far, and the events that make the list start again from its first page; on
 * the search screen also the filter, its result count, the suggestions and the recent searches.
 */
public class HouseFilterRepository {

    /** What the next page is asked for with. */
    public static final class Query {
        /**
         * Starts at 1 and goes up by one after every loadHouses call, whether or not the reply
         * held any houses.
         */
        public int page = 1;
        public String indexId = "";
        public String keyword = "";
        public String sort = "";
    }

    public final Query query = new Query();

    /**
     * Grows with every page loaded; loadHouses emits a copy of it, never the list itself.
     */
    public final List<House> loadedItems = new ArrayList<>();

    /**
     * Emitted by applyFilter with the filter just applied.
     */
    public final PublishSubject<Object> filterChanges = PublishSubject.create();

    /**
     * Emitted by the sort dialog after it has set query.sort.
     */
    public final PublishSubject<TOption> optionSelections = PublishSubject.create();

    /**
     * Emitted by addSearchItem with the trimmed keyword, which may be empty.
     */
    public final PublishSubject<String> keywordSubmissions = PublishSubject.create();

    /** The filter applied, the count asked for again, the total of the last page loaded. */
    public final PublishSubject<ListPropertyFilter> filterUpdates = PublishSubject.create();

    /**
     * Emitted by addSearchItem after keywordSubmissions.
     */
    public final PublishSubject<Object> refreshRequests = PublishSubject.create();

    /**
     * Emitted by loadHouses with each reply's total, when the reply has one.
     */
    public final PublishSubject<Integer> resultCount = PublishSubject.create();

    /** The suggestions for the text typed, and the one picked. */
    public final PublishSubject<List<TSearchSuggestionItem>> suggestions = PublishSubject.create();

    /**
     * The fragments emit here just before they call addSearchItem.
     */
    public final PublishSubject<TSearchSuggestionItem> suggestionSelections = PublishSubject.create();

    /** The text being typed (the suggestions are for it). */
    public String typedText = "";

    /**
     * Only stores the text; it emits nothing.
     */
    public final Consumer<String> queryRelay = text -> typedText = text;

    /** The filter applied ("ros" rent or sell, "aoc" apartment or commercial), null until loaded. */
    public ListPropertyFilter filter;

    /**
     * Set by applyFilter from the filter's "ros" parameter, or "" when no group with that field
     * has a selection.
     */
    public String sortType = "";

    public boolean refreshing;

    /** The keywords searched, newest first, kept while the app runs. */
    static final List<String> RECENT_SEARCHES = new ArrayList<>();

    /**
     * Sends every property request this repository makes.
     */
    private final TPhoneService phoneService;

    /** A sort type's options: "r" rent, "s" sell, "a" both. */
    public static final class Option {
        /**
         * One of "r", "s" or "a", as chosen by findOption.
         */
        public final String sortKey;

        Option(String sortKey) {
            this.sortKey = sortKey;
        }
    }

    /**
     * Gives an empty list when the reply's autocomplete block or its suggestions are null, so
     * subscribers never get null.
     */
    public static final Function<ListHouseAutoCompleteWrapper, List<TSearchSuggestionItem>> ResponseMapper = wrapper ->
            wrapper.getListAutoComplete() != null && wrapper.getListAutoComplete().getSuggestions() != null
                    ? wrapper.getListAutoComplete().getSuggestions() : new ArrayList<>();

    /**
     * Only logs the error; the stream that failed still ends.
     */
    public static final Consumer<Throwable> ErrorSubscriber = CrashLogger::log;

    /** Hands the suggestions to the repository's screen. */
    public static final class ResultSubscriber implements Consumer<List<TSearchSuggestionItem>> {
        private final HouseFilterRepository repository;

        public ResultSubscriber(HouseFilterRepository repository) {
            this.repository = repository;
        }

        @Override
        public void accept(List<TSearchSuggestionItem> items) {
            // Passes the list on unchanged.
            repository.suggestions.onNext(items);
        }
    }

    /** The filter already loaded, if any. */
    public static final class DeferredLocalFilter implements Callable<MaybeSource<ListPropertyFilter>> {
        private final HouseFilterRepository repository;

        public DeferredLocalFilter(HouseFilterRepository repository) {
            this.repository = repository;
        }

        @Override
        public MaybeSource<ListPropertyFilter> call() {
            // Reads the field each time it is called, and completes empty rather than with an
            // error when no filter is loaded yet.
            return repository.filter != null ? Maybe.just(repository.filter) : Maybe.empty();
        }
    }

    /** The filter from the server, kept once loaded. */
    public static final class DeferredRemoteFilter implements Callable<MaybeSource<ListPropertyFilter>> {
        private final HouseFilterRepository repository;

        public DeferredRemoteFilter(HouseFilterRepository repository) {
            this.repository = repository;
        }

        @Override
        public MaybeSource<ListPropertyFilter> call() {
            // Blocks with no time limit. A null getFilters result leaves filter null and makes the
            // Maybe complete empty.
            return Maybe.fromCallable(() -> {
                RequestFuture<ListPropertyFilterWrapper> future = RequestFuture.newFuture();
                repository.phoneService.requestProperty("list_property_filter", null, ListPropertyFilterWrapper.class, future, future);
                // Stored on the repository, so DeferredLocalFilter returns it from then on.
                repository.filter = future.get().getFilters();
                return repository.filter;
            });
        }
    }

    public HouseFilterRepository(TPhoneService phoneService, String indexId) {
        this.phoneService = phoneService;
        // A null index id becomes "", so the request never carries null.
        this.query.indexId = indexId != null ? indexId : "";
    }

    /**
     * Loads the query's page (to be subscribed on a background thread): the reply's houses are added
     * to the loaded ones, the list given holds all of them, and the next call asks for the next page.
     */
    public Observable<ListHouse> loadHouses() {
        // Runs once for each subscription, so every subscription loads the next page.
        return Observable.fromCallable(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("index_id", query.indexId);
            params.put("keyword", query.keyword);
            params.put("sort", query.sort);
            params.put("page_no", String.valueOf(query.page));
            // Added last, so a filter field with the same name as index_id, keyword, sort or
            // page_no replaces that value.
            params.putAll(filterParams(filter));
            RequestFuture<ListHousesWrapper> future = RequestFuture.newFuture();
            phoneService.requestProperty("list_houses", params, ListHousesWrapper.class, future, future);
            ListHouse page = future.get().getHouses();
            // A reply with no house list adds nothing, but the page still advances.
            if (page.getHouses() != null) {
                loadedItems.addAll(page.getHouses());
            }
            query.page++;
            if (page.getTotal() != null) {
                // A total that is not a whole number throws here, after the houses were added and
                // the page advanced, and the Observable ends with that error.
                resultCount.onNext(Integer.valueOf(page.getTotal()));
            }
            // The list is all houses so far, while the page number, total and more-flag are this
            // reply's. For example, two pages of 10 houses give a second emission with 20 houses
            // and the second page's number.
            return new ListHouse(page.getPageNo(), new ArrayList<>(loadedItems), page.getTotal(), page.getHasMoreItem());
        });
    }

    public Option findOption(String type) {
        // "r" or "1001" gives "r", and "s" or "1002" gives "s"; anything else, null included,
        // gives "a". Each call returns a new Option.
        return new Option("r".equals(type) || "1001".equals(type) ? "r" : "s".equals(type) || "1002".equals(type) ? "s" : "a");
    }

    /** Searches with this filter from the first page. */
    public void applyFilter(ListPropertyFilter applied) {
        // filter and sortType are set before anything is emitted, so subscribers read the new
        // values.
        filter = applied;
        // Comes from a group whose field is "ros". With several options selected it holds their
        // ids joined by commas, for example "r,s".
        String ros = filterParams(applied).get("ros");
        sortType = ros != null ? ros : "";
        filterUpdates.onNext(applied);
        filterChanges.onNext(applied);
    }

    /** Searches this keyword (kept among the recent searches) from the first page. */
    public void addSearchItem(TSearchSuggestionItem item) {
        // A null full name searches "", and surrounding spaces are dropped.
        String keyword = item.getFullName() != null ? item.getFullName().trim() : "";
        query.keyword = keyword;
        // Removing before inserting keeps each keyword once, now at the front: [b, a] and a search
        // for a gives [a, b]. An empty keyword is not stored, but it is still emitted.
        if (!keyword.isEmpty()) {
            RECENT_SEARCHES.remove(keyword);
            RECENT_SEARCHES.add(0, keyword);
        }
        keywordSubmissions.onNext(keyword);
        refreshRequests.onNext(keyword);
    }

    public Observable<List<String>> loadSuggestions() {
        // A snapshot, so later searches do not change a list that has already been emitted.
        return Observable.just(new ArrayList<>(RECENT_SEARCHES));
    }

    /** How many houses the query's tab and keyword with this filter find (to be subscribed on a background thread). */
    public Single<Integer> countFor(ListPropertyFilter counted) {
        return Single.fromCallable(() -> {
            // Counts with the filter passed in, not the applied one, and sends no sort or page.
            // index_id and keyword are put after the filter's parameters here, so they win over
            // filter fields with the same names.
            Map<String, String> params = filterParams(counted);
            params.put("index_id", query.indexId);
            params.put("keyword", query.keyword);
            RequestFuture<ListHouseTotalWrapper> future = RequestFuture.newFuture();
            phoneService.requestProperty("list_property_total", params, ListHouseTotalWrapper.class, future, future);
            return Integer.valueOf(future.get().getListHouseTotal().getTotal());
        });
    }

    /** A filter's choices as request parameters: each group's field with its selected ids, and "aoc". */
    static Map<String, String> filterParams(ListPropertyFilter chosen) {
        // Returns a new map on every call, so callers can add to it freely; a null filter gives an
        // empty map.
        Map<String, String> params = new HashMap<>();
        if (chosen == null) {
            return params;
        }
        if (chosen.getAocChoice() != null && !chosen.getAocChoice().isEmpty()) {
            params.put("aoc", chosen.getAocChoice());
        }
        // A null group list means only "aoc" can be set.
        for (TProductFilterGroup group : chosen.getCombined() != null ? chosen.getCombined() : new ArrayList<TProductFilterGroup>()) {
            if (group.getField() != null && group.getSelections() != null && !group.getSelections().isEmpty()) {
                // The selected ids are joined with commas in the selection map's key order, for
                // example "1,3". Groups with no field or no selection are skipped, and a later
                // group with the same field replaces an earlier one.
                params.put(group.getField(), String.join(",", group.getSelections().keySet()));
            }
        }
        return params;
    }
}

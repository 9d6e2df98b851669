/*
 * Holds the state of one car search and the LiveData that screens observe. search and loadFilters
 * fetch suggestions and filters on an IO thread and publish them on the main thread, only logging
 * failures. selectSuggestion and selectFilter change the criteria and set showCarList to true,
 * after which the list asks params for each page.
 */
package soldelia.price.app.car.list;

import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.car.dto.ListCarAutoCompleteWrapper;
import soldelia.price.app.car.dto.ListCarFilter;
import soldelia.price.app.car.dto.ListCarFilterWrapper;
import soldelia.price.dto.TSearchSuggestionItem;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.CrashLogger;

/**
 * The car search: the words, type, section and filter choices it searches with, the suggestions
 * for the words being typed, the filters to choose from; a chosen suggestion or filter shows the
 * cars.
 */
public final class CarSearchRepository {
    public final TPhoneService service;
    /**
     * query, ptype and sectionId start from the constructor and may be null; a chosen suggestion
     * replaces query.
     */
    public String query;
    public String ptype;
    public String sectionId;
    /** The chosen filter of each filter group (group id to filter id). */
    public final Map<String, String> filters = new HashMap<>();
    public final MutableLiveData<List<TSearchSuggestionItem>> suggestions = new MutableLiveData<>();
    public final MutableLiveData<ListCarFilter> filterList = new MutableLiveData<>();
    public final MutableLiveData<String> searchText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showCarList = new MutableLiveData<>();

    public CarSearchRepository(TPhoneService service, String query, String ptype, String sectionId) {
        this.service = service;
        this.query = query;
        this.ptype = ptype;
        this.sectionId = sectionId;
    }

    /** The suggestions for the words typed. */
    public void search(String text) {
        // Each call makes its own request and whichever reply arrives last sets suggestions; a
        // failure is only logged and leaves the earlier suggestions in place.
        service.requestCar("autocomplete", Collections.singletonMap("keyword", text), ListCarAutoCompleteWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> suggestions.setValue(wrapper.getSuggestions()), CrashLogger::log);
    }

    /** Searches the suggestion's words. */
    public void selectSuggestion(TSearchSuggestionItem item) {
        // The suggestion's full name becomes both the query and the text shown in the box before
        // the list is told to show.
        query = item.getFullName();
        searchText.setValue(query);
        // setValue(true) notifies observers even when the value is already true, so every choice
        // triggers a new load.
        showCarList.setValue(true);
    }

    public void loadFilters() {
        service.requestCar("list_filters", null, ListCarFilterWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> filterList.setValue(wrapper.getFilters()), CrashLogger::log);
    }

    /** Chooses a filter of a group (or leaves the group free with null) and shows the cars. */
    public void selectFilter(String groupId, String filterId) {
        // A null filter id clears the group's choice and any other id replaces it, so a group
        // never holds more than one choice.
        if (filterId == null) {
            filters.remove(groupId);
        } else {
            filters.put(groupId, filterId);
        }
        showCarList.setValue(true);
    }

    /** The car list request's parameters for page {@code page}. */
    public Map<String, String> params(int page) {
        // Each call builds a fresh map, so criteria changed since the last page apply to the next
        // one; a null criterion is sent as an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", query != null ? query : "");
        params.put("ptype", ptype != null ? ptype : "");
        params.put("section_id", sectionId != null ? sectionId : "");
        for (Map.Entry<String, String> filter : filters.entrySet()) {
            // Each chosen filter becomes its own key: group "5" with filter "12" adds filter_5=12.
            params.put("filter_" + filter.getKey(), filter.getValue());
        }
        params.put("page_no", String.valueOf(page));
        return params;
    }
}

/*
 * Turns what the user types into the rows shown under the search box. Box text arrives on the
 * repository's subject, is debounced and handed to load on the main thread. load stores the
 * trimmed text in query and asks for hot searches when it is empty, or suggestions otherwise. Each
 * answer reaches rows only if query still equals the text it was asked for. The subscription lives
 * until onCleared disposes it.
 */
package soldelia.price.app.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import soldelia.price.app.BaseSearchFragment.SearchType;
import soldelia.price.app.R;
import soldelia.price.dto.SearchItem;
import soldelia.price.dto.TListHotSearchWrapper;
import soldelia.price.dto.TListSearchSuggestionWrapper;
import soldelia.price.dto.TSearchSuggestion;
import soldelia.price.dto.TSearchSuggestionItem;
import soldelia.price.util.AppConfigStore;
import soldelia.price.util.SearchHistory;

/**
 * State of the search screen for one search type: the box's hint (the type's placeholder in the
 * app config) and the rows under the box. With an empty box the rows are the type's hot searches
 * and the recent searches; with text, the suggestions for it.
 */
public class SacViewModel extends ViewModel {

    /** One row under the search box: a section title, or a query to search. */
    public static final class Row {
        public final String text;
        /**
         * Set for the hot, recent and suggestion-group headers; rows with this false carry the
         * text to search for.
         */
        public final boolean title;

        Row(String text, boolean title) {
            this.text = text;
            this.title = title;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public final MutableLiveData<String> hint = new MutableLiveData<>();
    public final MutableLiveData<List<Row>> rows = new MutableLiveData<>();
    public final SacRepository repository = new SacRepository();

    /**
     * The application context, so the view model never holds an activity; it is used for strings,
     * config and history.
     */
    private final Context context;
    private final SearchType searchType;
    private final Disposable queries;
    /**
     * The trimmed text of the latest load, starting empty; answers for any other text are dropped.
     */
    private String query = "";

    public SacViewModel(Context context, SearchType searchType) {
        this.context = context.getApplicationContext();
        this.searchType = searchType;
        hint.setValue(AppConfigStore.getSearchHint(this.context, searchType));
        // Only text left unchanged for 250 ms is loaded: typing "ph" then "pho" within that time
        // loads just "pho". Results are delivered on the main thread, which LiveData.setValue
        // requires.
        queries = repository.querySubject.debounce(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::load);
        // The first rows, the hot and recent searches, are asked for at once without waiting for
        // the subject.
        load("");
    }

    private void load(String text) {
        query = text == null ? "" : text.trim();
        // Captured so each callback can compare it with query when its answer comes; if the text
        // changed in the meantime, the stale answer is ignored.
        final String asked = query;
        if (asked.isEmpty()) {
            repository.loadHotSearches(new Response.Listener<TListHotSearchWrapper>() {
                @Override
                public void onResponse(TListHotSearchWrapper response) {
                    if (asked.equals(query)) {
                        rows.setValue(hotAndRecentRows(hotSearches(response)));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (asked.equals(query)) {
                        // When the hot-search request fails, the recent searches are still shown.
                        rows.setValue(hotAndRecentRows(null));
                    }
                }
            });
        } else {
            repository.loadSuggestions(asked, new Response.Listener<TListSearchSuggestionWrapper>() {
                @Override
                public void onResponse(TListSearchSuggestionWrapper response) {
                    if (asked.equals(query)) {
                        rows.setValue(suggestionRows(response));
                    }
                }
            }, null);
        }
    }

    /**
     * Picks the wrapper's list for this screen's search type; any type not named here gets the
     * general list.
     */
    private List<SearchItem> hotSearches(TListHotSearchWrapper wrapper) {
        switch (searchType) {
            case EC:
                return wrapper.getListHotSearchEc();
            case TRADE:
                return wrapper.getListHotSearchTrade();
            case NEWS:
                return wrapper.getListHotSearchNews();
            case MERCHANT:
                return wrapper.getListHotSearchMerchant();
            default:
                return wrapper.getListHotSearch();
        }
    }

    /**
     * Two hot keywords and one past query give [hot title, k1, k2, recent title, q1]. A section
     * with no entries gets no title, so when both are empty the list is empty.
     */
    private List<Row> hotAndRecentRows(List<SearchItem> hot) {
        List<Row> list = new ArrayList<>();
        if (hot != null && !hot.isEmpty()) {
            list.add(new Row(context.getString(R.string.pr_search_hot), true));
            for (SearchItem item : hot) {
                list.add(new Row(item.getKeyword(), false));
            }
        }
        List<String> recent = SearchHistory.getInstance(context).history;
        if (!recent.isEmpty()) {
            list.add(new Row(context.getString(R.string.pr_search_prevsearch), true));
            for (String q : recent) {
                list.add(new Row(q, false));
            }
        }
        return list;
    }

    private List<Row> suggestionRows(TListSearchSuggestionWrapper wrapper) {
        List<Row> list = new ArrayList<>();
        // Null lists and null groups are skipped; a group with items always gets its title row,
        // even if none of its items has a full name.
        if (wrapper.getListSearchSuggestion() != null && wrapper.getListSearchSuggestion().getSuggestions() != null) {
            for (TSearchSuggestion suggestion : wrapper.getListSearchSuggestion().getSuggestions()) {
                if (suggestion == null || suggestion.getItems() == null) {
                    continue;
                }
                list.add(new Row(suggestion.getTitle(), true));
                for (TSearchSuggestionItem item : suggestion.getItems()) {
                    if (!TextUtils.isEmpty(item.getFullName())) {
                        list.add(new Row(item.getFullName(), false));
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected void onCleared() {
        // Stops the debounced subscription, so the subject no longer calls load on this cleared
        // view model.
        queries.dispose();
    }
}

/*
 * Connects the search screen to the API. The view model pushes the box text into the subject and
 * asks here for hot searches or suggestions, and the answers come back through the Volley
 * listeners it passes in.
 */
package soldelia.price.app.search;

import com.android.volley.Response;

import io.reactivex.subjects.PublishSubject;

import soldelia.price.dto.TListHotSearchWrapper;
import soldelia.price.dto.TListSearchSuggestionWrapper;
import soldelia.price.service.TPhoneService;

/**
 * The search screen's source: the text typed into the box ({@link #querySubject}), the hot
 * searches and the suggestions for a text from the API.
 */
public class SacRepository {

    /** Every text the search box holds, as it is typed. */
    public final PublishSubject<String> querySubject = PublishSubject.create();

    public void loadHotSearches(Response.Listener<TListHotSearchWrapper> listener, Response.ErrorListener errorListener) {
        TPhoneService.getInstance(this).listHotSearches(listener, errorListener);
    }

    /** Suggestions of all kinds ("A") for {@code query}. */
    public void loadSuggestions(String query, Response.Listener<TListSearchSuggestionWrapper> listener,
                                Response.ErrorListener errorListener) {
        // Volley drops every queued request tagged with this object before the new request is
        // made, so requests for earlier texts that carry that tag cannot answer.
        TPhoneService.getRequestQueue().cancelAll(this);
        TPhoneService.getInstance(this).listSearchSuggestions(listener, errorListener, query, "A", "", "");
    }
}

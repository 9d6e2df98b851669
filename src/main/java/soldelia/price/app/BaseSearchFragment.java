/*
 * Adds a toolbar search field to a fragment, with a popup list of suggestion rows under the
 * toolbar: hot keywords and search history while the text is empty, and server suggestions while
 * the user types. Each text change cancels requests tagged with requestTag and then asks
 * TPhoneService for suggestions or hot searches. The Volley listeners turn each response into
 * SuggestionItem rows and pass them to updateSuggestions, which refills SearchAdapter and shows or
 * dismisses the popup. Every way of starting a search (submit, row tap, hot-keyword tap) collapses
 * the action view, calls prepareForSearch, sends a results screen view, calls performSearch and
 * records the query in SearchHistory. onActivityCreated must run first to build the popup and
 * adapter, and bindSearchView must run to find the text field; the flags searchExpanded and
 * querySubmitted decide whether a delayed popup show still goes ahead.
 */
package soldelia.price.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soldelia.price.dto.SearchItem;
import soldelia.price.dto.TListHotSearchWrapper;
import soldelia.price.dto.TListSearchSuggestionWrapper;
import soldelia.price.dto.TSearchSuggestion;
import soldelia.price.dto.TSearchSuggestionItem;
import soldelia.price.fragment_interface.ToolBarManager;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.GAHelper;

import soldelia.price.util.AppConfigStore;
import soldelia.price.util.AppUtils;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.ChatNavigator;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.FeatureGate;
import soldelia.price.util.SearchHistory;
import soldelia.price.util.SearchNavigator;

/**
 * Base fragment for screens with a search action; it reacts to the action view expanding and
 * collapsing through OnActionExpandListener, registered in bindSearchView.
 */
public class BaseSearchFragment extends BaseFragment
        implements
        MenuItemCompat.OnActionExpandListener {

    /**
     * Set by bindSearchView and null until the menu is built; onStop and onBackPressed check it
     * for null before collapsing it.
     */
    public MenuItem searchMenuItem;

    private final String logTag = getClass().getName();

    /**
     * The text field inside the SearchView, found by id in bindSearchView; it stays null if that
     * lookup fails, which is why the hint code checks it.
     */
    private SearchView.SearchAutoComplete searchAutoComplete;
    /**
     * Null until onActivityCreated; updateSuggestions returns early while it is null, so responses
     * that arrive before then are dropped.
     */
    private SearchAdapter       searchAdapter;
    private ListPopupWindow     popupWindow;
    /**
     * Last hot-search response; once set, clearing the text reuses it instead of requesting again,
     * and getHotSearchItems returns null until it arrives.
     */
    private TListHotSearchWrapper hotSearchWrapper;
    /**
     * True only between expand and collapse; onQueryTextChange ignores text while it is false, and
     * the delayed popup show checks it again when it runs.
     */
    private boolean searchExpanded = false;
    /**
     * Server suggestion groups from the latest response, replaced on each one.
     */
    private List<TSearchSuggestion> suggestions;

    /**
     * Identity tag attached to every request made here, so cancelAll(requestTag) drops only this
     * fragment's pending requests and their listeners are not called.
     */
    private final Object requestTag = new Object();
    /**
     * Set on submit and reset on expand; stops a popup show that is still waiting on its 400 ms
     * delay from reopening the list after a search has started.
     */
    private boolean querySubmitted = false;
    /**
     * Chooses which hot-search list is shown and which type code and source value performSearch
     * sends; changed through setSearchType.
     */
    protected SearchType searchType = SearchType.PRODUCT;

    /**
     * Each value maps to a one-letter code through searchTypeToCode and back through
     * codeToSearchType.
     */
    public enum SearchType {
        PRODUCT,
        EC,
        TRADE,
        MERCHANT,
        NEWS,
    }



    private BroadcastReceiver recentSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the empty-text rows from the current type's hot list plus the history as it
            // stands now.
            updateSuggestions(buildSuggestionRows(getHotSearchItems()));
        }
    };

    private BroadcastReceiver hintReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast can arrive before the field exists or after the fragment has detached,
            // so both are checked before the hint is reset.
            if (null != searchAutoComplete && null != getActivity()) {
                searchAutoComplete.setHint(getSearchHint());
            }
        }
    };

    private Response.Listener<TListHotSearchWrapper> hotSearchListener = new Response.Listener<TListHotSearchWrapper>() {
        @Override
        public void onResponse(TListHotSearchWrapper wrapper) {
            // Null responses and responses that arrive after the fragment has detached are
            // ignored, so the cache is only replaced by a real result.
            if (null != getActivity() && wrapper != null) {
                hotSearchWrapper = wrapper;
                updateSuggestions(buildSuggestionRows(getHotSearchItems()));
            }
        }
    };

    private Response.Listener<TListSearchSuggestionWrapper> suggestionListener = new Response.Listener<TListSearchSuggestionWrapper>() {
        @Override
        public void onResponse(TListSearchSuggestionWrapper result) {
            // Flattens groups into rows: each non-null group with items adds a title row, then one
            // row per item. A group typed "product" gives TYPE_SUGGEST_PRODUCT rows and any other
            // type gives shop rows, so groups product(2 items) and shop(1 item) give 5 rows:
            // title, product, product, title, shop.
            if (null != getActivity() && result != null && result.getListSearchSuggestion() != null) {
                suggestions = result.getListSearchSuggestion().getSuggestions();

                List<SuggestionItem> suggestionItems = new ArrayList<>();
                for (TSearchSuggestion suggestion : suggestions) {
                    if (suggestion != null && suggestion.getItems() != null) {
                        suggestionItems.add(new SuggestionItem(SuggestionItem.TYPE_SECTION_TITLE, suggestion.getTitle()));
                        for (TSearchSuggestionItem item : suggestion.getItems()) {
                            suggestionItems.add(
                                    new SuggestionItem(
                                            "product".equals(suggestion.getType()) ? SuggestionItem.TYPE_SUGGEST_PRODUCT : SuggestionItem.TYPE_SUGGEST_SHOP,
                                            item));
                        }
                    }
                }
                // If no group had items the list is empty, and updateSuggestions then clears and
                // dismisses the popup.
                updateSuggestions(suggestionItems);
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Handles taps on popup rows; the adapter holds only SuggestionItem objects, so the
            // cast holds.
            SuggestionItem item = (SuggestionItem)parent.getAdapter().getItem(position);
            // Rows without a value cannot supply a query and are skipped.
            if (item == null || item.value == null)
                return;

            // Section titles and the clear-history header are labels, not queries, so tapping them
            // does nothing.
            if (item.viewType != SuggestionItem.TYPE_SECTION_TITLE && item.viewType != SuggestionItem.TYPE_CLEAR_HISTORY)
            {
                // Starts from the typed text and is replaced below by the tapped row's name or
                // string, so lastQuery ends up as the searched text.
                String query = searchAutoComplete.getText().toString();
                // Product and shop suggestions both search the suggestion's full name under the
                // current searchType, with isHotKeyword false.
                if (item.value instanceof TSearchSuggestionItem) {
                    query = ((TSearchSuggestionItem) item.value).getFullName();
                    if (item.viewType == SuggestionItem.TYPE_SUGGEST_PRODUCT) {
                        MenuItemCompat.collapseActionView(searchMenuItem);
                        prepareForSearch();
                        GAHelper.setDimension(R.string.pr_search);
                        HashMap<Integer, String> params = new HashMap<>();
                        params.put(1, "Search");
                        params.put(7, "Result");
                        params.put(6, AppUtils.getTrackingLabel(getActivity()));
                        params.put(8, query);
                        GAHelper.sendScreenView(getActivity(), GAHelper.searchResults, params);


                        performSearch(query, searchType, false);

                        if (null != getActivity()) {
                            SearchHistory.getInstance(getActivity()).addQuery(query);
                        }
                    } else if (item.viewType == SuggestionItem.TYPE_SUGGEST_SHOP) {
                        MenuItemCompat.collapseActionView(searchMenuItem);
                        prepareForSearch();
                        GAHelper.setDimension(R.string.pr_search);
                        HashMap<Integer, String> params = new HashMap<>();
                        params.put(1, "Search");
                        params.put(7, "Result");
                        params.put(6, AppUtils.getTrackingLabel(getActivity()));
                        params.put(8, query);
                        GAHelper.sendScreenView(getActivity(), GAHelper.searchResults, params);

                        performSearch(query, searchType, false);
                        if (null != getActivity()) {
                            SearchHistory.getInstance(getActivity()).addQuery(query);
                        }
                    }
                } else if (item.value instanceof String) {
                    query = (String) item.value;
                    if( item.viewType == SuggestionItem.TYPE_HOT_KEYWORDS ){
                        MenuItemCompat.collapseActionView(searchMenuItem);
                        prepareForSearch();
                        GAHelper.setDimension(R.string.pr_search);
                        HashMap<Integer, String> params = new HashMap<>();
                        params.put(1, "Search");
                        params.put(7, "Result");
                        params.put(6, AppUtils.getTrackingLabel(getActivity()));
                        params.put(8, (String)item.value);
                        GAHelper.sendScreenView(getActivity(), GAHelper.searchResults, params);
                        performSearch((String)item.value, searchType, true);
                        if (null != getActivity()) {
                            SearchHistory.getInstance(getActivity()).addQuery((String)item.value);
                        }
                    }else {
                        MenuItemCompat.collapseActionView(searchMenuItem);
                        prepareForSearch();
                        GAHelper.setDimension(R.string.pr_search);
                        HashMap<Integer, String> params = new HashMap<>();
                        params.put(1, "Search");
                        params.put(7, "Result");
                        params.put(6, AppUtils.getTrackingLabel(getActivity()));
                        params.put(8, (String) item.value);
                        GAHelper.sendScreenView(getActivity(), GAHelper.searchResults, params);
                        performSearch((String) item.value, searchType, false);
                        if (null != getActivity()) {
                            SearchHistory.getInstance(getActivity()).addQuery((String) item.value);
                        }
                    }
                }

                // Saving lastQuery lets onMenuItemActionExpand refill the field with this text the
                // next time search opens.
                if (null != getActivity()) {
                    SearchHistory.getInstance(getActivity()).lastQuery = query;
                    SearchHistory.getInstance(getActivity()).addQuery(query);
                }
            }
        }
    };

    /**
     * Attached to the popup list each time it is shown, because ListPopupWindow only creates its
     * list view on show.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a finger drag hides the keyboard and drops focus, which leaves more room for
            // rows; flings and idle states change nothing.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
            {
                if (null != getActivity()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0);
                    searchAutoComplete.clearFocus();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * A new listener is built for each bindSearchView call; it drives both submitted searches and
     * live suggestions.
     */
    private SearchView.OnQueryTextListener createQueryTextListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                // Set first, so a popup show already waiting on its delay sees it and stays
                // hidden.
                querySubmitted = true;

                // Pending suggestion requests are cancelled so their responses cannot refill the
                // popup after the search has started.
                TPhoneService.getRequestQueue().cancelAll(requestTag);
                if (null != getActivity()) {
                    SearchHistory.getInstance(getActivity()).lastQuery = query;
                }
                MenuItemCompat.collapseActionView(searchMenuItem);
                prepareForSearch();
                GAHelper.setDimension(R.string.pr_search);
                HashMap<Integer, String> params = new HashMap<>();
                params.put(1, "Search");
                params.put(7, "Result");
                params.put(6, AppUtils.getTrackingLabel(getActivity()));
                params.put(8, query);
                GAHelper.sendScreenView(getActivity(), GAHelper.searchResults, params);

                // Typed queries are never treated as hot keywords.
                performSearch(query, searchType, false);
                if (null != getActivity()) {
                    SearchHistory.getInstance(getActivity()).addQuery(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes while collapsed return false and send no request.
                if( !searchExpanded ){
                    return false;
                }
                // Each new text cancels the previous request, so only the response for the latest
                // text reaches the listener.
                TPhoneService.getRequestQueue().cancelAll(requestTag);

                if (AppUtils.hasText(newText)) {
                    // Non-empty text asks the server for suggestions; suggestionListener turns the
                    // reply into rows.
                    TPhoneService.getInstance(requestTag).listSearchSuggestions(
                            suggestionListener,
                            new ErrorHandler(getActivity()),
                            newText,
                            "A",
                            "",
                            "");
                } else {
                    // Clearing the field also clears lastQuery, so the next expand opens empty and
                    // shows hot keywords and history.
                    if (!TextUtils.isEmpty(SearchHistory.getInstance(getActivity()).lastQuery)) {
                        SearchHistory.getInstance(getActivity()).lastQuery = "";
                    }

                    // Empty text shows the cached hot searches when present; otherwise it fetches
                    // them once and hotSearchListener shows them.
                    if (null != hotSearchWrapper) {
                        updateSuggestions(buildSuggestionRows(getHotSearchItems()));
                    } else {
                        TPhoneService.getInstance(requestTag).listHotSearches(hotSearchListener, new ErrorHandler(getActivity()));
                    }
                }
                return true;
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Registers both receivers and builds the popup; the host activity must implement
        // ToolBarManager or the anchor cast throws ClassCastException.
        super.onActivityCreated(savedInstanceState);

        // listener
        getActivity().registerReceiver(recentSearchReceiver, new IntentFilter("INTENT_FILTER_RECENT_SEARCH_CHANGED"));
        getActivity().registerReceiver(hintReceiver, new IntentFilter("INTENT_FILTER_ACTION_UPDATE_SEARCH_KEYWORDS"));

        // popup
        if (null == popupWindow) {
            // An existing popup is reused, but its listener, anchor and adapter are set again
            // below so they point at this view.
            popupWindow = new ListPopupWindow(getActivity());
        }
        popupWindow.setOnItemClickListener(itemClickListener);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // INPUT_METHOD_NEEDED keeps the keyboard usable while the popup covers part of the screen.
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        popupWindow.setAnchorView(((ToolBarManager) getActivity()).getToolbar());
        popupWindow.setDropDownAlwaysVisible(true);

        // With null hot items the first rows are only the history header and entries, or nothing
        // when history is empty.
        searchAdapter = new SearchAdapter(getActivity(), buildSuggestionRows(null));
        popupWindow.setAdapter(searchAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The inflated menu must contain action_search with a SearchView action view, since
        // bindSearchView casts it.
        inflater.inflate(R.menu.basic_search, menu);
        bindSearchView(menu.findItem(R.id.action_search));
    }

    /**
     * Subclasses that build their own menu can call this with their own search item; it wires the
     * query listener and expand listener and finds the text field.
     */
    protected final void bindSearchView(MenuItem menuItem)
    {
        searchMenuItem = menuItem;
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(createQueryTextListener());
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, this);

        // The appcompat SearchView's internal text field id, used to reach the field for the hint,
        // focus and text handling.
        int id = R.id.search_src_text;
        searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(id);
        if (null != searchAutoComplete) {
            searchAutoComplete.setHint(getSearchHint());
            searchAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The condition reduces to hasFocus or a visible popup: gaining focus shows
                    // the list, and losing focus while it is shown (as the scroll listener causes)
                    // shows it again after the delay instead of letting it close.
                    if (hasFocus || (!hasFocus && popupWindow.isShowing())) {
                        showSuggestionsDelayed();
                    }
                }
            });
            // Returning false from onCreateActionMode stops the text selection action mode from
            // starting in this field.
            searchAutoComplete.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {

        // When the search feature is off, returning false keeps the action view collapsed and no
        // flags change.
        FeatureGate featureGate = FeatureGate.getInstance(getActivity());
        if (!featureGate.isEnabled("search" , null)) {
            return false;
        }else{
            // Resetting both flags re-enables the delayed popup show and text-change handling for
            // this session.
            querySubmitted = false;
            searchExpanded = true;
            //search form
            HashMap<Integer, String> params = new HashMap<>();
            params.put(1, "Search");
            params.put(7, "Form");
            params.put(6, AppUtils.getTrackingLabel(getActivity()));
            GAHelper.sendScreenView(getActivity(), GAHelper.searchForm, params);

            // Reads the last searched text so the field can reopen with it.
            String q = null != getActivity() ? SearchHistory.getInstance(getActivity()).lastQuery : null;

            if (AppUtils.hasText(q)) {
                final String a = q;
                // Posted so the text is set after the expand finishes; since searchExpanded is
                // already true, the resulting text change requests suggestions for it.
                searchAutoComplete.post(new Runnable() {
                    @Override
                    public void run() {
                        searchAutoComplete.setText(a);
                        // Puts the cursor at the end of the restored text.
                        searchAutoComplete.setSelection(a.length());
                    }
                });
            } else {
                // No saved text, so the current rows (hot keywords and history) are shown after
                // the delay.
                showSuggestionsDelayed();
            }

            return true;
        }


    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Clearing the flag makes any waiting delayed show and later text changes do nothing until
        // the next expand.
        searchExpanded = false;
        popupWindow.dismiss();

        return true;
    }

    public final void setSearchType(SearchType searchType) {
        // Updates the type, the hint for that type and the empty-text rows, which now use that
        // type's hot list.
        this.searchType = searchType;
        String label = AppConfigStore.getSearchHint(getActivity(), this.searchType);
        if (null != searchAutoComplete) {
            searchAutoComplete.setHint(label);
        }
        updateSuggestions(buildSuggestionRows(getHotSearchItems()));
    }

    private void showSuggestionsDelayed() {
        // Shows the popup after 400 ms, but only if at that moment the view still exists, no query
        // was submitted and search is still expanded, since any of these may change during the
        // delay.
        View view = getView();
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null && !querySubmitted && searchExpanded) {
                        popupWindow.show();
                        // The list view exists only after show, so the scroll listener is attached
                        // here each time.
                        popupWindow.getListView().setOnScrollListener(scrollListener);
                    }
                }
            }, 400);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters both receivers registered in onActivityCreated; an exception from
        // unregistering is swallowed so teardown continues.
        super.onDestroyView();
        if( getActivity() != null) {
            try {
                getActivity().unregisterReceiver(recentSearchReceiver);
                getActivity().unregisterReceiver(hintReceiver);
            }catch(Exception e){

            }
        }
    }

    @Override
    public void onStop() {
        // Collapses an open search when the fragment stops, which also dismisses the popup through
        // onMenuItemActionCollapse.
        super.onStop();
        if (null != searchMenuItem && MenuItemCompat.isActionViewExpanded(searchMenuItem)) {
            MenuItemCompat.collapseActionView(searchMenuItem);
        }
    }

    /** Before a search leaves this page: the keyboard goes away and the suggestions close. */
    protected void prepareForSearch() {
        // The checks let this run before bindSearchView has found the field or after the fragment
        // has detached.
        if (getActivity() != null && searchAutoComplete != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the product hint whatever searchType is; the hint receiver and bindSearchView use
     * this.
     */
    public String getSearchHint() {
        return AppConfigStore.getSearchHint(getActivity(), SearchType.PRODUCT);
    }

    /**
     * A non-empty list replaces the adapter contents and schedules the popup show; an empty or
     * null list clears the adapter and dismisses the popup.
     */
    private void updateSuggestions(List<SuggestionItem> suggestionItems) {
        if( searchAdapter ==null){
            return;
        }

        if (AppUtils.hasItems(suggestionItems)) {
            searchAdapter.clear();
            searchAdapter.addAll(suggestionItems);
            searchAdapter.notifyDataSetChanged();
            showSuggestionsDelayed();
            // Moves the list back to the first row so new results start at the top.
            popupWindow.setSelection(0);
        } else {
            searchAdapter.clear();
            searchAdapter.notifyDataSetChanged();
            popupWindow.dismiss();
        }
    }


    /**
     * Returns null until a hot-search response is cached; PRODUCT and any other type fall through
     * to the default list.
     */
    private List<SearchItem> getHotSearchItems() {
        if( hotSearchWrapper == null){
            return null;
        }
        switch (searchType) {
            case EC:
                return hotSearchWrapper.getListHotSearchEc();

            case TRADE:
                return hotSearchWrapper.getListHotSearchTrade();

            case NEWS:
                return hotSearchWrapper.getListHotSearchNews();

            case MERCHANT:
                return hotSearchWrapper.getListHotSearchMerchant();

            case PRODUCT:
            default:
                return hotSearchWrapper.getListHotSearch();
        }
    }

    /**
     * Builds the empty-text rows: one hot row holding the whole keyword list, then a clear-history
     * header and one row per history entry. For 3 hot items and 2 history entries that gives 4
     * rows: hot, header, entry, entry; with no hot items the hot row is left out.
     */
    private List<SuggestionItem> buildSuggestionRows(List<SearchItem> hotSearchItems) {
        List<SuggestionItem> suggestionItems = new ArrayList<>();
        if (null != hotSearchItems && !hotSearchItems.isEmpty()) {

            suggestionItems.add(new SuggestionItem(SuggestionItem.TYPE_HOT_KEYWORDS, hotSearchItems));
        }

        // Needs the activity, since SearchHistory is looked up from it.
        List<String> searchHistory = SearchHistory.getInstance(getActivity()).history;
        if (AppUtils.hasItems(searchHistory)) {
            suggestionItems.add(new SuggestionItem(SuggestionItem.TYPE_CLEAR_HISTORY, getString(R.string.pr_search_prevsearch)));
            for (String query : searchHistory) {
                suggestionItems.add(new SuggestionItem(SuggestionItem.TYPE_HISTORY, query));
            }
        }

        return suggestionItems;
    }

    @Override
    public String getScreenName() {
        return "";
    }

    /**
     * Sets the static TPhoneService.searchFrom from the type before navigating, then asks the host
     * activity, which must implement ChatNavigator, to open a search request. PRODUCT and MERCHANT
     * both give search_A, and a null type leaves it empty.
     */
    public void performSearch(String query, SearchType searchType, boolean isHotKeyword) {
        String From = "";
        if (searchType==SearchType.PRODUCT){
            From = "search_A";
        }else if (searchType==SearchType.EC){
            From = "search_E";
        }else if (searchType==SearchType.TRADE){
            From = "search_T";
        }
        else if (searchType==SearchType.NEWS){
            From = "search_N";
        }
        else if (searchType==SearchType.MERCHANT){
            From = "search_A";
        }

        TPhoneService.searchFrom = From;

        ((ChatNavigator) getActivity()).navigate(
                SearchNavigator.SearchRequest.create(
                        query, searchTypeToCode(searchType), isHotKeyword),
                true);
    }

    @Override
    public boolean onBackPressed() {
        // Back first collapses an open search and consumes the event; only otherwise does the base
        // class handle it.
        if (null != searchMenuItem && MenuItemCompat.isActionViewExpanded(searchMenuItem)) {
            MenuItemCompat.collapseActionView(searchMenuItem);
            return true;
        }
        return super.onBackPressed();
    }

    public final MenuItem getSearchMenuItem() {
        return searchMenuItem;
    }

    /**
     * Maps a type to its one-letter code, for example EC to E; null gives P, and a type missing
     * from the map would also give P.
     */
    public static String searchTypeToCode(SearchType searchType) {
        if (null == searchType) {
            return "P";
        }

        Map<SearchType, String> nameMap = new HashMap<>();
        nameMap.put(SearchType.PRODUCT, "P");
        nameMap.put(SearchType.EC, "E");
        nameMap.put(SearchType.TRADE, "T");
        nameMap.put(SearchType.NEWS, "N");
        nameMap.put(SearchType.MERCHANT, "M");

        String name = nameMap.get(searchType);
        return TextUtils.isEmpty(name) ? "P" : name;
    }

    /**
     * Inverse of searchTypeToCode; null or an unknown code gives PRODUCT, and matching is
     * case-sensitive, so a lowercase e gives PRODUCT, not EC.
     */
    public static SearchType codeToSearchType(String code) {
        if (null == code) {
            return SearchType.PRODUCT;
        }

        Map<String, SearchType> typeMap = new HashMap<>();
        typeMap.put("P", SearchType.PRODUCT);
        typeMap.put("E", SearchType.EC);
        typeMap.put("T", SearchType.TRADE);
        typeMap.put("N", SearchType.NEWS);
        typeMap.put("M", SearchType.MERCHANT);

        SearchType searchType = typeMap.get(code);

        return null == searchType ? SearchType.PRODUCT : searchType;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Inner classes
    ///////////////////////////////////////////////////////////////////////////

    static final class SuggestionItem {
        /**
         * These values double as adapter view types, so they must stay within 0 to 5 to match
         * getViewTypeCount.
         */
        public static int TYPE_SUGGEST_PRODUCT = 0;
        public static int TYPE_SUGGEST_SHOP = 1;
        public static int TYPE_HISTORY = 2;
        public static int TYPE_SECTION_TITLE = 3;
        public static int TYPE_CLEAR_HISTORY = 4;
        public static int TYPE_HOT_KEYWORDS = 5;

        public int viewType;
        /**
         * Holds a TSearchSuggestionItem for suggestion rows, a String for titles, history entries
         * and the clear header, and a List of SearchItem for the hot row.
         */
        public Object value;

        public SuggestionItem(int type, Object value) {
            this.viewType = type;
            this.value = value;
        }
    }

    final class SearchAdapter extends ArrayAdapter<SuggestionItem> {

        public SearchAdapter(Context context,  List<SuggestionItem> objects) {
            // The layout resource is unused because getView inflates per row type.
            super(context, -1, objects);
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of TYPE constants (0 to 5), since ListView uses view types as
            // recycling indexes.
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            // Recycling by viewType means a convertView passed in always came from a row of the
            // same type, so its holder matches.
            return getItem(position).viewType;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh view gets the layout for its type; the holder caches the text view and, for
            // the clear header only, the clear button.
            if( convertView == null ){
                holder = new ViewHolder();
                if (getItemViewType(position) == SuggestionItem.TYPE_CLEAR_HISTORY) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_search_suggestion_divider_clear, parent, false);
                    holder.clearButton = convertView.findViewById(R.id.btnClear);
                } else if (getItemViewType(position) == SuggestionItem.TYPE_SECTION_TITLE) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_search_suggestion_divider, parent, false);
                }   else if (getItemViewType(position) == SuggestionItem.TYPE_HOT_KEYWORDS) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_search_suggestion_hots, parent, false);
                }  else {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_search_suggestion, parent, false);
                }

                holder.textView  = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            SuggestionItem item = getItem(position);
            if (item.value instanceof TSearchSuggestionItem) {
                // Suggestion rows show the full name, the same text the click handler searches.
                holder.textView.setText(((TSearchSuggestionItem) item.value).getFullName());
            } else if (item.value instanceof String) {
                holder.textView.setText((String) item.value);
            } else if( item.value instanceof List){

                // The hot row draws one chip per keyword; removeAllViews stops a recycled row from
                // keeping chips from an earlier bind.
                final List<SearchItem> keywords = (List<SearchItem>) item.value;
                ViewGroup containerView = (ViewGroup) convertView.findViewById(R.id.loHotKeywords);
                containerView.removeAllViews();
                for( final SearchItem searchItem : keywords ){
                    final TextView tv = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.textview_hot_search, containerView, false);
                    tv.setText(searchItem.getKeyword());
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds the same code as searchTypeToCode for the current searchType,
                            // defaulting to P.
                            Map<SearchType, String> nameMap = new HashMap<>();
                            nameMap.put(SearchType.PRODUCT, "P");
                            nameMap.put(SearchType.EC, "E");
                            nameMap.put(SearchType.TRADE, "T");
                            nameMap.put(SearchType.MERCHANT, "M");
                            nameMap.put(SearchType.NEWS, "N");
                            String searchTypeVal = nameMap.get(searchType);
                            if (searchTypeVal == null) {
                                searchTypeVal = "P";
                            }

                            HashMap<Integer, String> params = new HashMap<>();
                            params.put(1, "Search");
                            params.put(4, searchTypeVal );
                            params.put(8, searchItem.getKeyword());
                            // Position is 1-based, and indexOf finds the first equal item, so
                            // duplicate keywords report the first one's position.
                            params.put(10,  String.valueOf(keywords.indexOf(searchItem) + 1));
                            params.put(6, AppUtils.getTrackingLabel(getActivity()));
                            GAHelper.sendEvent4(getActivity(), "user" , GAHelper.searchHotKeyword , params );

                            // A keyword with a URL opens MainActivity with that URL as its data
                            // instead of running a search.
                            if( !TextUtils.isEmpty(searchItem.getUrl())){
                                Intent intent = new Intent( getActivity() , MainActivity.class);
                                intent.setData(Uri.parse(searchItem.getUrl()));
                                startActivity(intent);
                            }else{
                                // Without a URL the keyword runs the same path as a submitted
                                // query, flagged as a hot keyword.
                                MenuItemCompat.collapseActionView(searchMenuItem);
                                prepareForSearch();
                                GAHelper.setDimension(R.string.pr_search);
                                params = new HashMap<>();
                                params.put(1, "Search");
                                params.put(7, "Result");
                                params.put(6, AppUtils.getTrackingLabel(getActivity()));
                                params.put(8, searchItem.getKeyword());
                                GAHelper.sendScreenView(getActivity(), GAHelper.searchResults, params);

                                performSearch(searchItem.getKeyword(), searchType, true);

                                if (null != getActivity()) {
                                    SearchHistory.getInstance(getActivity()).addQuery(searchItem.getKeyword());
                                }
                            }
                        }
                    });
                    containerView.addView(tv);
                }
            }

            // Each bind sets a fresh listener that clears the stored search history.
            if (getItemViewType(position) == SuggestionItem.TYPE_CLEAR_HISTORY) {
                holder.clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchHistory.getInstance(getContext()).clearHistory();
                    }
                });
            }

            return  convertView;
        }

        /**
         * clearButton is set only for clear-history rows, and only those rows use it.
         */
        final class ViewHolder{
            public TextView textView;
            public View     clearButton;
        }
    }
}

/*
 * Keeps the state of one search across its tabs: the keyword, the hot flag and one SearchList per
 * type, which every observable here fills in place and returns. loadSearchLists makes one request
 * with type "A" and seeds each type's first page and total. It is cached in allTypes so that
 * search waits for it first. search reloads a type only for a new keyword or a list at page 0, and
 * load adds the next page.
 */
package soldelia.price.app.searchresult;

import android.content.Context;

import com.android.volley.toolbox.RequestFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.TListSearch;
import soldelia.price.dto.TListSearchWrapper;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TNewsItem;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TradeItem;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.GAHelper;

/**
 * The results of one search (keyword), shared by the results pager and its tabs: the total of each
 * type and, per type, the rows loaded so far ({@link SearchList}), page by page from the API
 * ("search/list_search"). Its observables block on the request, so they are subscribed on a
 * background scheduler.
 */
public class SearchRepository {

    /** The tabs' types in their order: products, shop products, trade items, merchants, news. */
    public static final String[] TYPES = {"P", "E", "T", "M", "N"};
    /**
     * The number of rows asked for per page, sent as a string alongside the page number.
     */
    public static final int PAGE_SIZE = 20;

    private final Context context;
    private final Map<String, SearchList<?>> lists = new HashMap<>();
    /**
     * The keyword of the latest request; search compares against it to decide whether the rows it
     * holds still match.
     */
    private String keyword = "";
    private boolean hotKeyword;
    /** The search of all types under way or done (each type's first page), which a tab's first load waits for. */
    private Observable<List<SearchResultList<?>>> allTypes = Observable.empty();
    /** Whether the products tab is on screen (mirrored by its view model). */
    public boolean visibleToUser;

    public SearchRepository(Context context) {
        this.context = context.getApplicationContext();
        lists.put("P", new SearchList<>("P", TProduct.class));
        lists.put("E", new SearchList<>("E", EcomProductDetail.class));
        lists.put("T", new SearchList<>("T", TradeItem.class));
        lists.put("M", new SearchList<>("M", TMerchant.class));
        lists.put("N", new SearchList<>("N", TNewsItem.class));
    }

    public SearchList<?> getSearchList(String type) {
        return lists.get(type);
    }

    /** Searches all types: each tab's count (the first page of each type is kept). */
    public Observable<SearchResultList<?>> loadSearchLists(final String keyword, String searchType, final boolean hotKeyword) {
        // cache runs the request once however many subscribe, and later subscribers get the same
        // counts. The callable runs only on subscription, so until then allTypes holds a pending
        // search.
        allTypes = Observable.fromCallable(() -> {
            this.keyword = keyword;
            this.hotKeyword = hotKeyword;
            TListSearch result = request("A", "", 1);
            List<SearchResultList<?>> counts = new ArrayList<>();
            for (String type : TYPES) {
                SearchList<?> list = lists.get(type);
                // Each list is reset under its lock, so a tab copying its items never sees it half
                // filled. For example, 45 products found with 20 returned gives page 1, 20 rows
                // and total 45.
                synchronized (list) {
                    list.items.clear();
                    list.page = 1;
                    list.total = fill(list, result);
                }
                counts.add(new SearchResultList<Object>(type, list.total));
            }
            return counts;
        }).cache();
        // Flattens the cached list, so callers get one SearchResultList per type in TYPES order.
        return allTypes.flatMapIterable(counts -> counts);
    }

    /** The rows of {@code type} for {@code keyword}: those kept, else its first page. */
    public Observable<SearchList<?>> search(final String keyword, final String type, final boolean hotKeyword) {
        return Observable.fromCallable(() -> {
            // Waits for the all-types search to finish, ignoring its errors, so a tab's first load
            // does not run alongside it; an empty allTypes returns at once.
            allTypes.onErrorResumeNext(Observable.empty()).blockingSubscribe();
            SearchList<?> list = lists.get(type);
            // A new keyword, or a list at page 0, starts over from page 1. Otherwise the rows kept
            // from the all-types search are returned without a request.
            if (!keyword.equals(this.keyword) || list.page == 0) {
                this.keyword = keyword;
                this.hotKeyword = hotKeyword;
                list.page = 0;
                loadPage(list);
            }
            return list;
        });
    }

    /** The next page of {@code type} (the first after a refresh or a new sort order). */
    public Observable<SearchList<?>> load(final String type) {
        return Observable.fromCallable(() -> {
            SearchList<?> list = lists.get(type);
            loadPage(list);
            return list;
        });
    }

    /** The products tab came on screen: the search results page view is sent. */
    public void onVisible() {
        HashMap<Integer, String> params = new HashMap<>();
        params.put(1, "Search");
        params.put(7, "Result");
        params.put(8, keyword);
        GAHelper.sendScreenView(context, GAHelper.searchResults, params);
    }

    private void loadPage(SearchList<?> list) throws Exception {
        String sortBy = list.sortOption == null ? "" : list.sortOption.getOptionId();
        // The request runs outside the lock because it blocks; only the update of the list is
        // locked.
        TListSearch result = request(list.type, sortBy, list.page + 1);
        synchronized (list) {
            // At page 0 the old rows are dropped only once the new page has arrived, so they stay
            // visible until then.
            if (list.page == 0) {
                list.items.clear();
            }
            list.page++;
            list.total = fill(list, result);
        }
    }

    private TListSearch request(String type, String sortBy, int page) throws Exception {
        RequestFuture<TListSearchWrapper> future = RequestFuture.newFuture();
        TPhoneService.getInstance(this).listSearch(future, future, keyword, type, sortBy,
                String.valueOf(page), String.valueOf(PAGE_SIZE), hotKeyword);
        // future.get() blocks until Volley answers and throws the request's error wrapped in an
        // ExecutionException. A missing body becomes an empty result, so fill adds nothing.
        TListSearch result = future.get().getListSearch();
        return result == null ? new TListSearch() : result;
    }

    /** Adds the rows of the list's type in {@code result} to it; returns that type's total. */
    @SuppressWarnings("unchecked")
    private static int fill(SearchList<?> list, TListSearch result) {
        List rows = null;
        String total = null;
        switch (list.type) {
            case "P":
                if (result.getProducts() != null) { rows = result.getProducts().product; total = result.getProducts().total; }
                break;
            case "E":
                if (result.getEcproducts() != null) { rows = result.getEcproducts().product; total = result.getEcproducts().total; }
                break;
            case "T":
                if (result.getTrades() != null) { rows = result.getTrades().item; total = result.getTrades().total; }
                break;
            case "M":
                if (result.getMerchants() != null) { rows = result.getMerchants().merchant; total = result.getMerchants().total; }
                break;
            default:
                if (result.getNews() != null) { rows = result.getNews().news; total = result.getNews().total; }
                break;
        }
        if (rows != null) {
            ((List) list.items).addAll(rows);
        }
        try {
            // Without a usable total, the number of rows held counts as the total, so hasMore
            // turns false. "45 " gives 45, while "n/a" gives the row count.
            return total == null ? list.items.size() : Integer.parseInt(total.trim());
        } catch (NumberFormatException e) {
            return list.items.size();
        }
    }
}

/*
 * Pages through one product list. onViewCreated hooks the list's load-more to loadPage and calls
 * reload, which empties rows and starts again at page 1. Each response appends its products and
 * moves pageNo on, and paging stays enabled only while pages come back full.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;

import soldelia.price.app.EcomProductListMainFragment.RecyclerScrollDelegate;
import soldelia.price.dto.TEcomListProduct;

/**
 * A page of the shop tab for a menu item without sub-lists: the products of its list, a page at a
 * time as the list is scrolled to its end.
 */
public class EcMenuFragment extends BasePageFragment {
    public TEcomListProduct menuProduct;
    public String listId;
    public RecyclerScrollDelegate scrollDelegate;
    public int pageNo = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTags(null, 0);
        recyclerView.setPagingListener(new PagingListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        if (scrollDelegate != null) {
            scrollDelegate.onRecyclerReady(recyclerView);
        }
        reload();
    }

    /** Loads the list again from its first page. */
    public void reload() {
        if (getView() == null) {
            return;
        }
        // Reset before loading, so a reload never mixes in products from the earlier pass.
        pageNo = 1;
        rows.clear();
        rowAdapter.notifyDataSetChanged();
        loadPage();
    }

    void loadPage() {
        loadList(listId, pageNo, new Response.Listener<TEcomListProduct>() {
            @Override
            public void onResponse(TEcomListProduct list) {
                // Cleared first, so the list can ask for more again.
                recyclerView.setIsLoadingMore(false);
                // A page with PAGE_SIZE or more products may have a next one. A shorter, empty or
                // missing page turns paging off.
                boolean more = list != null && list.getProducts() != null && list.getProducts().size() >= PAGE_SIZE;
                if (list != null && list.getProducts() != null) {
                    rows.addAll(list.getProducts());
                    // Advanced only when products arrived, so pageNo always points at the next
                    // page not yet received.
                    pageNo++;
                }
                recyclerView.setPagingEnabled(more);
                rowAdapter.notifyDataSetChanged();
            }
        });
    }
}

/*
 * Shows one sub-list of a menu item at a time. The children become tags, the one matching
 * currentProduct is preselected, and reload fetches the first page of the sub-list at selectedTag.
 * A tap on a tag records it as currentProduct and reloads.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;

import soldelia.price.app.EcomProductListMainFragment.RecyclerScrollDelegate;
import soldelia.price.dto.TEcomListProduct;

/**
 * A page of the shop tab for a menu item with sub-lists: the sub-lists as tags, and the products
 * of the chosen one (currentProduct; the first when none is chosen).
 */
public class EcProductListFragment extends BasePageFragment {
    public TEcomListProduct parentProduct;
    public TEcomListProduct currentProduct;
    public RecyclerScrollDelegate parentListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (parentListener != null) {
            parentListener.onRecyclerReady(recyclerView);
        }
        // indexOf gives -1 when currentProduct is not among the children, and Math.max turns that
        // into 0, the first tag.
        int index = currentProduct == null ? 0 : Math.max(0, parentProduct.getChildren().indexOf(currentProduct));
        showTags(parentProduct.getChildren(), index);
        reload();
    }

    @Override
    public void onTagClicked(int index) {
        currentProduct = tags.get(index);
        reload();
    }

    /** Loads the chosen sub-list's products again. */
    public void reload() {
        // Nothing is loaded before the view exists or when the item has no sub-lists.
        if (getView() == null || tags.isEmpty()) {
            return;
        }
        loadList(tags.get(selectedTag).getListId(), 1, new Response.Listener<TEcomListProduct>() {
            @Override
            public void onResponse(TEcomListProduct list) {
                // Rows are cleared only when the answer arrives, so the old products stay on
                // screen until the new ones replace them.
                rows.clear();
                if (list != null && list.getProducts() != null) {
                    rows.addAll(list.getProducts());
                }
                rowAdapter.notifyDataSetChanged();
            }
        });
    }
}

/*
 * Builds one continuous list from a menu item's sub-lists. onViewCreated reads the menu item from
 * the arguments, shows its children as tags and starts loadChild at 0. loadChild fetches one
 * sub-list at a time and appends its heading row and products to rows before it asks for the next,
 * so rows always keeps the tags' order. When the last one is in, the tag observer gets the rows
 * and a copy of the tags, and the page jumps to the landing sub-list if one was passed. Taps and
 * scrolling both end in onTagSelected.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;

import java.util.List;

import soldelia.price.app.EcomProductListMainFragment.RecyclerScrollDelegate;
import soldelia.price.app.ecommerce.list.TagsRecyclerViewObserver;
import soldelia.price.dto.EcDisplayItem;
import soldelia.price.dto.TEcomListProduct;

/**
 * A page of the shop tab for a menu item with sub-lists ("ec_menu_item"), in the enhanced layout:
 * one list holding every sub-list, each under its heading, with the sub-lists as tags above it. A
 * tap on a tag scrolls to its heading; scrolling moves the marked tag along
 * (TagsRecyclerViewObserver). The page opens at "landing_sub_menu" when one is given.
 */
public class EcMenuDetailFragment extends BasePageFragment implements TagsRecyclerViewObserver.TagListener {
    public TEcomListProduct menuItem;
    public RecyclerScrollDelegate delegate;
    public TagsRecyclerViewObserver tagsObserver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable("ec_menu_item") != null) {
            menuItem = (TEcomListProduct) getArguments().getSerializable("ec_menu_item");
        }
        // The delegate gets the list before any rows arrive, so it can attach its scroll handling
        // from the start.
        if (delegate != null) {
            delegate.onRecyclerReady(recyclerView);
        }
        tagsObserver = new TagsRecyclerViewObserver(recyclerView, false, this);
        // Registered on the view's lifecycle, not the fragment's, so the observer lives and ends
        // with this view.
        getViewLifecycleOwner().getLifecycle().addObserver(tagsObserver);
        showTags(menuItem.getChildren(), 0);
        loadChild(0);
    }

    /** Loads the sub-lists one after another, each as its heading and its products. */
    void loadChild(final int index) {
        // Past the last sub-list, every heading is in rows, so the observer's data and the landing
        // jump can be set now. With no sub-lists this branch runs on the first call.
        if (index >= tags.size()) {
            tagsObserver.productList = rows;
            tagsObserver.tagLists = (java.util.ArrayList<TEcomListProduct>) new java.util.ArrayList<>(tags);
            TEcomListProduct landing = getArguments() == null ? null
                    : (TEcomListProduct) getArguments().getSerializable("landing_sub_menu");
            if (landing != null) {
                // The landing sub-list comes from the arguments, so it is matched by list id
                // rather than by object. With no match the page stays at its top.
                for (int i = 0; i < tags.size(); i++) {
                    if (tags.get(i).getListId().equals(landing.getListId())) {
                        onTagClicked(i);
                        break;
                    }
                }
            }
            return;
        }
        // Each sub-list shows only its first page under its heading. The next sub-list is
        // requested from inside this response, which keeps the headings in order: with tags A, B
        // and C, rows become A, A's products, B, B's products, C, C's products.
        loadList(tags.get(index).getListId(), 1, new Response.Listener<TEcomListProduct>() {
            @Override
            public void onResponse(TEcomListProduct list) {
                TEcomListProduct heading = tags.get(index);
                // The heading row carries its sub-list's id, which the tag observer matches.
                heading.id = heading.getListId();
                rows.add(heading);
                if (list != null && list.getProducts() != null) {
                    rows.addAll(list.getProducts());
                }
                rowAdapter.notifyDataSetChanged();
                loadChild(index + 1);
            }
        });
    }

    /**
     * Marks the tag, then puts its heading at the top of the list. With rows A, a1, a2, B, b1, tag
     * 1 finds B at position 3 and scrolls it to offset 0.
     */
    @Override
    public void onTagClicked(int index) {
        onTagSelected(index);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(rows.indexOf(tags.get(index)), 0);
    }

    /**
     * Called for taps and by the tag observer as headings scroll past. It only updates the tag
     * strip and never scrolls the product list.
     */
    @Override
    public void onTagSelected(int position) {
        selectedTag = position;
        tagsView.getAdapter().notifyDataSetChanged();
        tagsView.scrollToPosition(position);
    }

    /**
     * These visibility and tag-tracking callbacks need no work on this page.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onTagHidden(String eventName) {
    }

    @Override
    public void onTagShown(String eventName) {
    }
}

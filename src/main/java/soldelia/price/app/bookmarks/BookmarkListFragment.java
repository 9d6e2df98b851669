/*
 * Subclasses supply the tab index, the page request, the row binding and the tap events; the base
 * class holds the items, a page counter and a loading flag. Paging is driven by binding: when the
 * last row is bound, the next page is requested. The reply, or a failure through pageErrorHandler,
 * goes to onPageLoaded, which appends rows, advances the counter and refreshes. Every refresh
 * posts a BookmarkTabCountEvent with the tab's row count.
 */
package soldelia.price.app.bookmarks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import soldelia.price.app.BookmarkTabCountEvent;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.R;
import soldelia.price.ui.FadeInImageView;

/**
 * One tab of the bookmarks page: the rows it was given, then the next pages while paging is on;
 * a tap on a row or on the empty list's button is posted for the bookmarks page to open.
 */
public abstract class BookmarkListFragment<T> extends Fragment {

    /**
     * Rows in display order; the list may be filled before the view exists and grows by one page
     * per successful reply.
     */
    public List<T> items = new ArrayList<>();
    /**
     * The page number to ask for next; it advances only when a page arrives.
     */
    public int nextPage = 1;
    /**
     * Turned off by a short or failed page; nothing in this class sets it back to true.
     */
    public boolean pagingEnabled = true;
    /**
     * Set while a request is out, so repeated binds of the last row do not ask for the same page
     * twice.
     */
    boolean loading;
    RecyclerView recyclerView;
    View emptyView;

    /** The tab's index on the bookmarks page. */
    abstract int tab();

    /** Asks for one page; the reply goes to {@link #onPageLoaded}. */
    abstract void loadPage(int page);

    abstract void bind(ProductViewHolder holder, T item);

    /** What a tap on the row posts (null when the tab opens the page itself). */
    abstract Object selectEvent(T item);

    /** What the empty list's button posts, or null for no button. */
    Object emptyEvent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        TextView browse = view.findViewById(R.id.btnBrowse);
        browse.setVisibility(emptyEvent() == null ? View.GONE : View.VISIBLE);
        // Each tap calls emptyEvent() again for a new event; the button is hidden when emptyEvent
        // returns null.
        browse.setOnClickListener(v -> EventBus.getDefault().post(emptyEvent()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<ProductViewHolder>() {
            @Override
            public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_bookmark_product, parent, false));
            }

            @Override
            public void onBindViewHolder(ProductViewHolder holder, int position) {
                T item = items.get(position);
                bind(holder, item);
                // A new listener on each bind captures this row's item. A null event means
                // selectEvent handled the tap itself.
                holder.itemView.setOnClickListener(v -> {
                    Object event = selectEvent(item);
                    if (event != null) {
                        EventBus.getDefault().post(event);
                    }
                });
                // The last row asks for the next page.
                if (position == items.size() - 1 && pagingEnabled && !loading) {
                    loading = true;
                    loadPage(nextPage);
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        showItems();
        return view;
    }

    /** A page arrived (null when it failed): a short or missing page ends paging. */
    void onPageLoaded(List<T> page) {
        loading = false;
        // 30 is the page size the subclasses request, so a reply of 12 rows ends paging and a
        // reply of 30 leaves it on.
        if (page == null || page.size() < 30) {
            pagingEnabled = false;
        }
        if (page != null) {
            items.addAll(page);
            nextPage++;
        }
        // A reply that arrives before onCreateView only updates items, which showItems displays
        // once the view is made.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            showItems();
        }
    }

    /** Shows a page's error as the app does, and ends the page as failed. */
    ErrorHandler pageErrorHandler() {
        return new ErrorHandler(getActivity()) {
            @Override
            public boolean handleError(com.android.volley.VolleyError error) {
                // The page is ended first, which clears loading and turns paging off, and then the
                // usual error display runs.
                onPageLoaded(null);
                return super.handleError(error);
            }
        };
    }

    void showItems() {
        // Uses emptyView, so this must run only after onCreateView.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new BookmarkTabCountEvent(tab(), items.size()));
    }

    static void showImage(ProductViewHolder holder, String url) {
        // Only a FadeInImageView gets a picture, with placeholder_item shown while it loads.
        if (holder.imgProduct instanceof FadeInImageView) {
            ((FadeInImageView) holder.imgProduct).loadImage(url, R.drawable.placeholder_item);
        }
    }
}

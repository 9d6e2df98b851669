/*
 * Gives product-list pages a shared frame: onCreateView inflates one layout and wires a sideways
 * tag strip and a paged vertical list to adapters that read the fragment's own tags and rows
 * lists. Subclasses fill those lists, call showTags to refresh the strip and loadList to fetch one
 * page of a list through TPhoneService. Nothing here notifies rowAdapter after rows change, so
 * whoever changes rows must do that. A tag tap updates selectedTag before onTagClicked hears of
 * it, and a product tap goes through openProduct. The views exist only after onCreateView, so
 * showTags and loadList must not run before it.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import soldelia.price.dto.EcDisplayItem;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.TEcomListProduct;
import soldelia.price.dto.TEcomProductListWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.EcCountDownView;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PagingRecyclerView;

/**
 * A page of the shop tab's pager that lists products: a row of tags (the sub-lists of a menu item,
 * when it has any) above the list of rows. A row is either a sub-list's heading (TEcomListProduct)
 * or a product (EcomProductDetail, with a count-down when it is sold for a limited time); a tap
 * on a product opens its detail page. Subclasses say what
 * the tags and rows are; loadList fetches one list's products a page at a time.
 */
public abstract class BasePageFragment extends Fragment {
    /**
     * Number of products asked for per page, sent as the last argument of listEcProducts, so every
     * loadList call requests up to 20 products.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Set in onCreateView and read by showTags, so it is null until the view exists.
     */
    public RecyclerView tagsView;
    public PagingRecyclerView recyclerView;
    public View progressView;
    /**
     * Backing list for TagAdapter; showTags replaces its contents in place, so the adapter keeps
     * reading the same object.
     */
    public final List<TEcomListProduct> tags = new ArrayList<>();
    /**
     * Index into tags of the highlighted tag, set by showTags and by a tap. It is not
     * range-checked: an index past the end simply highlights nothing.
     */
    public int selectedTag = 0;
    /**
     * Mixed rows read by RowAdapter: TEcomListProduct entries become headings and every other
     * entry is cast to EcomProductDetail, so any other EcDisplayItem type here fails when bound.
     */
    public final ArrayList<EcDisplayItem> rows = new ArrayList<>();
    /**
     * One adapter for the fragment's whole life, created with it rather than in onCreateView, so
     * it is attached to each new list view and always reads the same rows.
     */
    public final RowAdapter rowAdapter = new RowAdapter();

    /** A tag was tapped. */
    public void onTagClicked(int index) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ec_page, container, false);
        tagsView = view.findViewById(R.id.tagsView);
        // Tags lie in one horizontal row; the product list below uses the default vertical
        // orientation.
        tagsView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tagsView.setAdapter(new TagAdapter());
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rowAdapter);
        progressView = view.findViewById(R.id.progressView);
        return view;
    }

    /** Shows the tags (hidden when there are none) with the given one marked. */
    public void showTags(List<TEcomListProduct> lists, int selected) {
        // Cleared first, so a null list leaves no tags, the same as an empty one.
        tags.clear();
        if (lists != null) {
            tags.addAll(lists);
        }
        selectedTag = selected;
        // GONE rather than INVISIBLE, so an empty strip takes no space above the rows.
        tagsView.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
        tagsView.getAdapter().notifyDataSetChanged();
    }

    /** Page pageNo of list listId's products; the listener gets the list (null when it failed). */
    public void loadList(String listId, int pageNo, final Response.Listener<TEcomListProduct> listener) {
        // The spinner stays until one of the two callbacks runs, and each hides it only while the
        // view still exists.
        progressView.setVisibility(View.VISIBLE);
        TPhoneService.with(this).listEcProducts(new Response.Listener<TEcomProductListWrapper>() {
            @Override
            public void onResponse(TEcomProductListWrapper response) {
                // A response that arrives after the view is destroyed is dropped and the listener
                // is never called, so callers cannot rely on it for clean-up.
                if (getView() != null) {
                    progressView.setVisibility(View.GONE);
                    listener.onResponse(response.getListProduct());
                }
            }
        }, new ErrorHandler(getActivity()) {
            @Override
            public boolean handleError(VolleyError error) {
                // The inherited handling runs first; the listener then gets null, which lets the
                // caller tell a failed load from a loaded list.
                super.handleError(error);
                if (getView() != null) {
                    progressView.setVisibility(View.GONE);
                    listener.onResponse(null);
                }
                // Reports the error as handled whatever the inherited call returned.
                return true;
            }
        }, listId, String.valueOf(pageNo), String.valueOf(PAGE_SIZE));
    }

    /** Opens a product's detail page on top of the shop tab. */
    public void openProduct(EcomProductDetail product) {
        // Only a BaseActivity can stack the detail page, so in any other host the tap does
        // nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openFragment(this, EcDetailFragment.newInstance(product.getId(), "EC"), true);
        }
    }

    /**
     * Draws one cell per entry in tags and marks the cell at selectedTag as activated.
     */
    public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_ec_tag, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The tag cell's root view is itself the TextView, so no findViewById is needed.
            TextView text = (TextView) holder.itemView;
            text.setText(tags.get(position).getShortName());
            text.setActivated(position == selectedTag);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every cell so the old tag loses its activated state, and only then does
                    // onTagClicked run, already seeing the new selectedTag.
                    selectedTag = position;
                    notifyDataSetChanged();
                    onTagClicked(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }

    /**
     * Binds rows to two cell layouts, a heading cell and a product cell with name, price, picture
     * and optional count-down.
     */
    public class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Headings are view type 1 and products 0; onCreateViewHolder picks its layout from
            // the same numbers, so the two must change together.
            return rows.get(position) instanceof TEcomListProduct ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 1 ? R.layout.cell_ec_list_header : R.layout.cell_ec_product, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EcDisplayItem item = rows.get(position);
            // A heading row is a bare TextView that shows the list's short name and gets no click
            // listener.
            if (item instanceof TEcomListProduct) {
                ((TextView) holder.itemView).setText(((TEcomListProduct) item).getShortName());
                return;
            }
            final EcomProductDetail product = (EcomProductDetail) item;
            ((TextView) holder.itemView.findViewById(R.id.tvProductName)).setText(product.getName());
            ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText(product.getSellingPriceDisplay());
            ((FadeInImageView) holder.itemView.findViewById(R.id.imgProduct))
                    .loadImage(product.getImagePath(), R.drawable.placeholder_transparent);
            // A product sold for a limited time counts down to its start, then to its end.
            EcCountDownView countDown = holder.itemView.findViewById(R.id.countDown);
            // Cells are recycled, so the count-down a previous product started is stopped before
            // this product's timer is set up or hidden.
            countDown.stop();
            // Only the exact string "1" turns the timer on; null or any other value hides it.
            countDown.setVisibility("1".equals(product.showTimer) ? View.VISIBLE : View.GONE);
            if ("1".equals(product.showTimer)) {
                // Both dates are set before start(), so the timer begins with this product's start
                // and end.
                countDown.setStartDateStr(product.startDate);
                countDown.setEndDateStr(product.endDate);
                countDown.start();
            }
            // The listener is replaced on every bind, so a recycled cell opens the product it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProduct(product);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}

/*
 * Puts header views first, then the wrapped adapter's rows, then footer views, all in one list.
 * Positions map to the inner adapter by subtracting the header count. Header and footer rows get
 * negative view types that encode their index, so onCreateViewHolder can pick the view straight
 * from the type. Header and footer views are shown as given and are never bound.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows another adapter's rows between header views and footer views (a loading footer, say).
 * Rows of the wrapped adapter keep their view types; headers and footers get types of their own.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets type -1000 - i and footer i gets -2000 - i. The wrapped adapter's own types
     * must stay above -1000, and a 1001st header would collide with footer 0.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public final List<View> headerViews = new ArrayList<>();
    public final List<View> footerViews = new ArrayList<>();

    public WrapperAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        // Refreshes the whole list so the new footer appears at the end.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + adapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 1 header, 5 rows and 1 footer: position 0 is -1000, positions 1 to 5 are inner rows
        // 0 to 4 with their own types, and position 6 is -2000.
        if (position < headerViews.size()) {
            return TYPE_HEADER - position;
        }
        int inner = position - headerViews.size();
        if (inner < adapter.getItemCount()) {
            return adapter.getItemViewType(inner);
        }
        return TYPE_FOOTER - (inner - adapter.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Footer types are checked first, because every footer type is also at most TYPE_HEADER.
        if (viewType <= TYPE_FOOTER) {
            view = footerViews.get(TYPE_FOOTER - viewType);
        } else if (viewType <= TYPE_HEADER) {
            view = headerViews.get(TYPE_HEADER - viewType);
        }
        if (view == null) {
            // Any other type belongs to the wrapped adapter.
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // A view can have only one parent, so it is detached from its previous one before being
        // placed in a new holder.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - headerViews.size();
        // Header and footer positions are skipped, since their views need no binding.
        if (inner >= 0 && inner < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, inner);
        }
    }
}

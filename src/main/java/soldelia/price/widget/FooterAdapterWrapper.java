/*
 * Presents one list made of header views, the wrapped adapter's rows and footer views, in that
 * order, translating positions and view types between the two. Headers and footers get view types
 * far below any ordinary value and are never bound. Rows are delegated with their position minus
 * the header count. An observer on the wrapped adapter re-posts its changes shifted by the header
 * count.
 */
package soldelia.price.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list's adapter with fixed views: header views above its rows and footer views below
 * ("extra" views are headers). The wrapped adapter's changes are passed on at their shifted
 * positions.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FooterAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header i has type MIN_VALUE + i and footer i has MIN_VALUE + 1000 + i. The wrapped adapter's
    // own types must stay out of these ranges, and a header at index 1000 would take the first
    // footer's type.
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public FooterAdapterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh rather than translated.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // Adding a header shifts every row down, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addExtraView(View view) {
        addHeaderView(view);
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        addFooterView(view);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getExtraViewCount() {
        return getHeaderCount();
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 rows and 1 footer give 8 positions: 0-1 are headers, 2-6 are rows
        // 0-4, and 7 is the footer.
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int row = position - headers.size();
        if (row < inner.getItemCount()) {
            return inner.getItemViewType(row);
        }
        // Here row is at least the row count. Example: with 2 headers and 5 rows, position 7 gives
        // row 5 and type TYPE_FOOTER + 0.
        return TYPE_FOOTER + row - inner.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header range is tested first; a type in neither range belongs to the wrapped
        // adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new FixedHolder(headers.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FixedHolder(footers.get(viewType - TYPE_FOOTER));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fixed views are shown as they are, with no binding.
        if (!(holder instanceof FixedHolder)) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}

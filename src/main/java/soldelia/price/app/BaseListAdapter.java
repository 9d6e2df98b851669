/*
 * Product list adapter built on PagingAdapter's rows. For each row it picks the layout for new
 * rows, lets the base class fill the row, limits the product name's lines, reports the product as
 * shown and routes the row's more button to the long-click listener.
 */
package soldelia.price.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import soldelia.price.dto.TProduct;
import soldelia.price.ui.FadeInImageView;

/**
 * A paged list of products whose rows can have a layout of their own ({@link #getLayoutResId()},
 * -1 for the plain row); each row shown is reported ({@link #trackImpression}) and its "more"
 * button goes to {@link #itemLongClickListener}.
 */
public abstract class BaseListAdapter extends PagingAdapter<TProduct> {

    public ItemLongClickListener itemLongClickListener;

    /** The row layout, or -1 for the plain product row. */
    public int getLayoutResId() {
        return -1;
    }

    /** Whether rows are the compact (one line) kind. */
    public boolean useCompactLayout() {
        return false;
    }

    public void trackImpression(TProduct item) {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // The custom layout is inflated only for a new row, and a recycled row keeps its layout.
        // With -1, a null row goes to the base class as it is.
        if (row == null && getLayoutResId() != -1) {
            row = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        }
        row = super.getView(position, row, parent);
        TProduct product = getItem(position);
        // Rows without a product skip the line limit and the impression, but still get the more
        // button's listener.
        if (product != null) {
            ((TextView) row.findViewById(R.id.tvProductName)).setMaxLines(useCompactLayout() ? 1 : 2);
            trackImpression(product);
        }
        // A fresh listener is set on each call because recycled rows change position. The more
        // button reports as a long click with the row's position and id, and does nothing while no
        // listener is set.
        row.findViewById(R.id.imgMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(v, position, getItemId(position));
                }
            }
        });
        return row;
    }
}

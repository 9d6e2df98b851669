/*
 * Long-click listener for an order row that switches the adapter into selection mode and toggles
 * the pressed row, so the first long press marks it.
 */
package soldelia.price.app;

import android.view.View;

/** A long press on a row of my orders: starts selection mode with that row marked. */
public class OrderLongClickListener implements View.OnLongClickListener {
    private final SelectableAdapter adapter;
    private final int position;

    public OrderLongClickListener(SelectableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.setSelectionMode(true);
        adapter.toggleSelection(position);
        // Returning true consumes the long press, so the row's normal click does not fire as well.
        return true;
    }
}

/*
 * Forwards a cell tap to the adapter's actionHandler with the position given at construction; if
 * there is no handler, nothing happens.
 */
package soldelia.price.listview_adapter;

import android.view.View;

/** A tap on an item cell of the trade list: the list's item handler gets the cell's position. */
public class ProductClickListener implements View.OnClickListener {
    public final TradeProductGridAdapter adapter;
    /**
     * Fixed when the listener is made, so it is the position the cell had when it was bound.
     */
    public final int position;

    public ProductClickListener(TradeProductGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.actionHandler != null) adapter.actionHandler.onItemClick(view, position);
    }
}

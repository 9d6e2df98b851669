/*
 * Switches the shared adapter into selection mode, marks the pressed row as picked and redraws the
 * list.
 */
package soldelia.price.core.trade;

import android.view.View;

/** A long press on a row: the list goes into selection mode with that row picked. */
public class ProductLongClickListener implements View.OnLongClickListener {
    public final SelectableListAdapter adapter;
    public final int position;

    public ProductLongClickListener(SelectableListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.selectable = true;
        // The row is set rather than toggled, so a long press on a row that is already picked
        // leaves it picked.
        adapter.selectedPositions.put(position, true);
        adapter.refresh();
        // Returning true consumes the long press, so no ordinary click is delivered for it as
        // well.
        return true;
    }
}

/*
 * Flips one row's picked flag in the shared adapter's selection map, then redraws; the row
 * position is fixed when the listener is built.
 */
package soldelia.price.core.trade;

import android.view.View;

/** A tap on a row in selection mode: the row is picked, or unpicked. */
public class ProductClickListener implements View.OnClickListener {
    public final SelectableListAdapter adapter;
    public final int position;

    public ProductClickListener(SelectableListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A row never picked reads as false, so the first tap stores true; a second tap stores
        // false instead of removing the key.
        adapter.selectedPositions.put(position, !adapter.selectedPositions.get(position, false));
        adapter.refresh();
    }
}

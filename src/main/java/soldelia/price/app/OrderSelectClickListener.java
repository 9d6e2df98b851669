/*
 * Click listener used while selection mode is on: it toggles the row at its bound position, so a
 * second tap unmarks it.
 */
package soldelia.price.app;

import android.view.View;

/** A tap on a row in selection mode: marks or unmarks it. */
public class OrderSelectClickListener implements View.OnClickListener {
    private final SelectableAdapter adapter;
    private final int position;

    public OrderSelectClickListener(SelectableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleSelection(position);
    }
}

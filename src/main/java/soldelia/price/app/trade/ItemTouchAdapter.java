/*
 * Defines the callbacks a drag-and-swipe touch helper makes on a list adapter.
 */
package soldelia.price.app.trade;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose items are moved by dragging (and removed by swiping). */
public interface ItemTouchAdapter {

    /**
     * Returns whether the move was applied.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemRemove(int adapterPosition);

    void onItemStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}

/*
 * ItemTouchHelper callback that lets photo cells be dragged left or right and forwards moves,
 * removals and selection changes to the ItemMoveListener set on adapter.
 */
package soldelia.price.photochooser;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drag and drop of the chosen photos in the pager's horizontal strip; the add cell stays put. */
public class PhotoEditorModel extends ItemTouchHelper.Callback {
    /**
     * Set from outside. While it is null, moves are refused and the other callbacks do nothing.
     */
    public ItemMoveListener adapter;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof AddPhotoViewHolder) {
            // Zero flags mean the add cell can be neither dragged nor swiped.
            return 0;
        }
        // Drag flags only. The swipe flags are 0, so user swipes never reach onSwiped.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's answer decides the move; false tells ItemTouchHelper the item did not
        // change position.
        return adapter != null && adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (adapter != null) {
            adapter.onItemDismiss(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The default handling runs first, then the listener sees the same holder and state.
        super.onSelectedChanged(viewHolder, actionState);
        if (adapter != null) {
            adapter.onSelectedChanged(viewHolder, actionState);
        }
    }
}

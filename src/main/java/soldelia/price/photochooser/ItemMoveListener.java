/*
 * Receives what PhotoEditorModel forwards: a drag from one adapter position to another, a removal
 * at a position, and a change of the dragged holder.
 */
package soldelia.price.photochooser;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose items are moved by dragging (PhotoEditorModel). */
public interface ItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState);
}

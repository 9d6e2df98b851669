/*
 * The row click listeners and the toolbar menu listener read and write this public state directly
 * and then call refresh(); subclasses only supply the redraw.
 */
package soldelia.price.core.trade;

import android.app.Activity;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows can be picked: in selection mode (selectable) a tap toggles a row's place in
 * selectedPositions; refresh() redraws the list.
 */
public abstract class SelectableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * False is normal mode; a long press or the first menu tap sets it, and a delete from the menu
     * clears it.
     */
    public boolean selectable;
    /**
     * Keyed by adapter position; an unpicked row may still have a key holding false, so readers
     * must check the value and not only the key.
     */
    public final SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public SelectableListAdapter(Activity activity) {
        this.activity = activity;
    }

    public abstract void refresh();
}

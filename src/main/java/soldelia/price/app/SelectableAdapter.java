/*
 * Subclasses supply archiveSelected and refreshData. setSelectionMode is the single switch that
 * starts or ends the support action mode, and the mode's own close path calls back into it. The
 * early return on an unchanged mode is what stops that round trip from looping.
 */
package soldelia.price.app;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows can be picked for removal: in selection mode a tap marks or unmarks a
 * row (selectedItems, by position) and the action bar offers the delete action, which hands the
 * marked rows to archiveSelected. Leaving the mode clears the marks.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public boolean selectionMode = false;
    /**
     * Marks are keyed by adapter position, so they refer to rows by place rather than by item, and
     * they are cleared whenever the mode changes.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    public ActionMode actionMode;

    public SelectableAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Sends the marked rows away (e.g. to be archived). */
    public abstract void archiveSelected();

    /** Redraws the rows after the marks or the mode changed. */
    public abstract void refreshData();

    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    public void toggleSelection(int position) {
        // Flips the mark: an unmarked row 3 becomes true, then false on the next tap. Positions
        // never marked read as false.
        selectedItems.put(position, !isSelected(position));
        refreshData();
    }

    public void setSelectionMode(boolean on) {
        // This guard ends the loop. Finishing the action mode calls onDestroyActionMode, which
        // calls setSelectionMode(false) again, and that call returns here because selectionMode is
        // already false.
        if (selectionMode == on) {
            return;
        }
        selectionMode = on;
        selectedItems.clear();
        // Turning the mode on from an activity that is not an AppCompatActivity still enters
        // selection mode, but no action bar appears.
        if (on && activity instanceof AppCompatActivity) {
            actionMode = ((AppCompatActivity) activity).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    menu.add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.pr_general_delete)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu was not changed.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // The mode stays open here; ending it is left to archiveSelected or the user.
                    archiveSelected();
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Cleared first so the nested setSelectionMode(false) does not try to finish a
                    // mode that is already being destroyed.
                    actionMode = null;
                    setSelectionMode(false);
                }
            });
        } else if (!on && actionMode != null) {
            actionMode.finish();
        }
        // Rows redraw on both switches so the shown marks match the cleared state.
        refreshData();
    }
}

/*
 * Toggles one path in the static PhotoSelection state shared by all cells, enforcing maxCount on
 * additions only, then refreshes the adapter so every cell reflects the new selection.
 */
package soldelia.price.photochooser;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.util.PhotoSelection;

/**
 * A tap on a chooser cell: a chosen photo is let go, another is chosen while the limit allows,
 * else the limit's notice is shown.
 */
public class PhotoClickListener implements View.OnClickListener {
    public final Dialog maxDialog;
    public final RecyclerView.Adapter adapter;
    public final String path;
    public final PhotoViewHolder holder;

    public PhotoClickListener(Dialog maxDialog, RecyclerView.Adapter adapter, String path, PhotoViewHolder holder) {
        this.maxDialog = maxDialog;
        this.adapter = adapter;
        this.path = path;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The remove check comes first, so a chosen photo can always be let go, even at the limit.
        if (PhotoSelection.selectedPaths.contains(path)) {
            PhotoSelection.selectedPaths.remove(path);
        } else if (PhotoSelection.selectedPaths.size() >= PhotoSelection.maxCount) {
            // At the limit the notice is shown and the method returns without refreshing, since
            // nothing changed.
            maxDialog.show();
            return;
        } else {
            PhotoSelection.add(path);
        }
        // Rebinds every cell, not just the tapped one.
        adapter.notifyDataSetChanged();
    }
}

/*
 * Holder with no fields or binding. Its class alone marks the add cell, which PhotoEditorModel
 * refuses to drag.
 */
package soldelia.price.photochooser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The "add photo" cell at the end of the pager's strip of chosen photos. */
public class AddPhotoViewHolder extends RecyclerView.ViewHolder {
    public AddPhotoViewHolder(View view) {
        super(view);
    }
}

/*
 * Thumbnail holder for the pager strip: it finds its image view once and loads a path into it on
 * each bind.
 */
package soldelia.price.photochooser;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import soldelia.price.app.R;

/** A chosen photo's thumbnail in the pager's strip. */
public class PhotoCellViewHolder extends RecyclerView.ViewHolder {
    public final ImageView photoView;

    public PhotoCellViewHolder(View view) {
        super(view);
        photoView = view.findViewById(R.id.imgPhoto);
    }

    /** Shows the photo at path as a square thumbnail of size pixels. */
    public void bind(String path, int size) {
        // override decodes at size by size pixels, and centerCrop fills that square by cutting off
        // the longer side.
        Glide.with(photoView).load(path).override(size, size).centerCrop().into(photoView);
    }
}

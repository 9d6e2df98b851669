/*
 * Grid cell holder that finds its image view once; loadPhoto fills a given image view with a
 * centre-cropped photo.
 */
package soldelia.price.photochooser;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import soldelia.price.app.R;

/** A photo cell of the chooser's grid. */
public class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView photoView;

    public PhotoViewHolder(View view) {
        super(view);
        photoView = view.findViewById(R.id.imgPhoto);
    }

    public void loadPhoto(String path, ImageView imageView) {
        // Loads into the view passed in, which need not be photoView; centerCrop fills the cell.
        Glide.with(imageView).load(path).centerCrop().into(imageView);
    }
}

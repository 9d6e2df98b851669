/*
 * Handles the viewer toolbar's menu: only the save item is acted on. It reads the bitmap kept by
 * the activity's fragment, writes it through ImageFileUtils and registers the file with the
 * gallery.
 */
package soldelia.price.app.messenger.imageviewer;

import android.graphics.Bitmap;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.R;
import soldelia.price.util.ImageFileUtils;

/** The viewer's menu: "save" puts the shown image into the gallery. */
public final class ImageViewerMenuListener implements Toolbar.OnMenuItemClickListener {
    private final ImageViewerActivity activity;

    public ImageViewerMenuListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.action_save_image) {
            // Other items return false, so they are left unhandled here.
            return false;
        }
        Bitmap bitmap = ImageViewerActivity.getMFragment(activity).bitmap;
        // While there is no bitmap yet (still loading, or failed), the click is consumed with no
        // feedback.
        if (bitmap == null) {
            return true;
        }
        // 90 is passed as the quality. A null path stops before the gallery step and the toast.
        String path = ImageFileUtils.saveBitmap(activity, bitmap, null, null, null, null, 90);
        if (path == null) {
            return true;
        }
        ImageFileUtils.addToGallery(activity, path);
        Toast.makeText(activity, R.string.messenger_image_saved, Toast.LENGTH_SHORT).show();
        return true;
    }
}

/*
 * Handles the crop dialog's toolbar: rotate turns the image in place and keeps the dialog open,
 * while done posts the cropped bitmap as a CropResultEvent on the default EventBus and closes the
 * dialog.
 */
package soldelia.price.app.trade;

import android.graphics.Bitmap;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import de.greenrobot.event.EventBus;

import soldelia.price.app.R;

/** The crop dialog's menu: rotate turns the photo a quarter, done posts the cropped photo and closes. */
public class CropMenuListener implements Toolbar.OnMenuItemClickListener {

    public final CropRotatePhotoFragment fragment;

    public CropMenuListener(CropRotatePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_rotate) {
            // Only the view's image turns; nothing is posted until done is tapped, so several taps
            // rotate further.
            fragment.mCropImageView.rotateImage(90);
            return true;
        }
        if (item.getItemId() == R.id.action_done) {
            // The crop uses the current rotation and crop frame.
            Bitmap bitmap = fragment.mCropImageView.getCroppedImage();
            // With no bitmap, nothing is posted but the dialog still closes, just as cancelling
            // would.
            if (bitmap != null) {
                // CropResultEvent is an inner class of the fragment, so it is created through the
                // fragment instance.
                EventBus.getDefault().post(fragment.new CropResultEvent(bitmap));
            }
            fragment.dismiss();
            return true;
        }
        // Other items are not consumed, so the toolbar can pass them on.
        return false;
    }
}

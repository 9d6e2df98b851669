/*
 * Handles the crop screen's toolbar items, looking up the crop view on each click. Rotate turns
 * the view by 90 degrees. Done writes the cropped bitmap as JPEG to a new image file, hands its
 * path back on the activity's own intent, then finishes. Any other item is left unhandled.
 */
package soldelia.price.app.general;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import soldelia.price.app.R;
import soldelia.price.dto.PickPhotoItem;
import soldelia.price.util.BitmapSaver;

/**
 * The edit screen's menu: rotate turns the picture a quarter; done saves the cropped picture to a new
 * file and returns it as "PICK_PHOTO_DATA", as the camera screen does.
 */
public final class EditPicMenuListener implements Toolbar.OnMenuItemClickListener {
    public final EditPicActivity activity;

    public EditPicMenuListener(EditPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        CropImageView cropImageView = (CropImageView) activity._$_findCachedViewById(R.id.cropImageView);
        if (item.getItemId() == R.id.action_rotate) {
            cropImageView.rotateImage(90);
            return true;
        }
        if (item.getItemId() == R.id.action_done) {
            Bitmap cropped = cropImageView.getCroppedImage();
            File file = BitmapSaver.createImageFile(activity);
            // Nothing loaded yet (or no file to write): the screen stays.
            if (cropped == null || file == null) {
                return true;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 95 of 100 keeps the picture close to the crop at the cost of file size.
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                // A failed write keeps the screen open and sets no result; the item still counts
                // as handled.
                return true;
            }
            PickPhotoItem photo = new PickPhotoItem();
            photo.sdcardPath = file.getAbsolutePath();
            // The result rides on the intent that started the screen, so its other extras come
            // back with it.
            activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("PICK_PHOTO_DATA", photo));
            activity.finish();
            return true;
        }
        // Returning false lets other handlers of the menu deal with items not known here.
        return false;
    }
}

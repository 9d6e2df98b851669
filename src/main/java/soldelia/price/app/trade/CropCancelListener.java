/*
 * Closes the crop dialog without posting any result, so the photo in the form stays as it was.
 */
package soldelia.price.app.trade;

import android.view.View;

/** The crop dialog's close button leaves the photo as it was. */
public class CropCancelListener implements View.OnClickListener {

    public final CropRotatePhotoFragment fragment;

    public CropCancelListener(CropRotatePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}

/*
 * Handles the upload reply for one photo in the post form's row. It copies the server path and
 * thumbnail URL onto the PhotoItem this listener was made for, clears that photo's uploading flag,
 * and redraws the row.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import soldelia.price.dto.UploadPendingImage;
import soldelia.price.dto.UploadPendingImageWrapper;

/** An uploaded photo of the post form gets its server path and thumbnail and stops showing progress. */
public class PhotoUploadListener implements Response.Listener<UploadPendingImageWrapper> {

    public final TradePhotoRowView2 view;
    public final TradePhotoRowView2.PhotoItem photo;

    public PhotoUploadListener(TradePhotoRowView2 view, TradePhotoRowView2.PhotoItem photo) {
        this.view = view;
        this.photo = photo;
    }

    @Override
    public void onResponse(UploadPendingImageWrapper response) {
        UploadPendingImage image = response == null ? null : response.getImage();
        // A reply without an image leaves the photo marked as uploading.
        // TradePostFragment.validateForm then keeps reporting the photos as missing.
        if (image != null) {
            photo.remoteUrl = image.getImagePath();
            photo.thumbUrl = image.getImageUrl();
            photo.uploading = false;
        }
        // The row is redrawn whether or not the upload succeeded.
        view.photoAdapter.notifyDataSetChanged();
    }
}

/*
 * Static helper that queries the media store's external images for id and file path, sorted by
 * date added with the newest first, and turns each row into a PickPhotoItem.
 */
package soldelia.price.app;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.PickPhotoItem;

/** The device's photos from the media store, newest first. */
final class PhotoStoreQuery {

    private PhotoStoreQuery() {
    }

    static List<PickPhotoItem> allPhotos(Context context) {
        List<PickPhotoItem> photos = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor, which a provider query may return, gives an empty list;
            // try-with-resources closes the cursor when there is one.
            while (cursor != null && cursor.moveToNext()) {
                PickPhotoItem item = new PickPhotoItem();
                item.setImageID(cursor.getLong(0));
                item.setSdcardPath(cursor.getString(1));
                // The file path serves as both the full image path and the thumbnail path.
                item.setThumbnailPath(cursor.getString(1));
                // Rows without a file path are skipped, so the list may be shorter than the
                // cursor.
                if (item.getSdcardPath() != null) {
                    photos.add(item);
                }
            }
        }
        return photos;
    }
}

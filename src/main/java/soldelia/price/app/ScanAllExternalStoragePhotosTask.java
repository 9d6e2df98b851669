/*
 * Queries all photos with the application context, then posts the result to the UI handler. That
 * handler installs a new grid adapter on the fragment and hides its progress.
 */
package soldelia.price.app;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import soldelia.price.dto.PickPhotoItem;

/** Reads every photo of the device for the grid when it was opened without an album's photos. */
public class ScanAllExternalStoragePhotosTask implements Runnable {
    public final PickPhotoFragment fragment;
    public final Handler uiHandler;
    public final Context context;

    public ScanAllExternalStoragePhotosTask(PickPhotoFragment fragment, Handler uiHandler) {
        this.fragment = fragment;
        this.uiHandler = uiHandler;
        // The application context is taken here, while the fragment is attached (requireContext
        // throws otherwise), so the query does not depend on the fragment later.
        this.context = fragment.requireContext().getApplicationContext();
    }

    @Override
    public void run() {
        final List<PickPhotoItem> photos = PhotoStoreQuery.allPhotos(context);
        uiHandler.post(() -> {
            // By the time the post runs the fragment may be detached or its grid gone; in that
            // case the result is dropped.
            if (fragment.getActivity() == null || fragment.mGridView == null) {
                return;
            }
            fragment.photos = photos;
            fragment.gridAdapter = fragment.new PhotoGridAdapter(fragment.getActivity(), -1, photos);
            fragment.mGridView.setAdapter(fragment.gridAdapter);
            fragment.setProgressVisible(false);
        });
    }
}

/*
 * Click listener holding the viewer activity; a tap simply finishes that activity.
 */
package soldelia.price.app.messenger.imageviewer;

import android.view.View;

/** The viewer's toolbar back arrow: closes the viewer. */
public final class ImageViewerBackListener implements View.OnClickListener {
    private final ImageViewerActivity activity;

    public ImageViewerBackListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

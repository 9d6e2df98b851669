/*
 * Forwards Universal Image Loader's callbacks for one AsyncImageView to that view's own listener.
 * Each forwarded call passes the AsyncImageView given at construction, not the View argument the
 * loader supplies. A null listener makes every callback do nothing, and cancellation is not
 * forwarded.
 */
package soldelia.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Passes Universal Image Loader's progress for one AsyncImageView on to the view's
 * OnImageViewLoadListener, when it has one.
 */
public class ImageViewLoadingListener implements ImageLoadingListener {

    private final AsyncImageView imageView;
    /**
     * May be null; each callback checks for that before calling it.
     */
    private final AsyncImageView.OnImageViewLoadListener listener;

    public ImageViewLoadingListener(AsyncImageView imageView, AsyncImageView.OnImageViewLoadListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (listener != null) {
            listener.onLoadStarted(imageView);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (listener != null) {
            // Only the FailReason's underlying Throwable is passed on, so the listener never sees
            // the FailReason type itself.
            listener.onLoadFailed(imageView, failReason.getCause());
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (listener != null) {
            listener.onLoadComplete(imageView, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}

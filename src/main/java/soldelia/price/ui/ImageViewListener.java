/*
 * Wraps the view's real listener and forwards each callback to it, filtering successful answers
 * against the URL the view holds at that moment.
 */
package soldelia.price.ui;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Passes a FadeInImageView's image-loader results on to its listener, dropping answers for a URL
 * the view no longer shows (the view asked for another image since).
 */
public class ImageViewListener implements ImageLoader.ImageListener {

    private final FadeInImageView imageView;
    private final ImageLoader.ImageListener listener;

    public ImageViewListener(FadeInImageView imageView, ImageLoader.ImageListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An answer is passed on when it has no URL or its URL equals the view's current imageUrl.
        // For example, if A then B was asked for, A's late answer is dropped.
        if (response.getRequestUrl() == null || response.getRequestUrl().equals(imageView.imageUrl)) {
            listener.onResponse(response, isImmediate);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are not filtered by URL, so a failure for an earlier image still reaches the
        // listener.
        listener.onErrorResponse(error);
    }
}

/*
 * Binds every load to RequestManager's single Volley ImageLoader, so all instances share one cache
 * and one request queue and callers need only pass a URL. loadImage with a resource id sets the
 * placeholder and then starts the view's own load. loadImage with a listener fetches through the
 * same loader but leaves the view's displayed image alone.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import soldelia.price.util.RequestManager;

/**
 * Volley's NetworkImageView bound to the app's shared image loader (RequestManager), so a URL is
 * enough to load it; loadImage also hands the fetched bitmap to a caller's listener instead.
 */
public class VolleyImageView extends NetworkImageView {

    public VolleyImageView(Context context) {
        super(context);
    }

    public VolleyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolleyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The shared Volley image loader (memory cache in front of the request queue). */
    public static ImageLoader getImageLoader(Context context) {
        // Looked up on each call rather than kept in a field, so the view holds no loader
        // reference of its own.
        return RequestManager.getInstance(context).imageLoader;
    }

    /** Shows the image at url; a null or empty url shows the default image. */
    public void setImageUrl(String url) {
        setImageUrl(url, getImageLoader(getContext()));
    }

    /** Shows the image at url, with defaultImageResId while it loads or when there is none. */
    public void loadImage(String url, int defaultImageResId) {
        // Set first so the placeholder is already in place when setImageUrl starts the load.
        setDefaultImageResId(defaultImageResId);
        setImageUrl(url);
    }

    /** Fetches url through the shared loader and leaves showing it to the listener. */
    public ImageLoader.ImageContainer loadImage(String url, ImageLoader.ImageListener listener) {
        // The returned container is the caller's handle on the request, for example to cancel it;
        // nothing here updates this view's image.
        return getImageLoader(getContext()).get(url, listener);
    }
}

/*
 * Builder-style front for the Volley image loader held by RequestManager: from keeps the
 * application context, load binds a URL to a Request, placeholder records a resource id, and into
 * shows the placeholder and then asks Volley for the bitmap.
 */
package soldelia.price.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;

/**
 * Loads an image URL into an ImageView through the shared Volley loader (RequestManager):
 * {@code ImageLoader.from(context).load(url)} makes a request, ViewUtils.withPlaceholder gives it
 * the image shown until (or instead of) the loaded one, and {@code into(view)} starts it.
 */
public final class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        // Application context, so a Request outliving the screen does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static ImageLoader from(Context context) {
        return new ImageLoader(context);
    }

    public Request load(String url) {
        return new Request(context, url);
    }

    /** One URL on its way into a view. */
    public static final class Request {
        private final Context context;
        private final String url;
        /**
         * Zero means no placeholder; resource ids are never 0.
         */
        private int placeholderResId;

        Request(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Request placeholder(int resId) {
            placeholderResId = resId;
            return this;
        }

        /** Shows the placeholder, then the image once it has loaded; a missing URL or a failed load leaves the placeholder. */
        public void into(final ImageView view) {
            if (placeholderResId != 0) {
                view.setImageResource(placeholderResId);
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            RequestManager.getInstance(context).imageLoader.get(url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
                @Override
                public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley can answer at once with a null bitmap when the image is not cached
                    // yet, before the real load; the null check keeps the placeholder then.
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    }
                }

                // Errors are swallowed; the view keeps the placeholder or whatever it showed
                // before.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }
}

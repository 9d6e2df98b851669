package greendroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import greendroid.image.ImageCache;
import greendroid.util.GDUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * Stand-in for GreenDroid's AsyncImageView (the GreenDroid library is not served by a registry):
 * an ImageView that shows the image at a URL. The image comes from the app's ImageCache (files
 * named by the cache prefix and the URL) when it holds one; otherwise the default image shows
 * while the URL is fetched on GreenDroid's executor, and the fetched bitmap is stored in the cache
 * and shown if the view still wants that URL.
 */
public class AsyncImageView extends ImageView {

    private String url;
    private String imageCachePrefix = "";
    private int defaultImageResource;
    private Bitmap defaultImageBitmap;
    private Bitmap bitmap;
    private Future<?> loading;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Prefix of this view's files in the ImageCache ("p" products, "m" merchants, "c" categories). */
    public void setImageCachePrefix(String prefix) {
        imageCachePrefix = prefix == null ? "" : prefix;
    }

    public void setDefaultImageResource(int resId) {
        defaultImageResource = resId;
        defaultImageBitmap = null;
        if (bitmap == null) {
            showDefaultImage();
        }
    }

    public void setDefaultImageBitmap(Bitmap defaultBitmap) {
        defaultImageBitmap = defaultBitmap;
        defaultImageResource = 0;
        if (bitmap == null) {
            showDefaultImage();
        }
    }

    /** True while the image of the current URL is being fetched. */
    public boolean isLoading() {
        return loading != null;
    }

    public String getUrl() {
        return url;
    }

    /** Shows the image at url; null shows the default image. */
    public void setUrl(String url) {
        if (bitmap != null && url != null && url.equals(this.url)) {
            return;
        }
        if (loading != null) {
            loading.cancel(false);
            loading = null;
        }
        this.url = url;
        bitmap = null;
        if (url == null) {
            showDefaultImage();
            return;
        }
        ImageCache cache = ImageCache.from(getContext());
        Bitmap cached = cache.get(url, imageCachePrefix);
        if (cached != null) {
            bitmap = cached;
            setImageBitmap(cached);
            return;
        }
        showDefaultImage();
        loading = GDUtils.getGDApplication(getContext()).getExecutor().submit(new Fetch(url, imageCachePrefix, cache));
    }

    private void showDefaultImage() {
        if (defaultImageBitmap != null) {
            setImageBitmap(defaultImageBitmap);
        } else if (defaultImageResource != 0) {
            setImageResource(defaultImageResource);
        } else {
            setImageDrawable(null);
        }
    }

    private void onFetched(String fetchedUrl, Bitmap fetched) {
        if (fetchedUrl.equals(url)) {
            loading = null;
            bitmap = fetched;
            setImageBitmap(fetched);
        }
    }

    /** Downloads one URL, stores the bitmap in the cache and hands it to the main thread. */
    private final class Fetch implements Runnable {
        private final String fetchUrl;
        private final String prefix;
        private final ImageCache cache;

        Fetch(String fetchUrl, String prefix, ImageCache cache) {
            this.fetchUrl = fetchUrl;
            this.prefix = prefix;
            this.cache = cache;
        }

        @Override
        public void run() {
            Bitmap fetched = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(fetchUrl).openConnection();
                try {
                    InputStream in = connection.getInputStream();
                    fetched = BitmapFactory.decodeStream(in);
                    in.close();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // a failed download leaves the default image showing
            }
            if (fetched == null) {
                return;
            }
            cache.put(fetchUrl, fetched, prefix);
            final Bitmap result = fetched;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFetched(fetchUrl, result);
                }
            });
        }
    }
}

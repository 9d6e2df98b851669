package soldelia.price.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The process-wide Volley image pipeline: one request queue, one in-memory bitmap cache and the
 * ImageLoader that joins them. FadeInImageView and VolleyImageView load their URLs through it.
 */
public class RequestManager {

    private static RequestManager instance;

    public final RequestQueue requestQueue;
    public final ImageLoader.ImageCache imageCache;
    public final ImageLoader imageLoader;

    private RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageCache = new BitmapCache(cacheSize());
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /** An eighth of the heap the VM allows, in bytes. */
    private static int cacheSize() {
        return (int) (Runtime.getRuntime().maxMemory() / 8);
    }

    /** Volley's image cache over an LRU map sized by the bitmaps' byte counts. */
    public static class BitmapCache implements ImageLoader.ImageCache {

        public final LruCache<String, Bitmap> cache;

        public BitmapCache(int maxBytes) {
            cache = new LruCache<String, Bitmap>(maxBytes) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}

/*
 * A lazily built, synchronized singleton tied to one application context. The constructor creates
 * the Volley queue, a BitmapCache sized from the heap limit and an ImageLoader over both.
 * getInstance rebuilds all three when it is called with a different application.
 */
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

    private final Context appContext;
    public final RequestQueue requestQueue;
    public final ImageLoader.ImageCache imageCache;
    public final ImageLoader imageLoader;

    private RequestManager(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(appContext);
        imageCache = new BitmapCache(cacheSize());
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public static synchronized RequestManager getInstance(Context context) {
        // One per application: a new application (a test's) gets its own queue and cache.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            // The old queue is stopped before it is dropped, so its dispatcher threads end instead
            // of running beside the new queue's threads.
            if (instance != null) {
                instance.requestQueue.stop();
            }
            instance = new RequestManager(context);
        }
        return instance;
    }

    /** An eighth of the heap the VM allows, in bytes. */
    private static int cacheSize() {
        // For example, a 256 MB limit gives 268435456 / 8 = 33554432 bytes, which is about 32 MB
        // of decoded bitmaps.
        return (int) (Runtime.getRuntime().maxMemory() / 8);
    }

    /** Volley's image cache over an LRU map sized by the bitmaps' byte counts. */
    public static class BitmapCache implements ImageLoader.ImageCache {

        public final LruCache<String, Bitmap> cache;

        public BitmapCache(int maxBytes) {
            cache = new LruCache<String, Bitmap>(maxBytes) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Sizes are counted in bytes to match the byte budget, so the cache holds
                    // fewer large bitmaps than small ones.
                    return value.getByteCount();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            // A miss returns null, which makes ImageLoader fetch the image through the request
            // queue and then store it with putBitmap.
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}

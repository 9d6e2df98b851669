/*
 * Wraps an android.util.LruCache that has no sizeOf override, so each thumbnail counts as one and
 * the 201st put evicts the least recently used thumbnail.
 */
package soldelia.price.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The photo picker's thumbnails in memory, by media store image id (the most recent 200). */
public class ThumbnailCache {
    private final LruCache<Long, Bitmap> cache = new LruCache<>(200);

    public Bitmap get(long imageId) {
        return cache.get(imageId);
    }

    public void put(long imageId, Bitmap bitmap) {
        cache.put(imageId, bitmap);
    }
}

/*
 * Serves a thumbnail from the shared cache at once, or else decodes it on a two-thread pool and
 * delivers it on the main thread. Each loader captures its row position when it is created. On
 * delivery that position is compared with the cell's holder.position, so a recycled cell that now
 * shows another row drops the result. A decoded bitmap goes into the cache only when it is
 * delivered.
 */
package soldelia.price.app;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soldelia.price.util.ThumbnailCache;

/**
 * Loads a media store photo's thumbnail off the main thread for a list cell; the callback hears only
 * while the cell still shows the same position.
 */
public class ThumbnailLoader {

    public interface Callback {
        void onLoadFailed();

        void onLoaded(Bitmap bitmap, boolean fromCache);
    }

    /** A cell that loads thumbnails; position is the row it shows now. */
    public static class ViewHolder {
        public int position;
    }

    /**
     * Shared by every loader, so at most two decodes run at once and later requests wait in the
     * pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final int SIZE = 256;

    public final Context context;
    public final ViewHolder holder;
    /**
     * The row this load is for; compared with holder.position when the result arrives.
     */
    public final int position;
    public final ThumbnailCache cache;

    public ThumbnailLoader(Context context, ViewHolder holder, int position, ThumbnailCache cache) {
        // The application context is kept so the background decode does not hold the cell's
        // activity.
        this.context = context.getApplicationContext();
        this.holder = holder;
        this.position = position;
        this.cache = cache;
    }

    public void load(final long imageId, final Callback callback) {
        Bitmap cached = cache.get(imageId);
        if (cached != null) {
            // A cache hit is delivered synchronously on the caller's thread, with fromCache true
            // and no position check.
            callback.onLoaded(cached, true);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = decode(imageId);
            main.post(() -> {
                // The cell has been rebound to another row, so the result is dropped: neither
                // callback runs and the bitmap is not cached.
                if (holder.position != position) {
                    return;
                }
                if (bitmap == null) {
                    callback.onLoadFailed();
                } else {
                    cache.put(imageId, bitmap);
                    callback.onLoaded(bitmap, false);
                }
            });
        });
    }

    /**
     * Looks up the image id's file path in the media store, then decodes the file scaled down by a
     * power of two. Returns null when the query throws, finds no row or has no path, and also when
     * decodeFile fails.
     */
    private Bitmap decode(long imageId) {
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both sides would still be at least SIZE after halving again.
        // For a 3000x2000 image: 1500x1000 gives 2, 750x500 gives 4, then 375x250 fails on height,
        // so sample 4 decodes to 750x500.
        while (options.outWidth / (sample * 2) >= SIZE && options.outHeight / (sample * 2) >= SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

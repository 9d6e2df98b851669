/*
 * loadBitmap reads the image twice, once for its size only and once to decode with a sample size,
 * and releaseImage detaches a view's bitmap and recycles it. Read errors, missing streams and
 * denied access all give null instead of throwing.
 */
package soldelia.price.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Local images for the old image viewer: decoding a picture from the device at about screen size
 * and freeing a page's bitmap when the page goes away.
 */
public final class ImageHelper {

    private ImageHelper() {
    }

    /**
     * Decodes a local image (a file path or a content/file URI), scaled down by powers of two
     * until it is no larger than twice the screen; null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String location) {
        if (context == null || location == null || location.isEmpty()) {
            return null;
        }
        // Anything containing "://" is parsed as a URI; other text is treated as a file path, e.g.
        // /sdcard/a.jpg becomes a file URI.
        Uri uri = location.contains("://") ? Uri.parse(location) : Uri.fromFile(new java.io.File(location));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // First pass reads only width and height, allocating no pixels.
        bounds.inJustDecodeBounds = true;
        if (!decode(context, uri, bounds)) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Limit is twice the screen in each direction, and at least 1 pixel.
        int maxWidth = Math.max(1, metrics.widthPixels * 2);
        int maxHeight = Math.max(1, metrics.heightPixels * 2);
        int sample = 1;
        // Doubles until both sides fit: a 4000x3000 photo on a 1080x1920 screen (limit 2160x3840)
        // gets sample 2, giving 2000x1500.
        while (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A power-of-two inSampleSize lets the decoder skip pixels while reading rather than scale
        // afterwards.
        options.inSampleSize = sample;
        return decodeBitmap(context, uri, options);
    }

    private static boolean decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            // Success only when both dimensions came out positive, meaning the data was recognised
            // as an image.
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    private static Bitmap decodeBitmap(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Takes the image off the view and frees its bitmap. */
    public static void releaseImage(ImageView view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        // Cleared from the view before recycling, so the view never draws a recycled bitmap.
        view.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}

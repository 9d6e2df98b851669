/*
 * Turns a bitmap into a circular one the width of its shorter side, for both Glide and Picasso.
 * Both entry points share circle(), which cuts the centred square, paints it through a clamped
 * shader as a filled circle on a new ARGB_8888 bitmap, and frees the temporary square. The fixed
 * ID acts as the cache key for both libraries, and equals and hashCode make all instances equal,
 * since the transform has no settings.
 */
package soldelia.price.app.trade;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops an image to a circle (the centre square of it), for avatars. It serves both image
 * libraries the app uses: Glide (a BitmapTransformation) and Picasso (a Transformation).
 */
public class CircleTransform extends BitmapTransformation implements com.squareup.picasso.Transformation {

    private static final String ID = "soldelia.price.app.trade.CircleTransform";

    /** The circle cut from the centre of the source; the source is recycled when it isn't returned. */
    public static Bitmap circle(Bitmap source) {
        // The shorter side sets the size; for 300×200 it is 200, so the square starts at x 50, y
        // 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        // When the source is already square, createBitmap can hand back the source itself, which
        // the check below relies on.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP only matters at the edges; the shader bitmap is the same size as the result, so it
        // is not tiled.
        paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Centre and radius are half the size; the anti-alias flag smooths the circle's edge.
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The source itself is never recycled here; each caller decides what happens to it.
        if (square != source) {
            square.recycle();
        }
        return result;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = circle(source);
        // Picasso's Transformation contract requires the input to be recycled once a new bitmap is
        // returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return ID;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the target size are not used, so the output always has the source's shorter
        // side, whatever outWidth and outHeight ask for.
        return circle(toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide keys its disk cache on these bytes, so changing ID discards previously cached
        // circles.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // All instances count as equal, which lets Glide's memory cache match them; hashCode below
        // matches this.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}

/*
 * A drawable that paints a bitmap through a BitmapShader into a rounded rectangle set in from its
 * bounds by margin. Its intrinsic size adds the margin on both sides, so a view sized to it has
 * room for the whole bitmap. Alpha and the color filter both go to the shared paint.
 */
package soldelia.price.app.trade;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** A bitmap drawn with rounded corners, inset by a margin on every side. */
public class RoundedCornerDrawable extends Drawable {

    public final Bitmap bitmap;
    public final float cornerRadius;
    public final int margin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundedCornerDrawable(Bitmap bitmap, float cornerRadius, int margin) {
        this.bitmap = bitmap;
        this.cornerRadius = cornerRadius;
        this.margin = margin;
        // CLAMP repeats the bitmap's edge pixels wherever the rectangle runs past the bitmap. The
        // shader is never scaled to the bounds.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        // The rectangle is recomputed on every draw from the current bounds. For example, bounds
        // of 108×88 with margin 4 give the rectangle (4,4,104,84).
        rect.set(margin, margin, getBounds().width() - margin, getBounds().height() - margin);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // For example, a 100 px wide bitmap with margin 4 gives 108.
        return bitmap.getWidth() + 2 * margin;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight() + 2 * margin;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is returned because the rounded corners and the margin are left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

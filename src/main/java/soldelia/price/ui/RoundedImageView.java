/*
 * Fade-in image view that can clip a bitmap drawable to rounded corners, drawing it through the
 * same layer and mask steps as MainPageBannerImageView.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class RoundedImageView extends FadeInImageView {
    /**
     * Corner radius; when it is 0, or the drawable is not a BitmapDrawable, FadeInImageView draws
     * as usual.
     */
    private int radius = 0;
    public RoundedImageView(Context context) {
        super(context);
    }
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d != null && d instanceof BitmapDrawable && radius > 0) {
            Paint paint = ((BitmapDrawable) d).getPaint();
            final Rect bounds = d.getBounds();
            RectF r = new RectF(bounds);
            // The rectangle is mapped by the image matrix before the layer is saved, so the layer
            // and the mask match where the scaled image is drawn.
            getImageMatrix().mapRect(r);
            int saveCount = canvas.saveLayer(r, null, Canvas.MATRIX_SAVE_FLAG
                    | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // The cleared layer gets an opaque rounded mask. SRC_IN on the drawable's own paint
            // then keeps only the bitmap pixels inside it, and restoreToCount draws the result
            // onto the canvas.
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            canvas.drawRoundRect(r, radius, radius, paint);
            Xfermode xfermodeOld = paint.getXfermode();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            super.onDraw(canvas);
            // The paint is shared with the drawable, so its mode is put back before any other
            // draw; anti-aliasing and the color stay changed.
            paint.setXfermode(xfermodeOld);
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }
    /**
     * Takes effect at the next draw, since nothing here calls invalidate.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}

/*
 * A decoded bitmap is wrapped with the placeholder it replaces. When fade is true, each draw
 * computes the elapsed fraction, paints the placeholder and then the bitmap at partial alpha, and
 * asks to be drawn again until the fraction reaches 1.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A loaded bitmap that fades in over the placeholder it replaces: for FADE_DURATION ms after it is
 * first drawn the placeholder shows beneath the bitmap's rising alpha.
 */
public class FadeInDrawable extends BitmapDrawable {

    public static final long FADE_DURATION = 200;

    public final String url;
    private Drawable placeholder;
    private boolean animating;
    private long startTime;
    /**
     * 0xFF is full opacity, the value the bitmap is left at between and after fade frames.
     */
    private final int alpha = 0xFF;

    public FadeInDrawable(Context context, Bitmap bitmap, Drawable placeholder, boolean fade, String url) {
        super(context.getResources(), bitmap);
        this.url = url;
        this.placeholder = placeholder;
        this.animating = fade;
        // -1 marks that no frame has been drawn yet, so the fade counts from the first draw, not
        // from construction.
        this.startTime = -1;
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void draw(Canvas canvas) {
        // Without a fade, or once it has finished, the bitmap draws directly with no placeholder.
        if (!animating) {
            super.draw(canvas);
            return;
        }
        if (startTime < 0) {
            startTime = SystemClock.uptimeMillis();
        }
        // For example, 50 ms after the first draw, done is 50 / 200 = 0.25.
        float done = (SystemClock.uptimeMillis() - startTime) / (float) FADE_DURATION;
        if (done >= 1f) {
            // The fade ends for good: the placeholder reference is dropped and later draws take
            // the plain path.
            animating = false;
            placeholder = null;
            setAlpha(alpha);
            super.draw(canvas);
            return;
        }
        if (placeholder != null) {
            // The placeholder is stretched to this drawable's bounds, so both layers cover the
            // same area.
            placeholder.setBounds(getBounds());
            placeholder.draw(canvas);
        }
        // With done 0.25 the alpha is (int)(255 * 0.25) = 63.
        setAlpha((int) (alpha * done));
        super.draw(canvas);
        // Alpha goes back to full after the frame, so the stored alpha is always opaque outside
        // draw.
        setAlpha(alpha);
        // The request for another frame keeps the fade running. Without it, the image would stop
        // part-way until something else redrew it.
        invalidateSelf();
    }
}

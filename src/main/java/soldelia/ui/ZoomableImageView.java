/*
 * Turns pinch gestures into a uniform scale of the whole view. Every touch goes to a
 * ScaleGestureDetector, and each scale step multiplies the running scale, clamped between minScale
 * and 4. The result is applied through the View's scaleX and scaleY, so the view itself grows
 * about its pivot rather than the bitmap inside it.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** An image (from a web address, as VolleyImageView, or a bitmap) that pinching zooms, down to a minimum scale. */
public class ZoomableImageView extends VolleyImageView {

    private float minScale = 1f;
    /**
     * Carried across gestures, so a new pinch continues from the last zoom instead of from 1.
     */
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Example: at scale 3.5 a step with factor 1.5 gives 5.25, which is capped to 4.
                // With minScale 1 and scale 1.2, a factor of 0.5 gives 0.6, which is raised to 1.
                scale = Math.max(minScale, Math.min(4f, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setMinScale(float minScale) {
        // Takes effect at the next scale step; the current scale is not re-clamped here.
        this.minScale = minScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returns true for every event so the detector keeps receiving the rest of the gesture.
        return true;
    }
}

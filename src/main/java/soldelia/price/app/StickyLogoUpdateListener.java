/*
 * Driven by a ValueAnimator whose animated value is a float fraction. Each frame linearly
 * interpolates the sticky logo's width, height and top margin, and the mask's alpha, from the
 * start to the end values captured at construction. The same MarginLayoutParams object is changed
 * and handed back to the view on every frame.
 */
package soldelia.price.app;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * One frame of the sticky logo's move: its size goes from (startWidth, startHeight) to
 * (endWidth, endHeight), its top margin from startTop to endTop, and the white mask from its
 * alpha at the start to opaque.
 */
public class StickyLogoUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MerchantDetailFragment fragment;
    public final ViewGroup.MarginLayoutParams lp;
    public final int endWidth, startWidth, endHeight, startHeight, endTop, startTop;
    public final float startAlpha;

    public StickyLogoUpdateListener(MerchantDetailFragment fragment, ViewGroup.MarginLayoutParams lp, int endWidth,
                                    int startWidth, int endHeight, int startHeight, int endTop, int startTop,
                                    float startAlpha) {
        this.fragment = fragment;
        this.lp = lp;
        this.endWidth = endWidth;
        this.startWidth = startWidth;
        this.endHeight = endHeight;
        this.startHeight = startHeight;
        this.endTop = endTop;
        this.startTop = startTop;
        this.startAlpha = startAlpha;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to Float, so the animator must produce float values, normally
        // running from 0 to 1.
        float percent = (float) animation.getAnimatedValue();
        // Example: startWidth 100, endWidth 40 and percent 0.5 give 100 + (int)(0.5 * -60) = 70.
        // The int cast truncates toward zero on every frame.
        lp.width = startWidth + (int) (percent * (endWidth - startWidth));
        lp.height = startHeight + (int) (percent * (endHeight - startHeight));
        lp.topMargin = startTop + (int) (percent * (endTop - startTop));
        // Assigning the same params object again makes the view request a layout with the changed
        // size and margin.
        fragment.ivLogoSticky.setLayoutParams(lp);
        // With startAlpha 0.4 and percent 0.5 the mask is 0.4 + 0.5 * 0.6 = 0.7. At percent 1 it
        // is fully opaque.
        fragment.whiteMask.setAlpha(startAlpha + percent * (1.0F - startAlpha));
    }
}

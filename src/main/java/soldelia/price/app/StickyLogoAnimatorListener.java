/*
 * Animator listener that acts only at the start of the logo move.
 */
package soldelia.price.app;

import android.animation.Animator;
import android.view.View;

/** The sticky logo shows above the map while it moves into its corner. */
public class StickyLogoAnimatorListener implements Animator.AnimatorListener {
    public final MerchantDetailFragment fragment;

    public StickyLogoAnimatorListener(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A logo with no image loaded is left as it is.
        if (fragment.ivLogoSticky != null && fragment.ivLogoSticky.getDrawable() != null) {
            fragment.ivLogoSticky.setVisibility(View.VISIBLE);
            // Bringing it to the front draws it over its sibling views.
            fragment.ivLogoSticky.bringToFront();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

/*
 * Animation-end listener for the rating arrow's slide. It detaches itself, moves the arrow back to
 * its own place and lets the fragment show the arrow for the current rating.
 */
package soldelia.price.app.trade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Once the arrow has moved under the new rating, that rating's own arrow is shown and the moved one goes back. */
public class RateArrowAnimatorListener extends AnimatorListenerAdapter {

    public final TradeRateFragment fragment;
    public final View arrow;

    public RateArrowAnimatorListener(TradeRateFragment fragment, View arrow) {
        this.fragment = fragment;
        this.arrow = arrow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is cleared so that a later animate() on the same arrow does not call this
        // handler again.
        arrow.animate().setListener(null);
        arrow.setTranslationX(0);
        fragment.updateRateArrows();
    }
}

/*
 * Refills the rating form's canned comments at each repeat of the animation it listens to.
 */
package soldelia.price.app.trade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Swaps the rating form's canned comments for the new rating while they are faded out. */
public class CannedTextAnimatorListener extends AnimatorListenerAdapter {

    public final TradeRateFragment fragment;

    public CannedTextAnimatorListener(TradeRateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // A repeat can fire after the fragment has left its activity; in that case nothing is
        // filled.
        if (fragment.getActivity() != null) {
            fragment.populateCannedTexts();
        }
    }
}

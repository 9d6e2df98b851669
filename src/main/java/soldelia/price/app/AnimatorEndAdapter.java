/*
 * Abstract implementation of all four Animator.AnimatorListener callbacks as no-ops, so a subclass
 * overrides only the ones it needs, whichever they are.
 */
package soldelia.price.app;

import android.animation.Animator;

/**
 * An Animator listener whose callbacks do nothing, for callers that override only the ones they
 * need (onAnimationEnd, onAnimationRepeat).
 */
public abstract class AnimatorEndAdapter implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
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

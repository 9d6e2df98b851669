/*
 * Holds one action view's updateStateViews as a Runnable, so the same listener class serves both
 * buyer and seller views.
 */
package soldelia.price.app.trade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Swaps an action view's state layouts at the middle of its fade, while it is invisible.
 */
public class StateAnimationListener extends AnimatorListenerAdapter {

    public final Runnable update;

    public StateAnimationListener(TradeBuyerActionView view) {
        this.update = view::updateStateViews;
    }

    public StateAnimationListener(TradeSellerActionView view) {
        this.update = view::updateStateViews;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // This runs only when the animator repeats; an animator with no repeat never triggers the
        // swap.
        update.run();
    }
}

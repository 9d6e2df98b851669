/*
 * Starts the bottom buttons one full height below their place and animates them up to it on the
 * first frame, once their height is known.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

/** Slides the trade item's bottom buttons up into view the first time they are drawn. */
public class ButtonPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TradeProductDetailsFragment fragment;
    public final View view;

    public ButtonPreDrawListener(TradeProductDetailsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so the slide plays only once even though pre-draw
        // fires on every frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.shouldAnimateButtons = true;
        // The height is measured by now; for example, a 150 px bar starts 150 px down, just out of
        // sight.
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        // Returning true lets this frame draw, with the offset already applied.
        return true;
    }
}

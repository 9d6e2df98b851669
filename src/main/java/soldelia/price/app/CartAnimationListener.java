/*
 * Animator listener that returns the product picture to full size when the previous animation
 * ends; of its constructor arguments only the picture is kept.
 */
package soldelia.price.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The product picture grew when put in the cart: it shrinks back in its place (the picture is
 * left where it was found, in the sheet's header).
 */
public class CartAnimationListener extends AnimatorListenerAdapter {
    private final View image;

    public CartAnimationListener(EcomMultiSpecFragment fragment, View decorView, View image, int[] location, ViewGroup parent) {
        this.image = image;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs when the animation ends or is cancelled, since cancelling an Animator also calls
        // onAnimationEnd, and scales the view from wherever it was left back to 1 over 200 ms.
        image.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
    }
}

/*
 * Used by TakePhotoActivity.fadeOutAnimation: once alpha reaches 0 it sets the view GONE, so the
 * hidden button frees its layout space and takes no clicks.
 */
package soldelia.price.app.general;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final View $viewToFadeOut;

    public FadeOutListener(View viewToFadeOut) {
        this.$viewToFadeOut = viewToFadeOut;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.$viewToFadeOut.setVisibility(View.GONE);
    }
}

/*
 * Used by TakePhotoActivity.fadeInAnimation: at animation start it shows the view at alpha 0, so a
 * GONE view fades in from transparent rather than appearing at full opacity.
 */
package soldelia.price.app.general;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeInListener extends AnimatorListenerAdapter {
    public final View $viewToFadeIn;

    public FadeInListener(View viewToFadeIn) {
        this.$viewToFadeIn = viewToFadeIn;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.$viewToFadeIn.setVisibility(View.VISIBLE);
        this.$viewToFadeIn.setAlpha(0.0F);
    }
}

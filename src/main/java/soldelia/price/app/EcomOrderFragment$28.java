/*
 * Watches layout changes of the fragment's view to detect the soft keyboard, hiding the order
 * summary while it is open and fading the summary back in once it closes.
 */
package soldelia.price.app;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

final class EcomOrderFragment$28 implements ViewTreeObserver.OnGlobalLayoutListener {
  final EcomOrderFragment fragment;

  EcomOrderFragment$28(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void onGlobalLayout() {
    if (fragment.getView() == null) return;
    final Rect visibleDisplayFrame = new Rect();
    fragment.getView().getWindowVisibleDisplayFrame(visibleDisplayFrame);
    // With a 2000 px root height the threshold is 300 px, so a visible bottom at 1600 (400 px
    // hidden) counts as the keyboard being open.
    final int height = fragment.getView().getRootView().getHeight();
    // More than 15% of the screen hidden means the soft keyboard is shown
    if (height - visibleDisplayFrame.bottom > height * .15d) {
      // keyboardShown makes each change act once, though layout callbacks repeat while the
      // keyboard stays up.
      if (!fragment.keyboardShown) fragment.mLoOrderSummary.setVisibility(View.GONE);
      fragment.keyboardShown = true;
      return;
    }
    if (fragment.keyboardShown) {
      fragment.keyboardShown = false;
      fragment.mLoOrderSummary.setVisibility(View.VISIBLE);
      fragment.mLoOrderSummary.setAlpha(0f);
      fragment.mLoOrderSummary.animate().alpha(1.0f).setStartDelay(300L).setInterpolator(new AccelerateInterpolator()).start();
      // The fade starts after a 300 ms delay, and focus moves to mTempFocusView.
      fragment.mTempFocusView.requestFocus();
    }
  }
}

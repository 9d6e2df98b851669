/*
 * Watches every layout pass of the rating form to judge whether the soft keyboard is open. It
 * compares the root view's height with the visible window frame. The scroll view jumps to its end
 * only when the keyboard goes from hidden to shown, and keyboardShown carries the previous pass's
 * result.
 */
package soldelia.price.app.trade;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** While the keyboard is up the rating form scrolls to its end, so the comment stays in sight. */
public class TradeRateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TradeRateFragment fragment;
    public boolean keyboardShown;

    public TradeRateLayoutListener(TradeRateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int height = view.getRootView().getHeight();
        // The keyboard counts as open when more than a quarter of the root is hidden. For example,
        // a root of 2000 px with a visible frame of 1200 px hides 800 px, which is more than 500.
        // A root of height 0 is never treated as open.
        boolean keyboard = height > 0 && height - visible.height() > height / 4;
        if (keyboard && !keyboardShown) {
            fragment.mScrollView.fullScroll(View.FOCUS_DOWN);
        }
        // Stored on every pass, so the scroll fires once per opening and does not pull the form
        // down again while the member types.
        keyboardShown = keyboard;
    }
}

/*
 * Infers the keyboard from the gap between the root view's height and the visible window frame,
 * and shows or hides the item info only when that guess changes.
 */
package soldelia.price.app.trade;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Hides the item strip of the trade chat room while the keyboard takes a quarter of the screen or more. */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TradeMessageFragment fragment;

    public GlobalLayoutListener(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        View view = fragment.getView();
        // Layout callbacks can come after the view is destroyed.
        if (view == null) {
            return;
        }
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int height = view.getRootView().getHeight();
        // The keyboard counts as open when more than a quarter is covered: with a 2000 px root,
        // visible 1400 leaves 600, over 500, so it is open; a zero height before layout counts as
        // closed.
        boolean keyboard = height > 0 && height - visible.height() > height / 4;
        // Comparing with the stored flag keeps showTradeInfo from running on every layout pass.
        if (keyboard != fragment.tradeInfoHidden) {
            fragment.tradeInfoHidden = keyboard;
            fragment.showTradeInfo(!keyboard);
        }
    }
}

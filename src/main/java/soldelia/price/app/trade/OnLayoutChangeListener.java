/*
 * Watches the item strip's layout and stores its height in the fragment's paddingTopOverride. The
 * trade info is then shown again so that the message list's offset follows the new height.
 */
package soldelia.price.app.trade;

import android.view.View;

/** The message list of the trade chat room starts below the item strip, whatever its height. */
public class OnLayoutChangeListener implements View.OnLayoutChangeListener {

    public final TradeMessageFragment fragment;

    public OnLayoutChangeListener(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        int height = bottom - top;
        // A zero height (not laid out, or gone) and an unchanged height are ignored. For example,
        // top 0 and bottom 120 store 120, and a later layout that is still 120 tall does nothing.
        if (height > 0 && height != fragment.paddingTopOverride) {
            fragment.paddingTopOverride = height;
            // While the trade info is hidden, only the height is stored, ready for when the info
            // is next shown.
            if (!fragment.tradeInfoHidden) {
                fragment.showTradeInfo(true);
            }
        }
    }
}

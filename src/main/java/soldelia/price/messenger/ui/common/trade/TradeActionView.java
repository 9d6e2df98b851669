/*
 * Base frame layout for trade action panels. Its state getter always returns 1, and its state and
 * listener setters do nothing, so each subclass overrides all three.
 */
package soldelia.price.messenger.ui.common.trade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import soldelia.price.messenger.ui.common.trade.TradeActionListener;

public class TradeActionView extends FrameLayout {
    public TradeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TradeActionState
    public int getActionState() {
        return 1;
    }

    public void setActionState(@TradeActionState int actionState) {}

    public void setListener(TradeActionListener listener) {}
}

/*
 * Forwards a tap on the span to the adapter's headerClickListener, passing the widget that holds
 * the text.
 */
package soldelia.price.listview_adapter;

import android.text.style.ClickableSpan;
import android.view.View;

/** The "newest" link of the empty trade list's message: the list shows the newest items. */
public class NewestClickSpan extends ClickableSpan {
    public final TradeProductGridAdapter adapter;

    public NewestClickSpan(TradeProductGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        // If no listener is set, the tap does nothing.
        if (adapter.headerClickListener != null) adapter.headerClickListener.onClick(widget);
    }
}

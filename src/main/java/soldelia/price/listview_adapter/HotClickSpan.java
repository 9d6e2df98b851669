/*
 * Forwards a tap on the span to the adapter's itemClickListener, passing the widget that holds the
 * text.
 */
package soldelia.price.listview_adapter;

import android.text.style.ClickableSpan;
import android.view.View;

/** The "hot" link of the empty trade list's message: the list shows the hot items. */
public class HotClickSpan extends ClickableSpan {
    public final TradeProductGridAdapter adapter;

    public HotClickSpan(TradeProductGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        // If no listener is set, the tap does nothing.
        if (adapter.itemClickListener != null) adapter.itemClickListener.onClick(widget);
    }
}

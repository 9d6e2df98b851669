/*
 * Posts a TradeViewHistoryEvent carrying the holder's current productHomeList on the default
 * EventBus when the title is tapped.
 */
package soldelia.price.app.trade;

import android.view.View;

import de.greenrobot.event.EventBus;

/** A tap on the recently viewed row's title: posts the row for the home page to open the history. */
public class TradeRecentListTitleClickListener implements View.OnClickListener {
    public final TradeRecentProductListViewHolder holder;

    public TradeRecentListTitleClickListener(TradeRecentProductListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The list is read at tap time, so a holder rebound to another row posts that row.
        EventBus.getDefault().post(new TradeViewHistoryEvent(holder.productHomeList));
    }
}

/*
 * Click handler that posts the bound item's id as a TradeProductSelectedEvent on the default
 * EventBus. Whichever page subscribes opens the item.
 */
package soldelia.price.app.trade;

import android.view.View;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.TradeItem;
import soldelia.price.util.TradeProductSelectedEvent;

/** A tap on a trade item cell: posts the item's id for the page that shows the list. */
public class TradeItemClickListener implements View.OnClickListener {
    public final TradeItem item;

    public TradeItemClickListener(TradeItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new TradeProductSelectedEvent(item.getItemId()));
    }
}

/*
 * Click handler that posts the bound home list as a TradeHomeItemClickEvent on the default
 * EventBus. Whichever page subscribes opens the list in full.
 */
package soldelia.price.app.trade;

import android.view.View;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.TradeProductHomeList;

/** A tap on a home list's title ("more"): posts the list for the home page to open in full. */
public class TradeHomeListTitleClickListener implements View.OnClickListener {
    public final TradeProductHomeList homeList;

    public TradeHomeListTitleClickListener(TradeProductHomeList homeList) {
        this.homeList = homeList;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new TradeHomeItemClickEvent(homeList));
    }
}

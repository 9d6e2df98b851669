/*
 * Event payload carrying the home list row whose title was tapped.
 * TradeRecentListTitleClickListener posts it.
 */
package soldelia.price.app.trade;

import soldelia.price.dto.TradeProductHomeList;

/** Posted when the title of the recently viewed row is tapped: the history page opens. */
public class TradeViewHistoryEvent {
    public final TradeProductHomeList homeList;

    public TradeViewHistoryEvent(TradeProductHomeList homeList) {
        this.homeList = homeList;
    }
}

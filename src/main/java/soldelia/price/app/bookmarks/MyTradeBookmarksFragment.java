/*
 * Fills tab 2 with the member's bookmarked trade items, 30 per page. A tap posts
 * TradeBookmarkSelectEvent and the empty list's button posts TradeProductHomeEvent.
 */
package soldelia.price.app.bookmarks;

import soldelia.price.app.TradeBookmarkSelectEvent;
import soldelia.price.app.TradeProductHomeEvent;
import soldelia.price.dto.MyTradeBookMarkItemWrapper;
import soldelia.price.dto.TradeItem;
import soldelia.price.service.TPhoneService;

/** The bookmarks page's trade items: a tap opens the item; the empty list leads to the trade home. */
public class MyTradeBookmarksFragment extends BookmarkListFragment<TradeItem> {

    @Override
    int tab() {
        return 2;
    }

    @Override
    void loadPage(int page) {
        TPhoneService.getInstance(this).listMyTradeBookmarkItems(
                response -> {
                    // The listener receives the reply untyped, so it is cast before unwrapping. A
                    // missing wrapper or seller item list counts as a failed page.
                    MyTradeBookMarkItemWrapper wrapper = (MyTradeBookMarkItemWrapper) response;
                    onPageLoaded(wrapper == null || wrapper.getListSellerItem() == null ? null : wrapper.getListSellerItem().getTradeSellerItems());
                },
                pageErrorHandler(), String.valueOf(page), "30");
    }

    @Override
    void bind(ProductViewHolder holder, TradeItem item) {
        holder.tvProduct.setText(item.getItemName());
        holder.pvPrice.setPrice(item.getItemPrice());
        showImage(holder, item.getItemImageMain());
    }

    @Override
    Object selectEvent(TradeItem item) {
        return new TradeBookmarkSelectEvent(item);
    }

    @Override
    Object emptyEvent() {
        return new TradeProductHomeEvent();
    }
}

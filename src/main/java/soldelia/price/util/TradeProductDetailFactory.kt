/*
 * Builds the details page of a trade item for list screens by passing the item's id to
 * TradeProductDetailsFragment.newInstance.
 */
package soldelia.price.util

import androidx.fragment.app.Fragment
import soldelia.price.app.trade.TradeProductDetailsFragment
import soldelia.price.dto.TradeItem

/** The page of a trade item opened from a list (the source names the list, for tracking). */
class TradeProductDetailFactory {
    companion object {
        fun newInstance(item: TradeItem, source: String): Fragment =
            TradeProductDetailsFragment.newInstance(item.itemId)
    }
}

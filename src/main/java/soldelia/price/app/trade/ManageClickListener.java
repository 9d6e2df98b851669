/*
 * Opens TradePostActivity on the shown item's id for editing, passing the current tracking source
 * along.
 */
package soldelia.price.app.trade;

import android.content.Intent;
import android.view.View;

/** The seller's manage button: the item opens in the edit form of the trade post screen. */
public class ManageClickListener implements View.OnClickListener {
    public final TradeProductDetailsFragment fragment;

    public ManageClickListener(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A tap before the item has loaded, or after detach, does nothing.
        if (fragment.getActivity() == null || fragment.tradeItem == null) return;
        Intent intent = new Intent(fragment.getActivity(), TradePostActivity.class);
        // The edit screen receives only the id; it loads the item itself, as ItemDetailListener
        // shows.
        intent.putExtra("EXTRA_TRADE_ITEM_ID", fragment.tradeItem.getItemId());
        intent.putExtra("EXTRA_GA_SECTION", fragment.getTrackingSource());
        fragment.startActivity(intent);
    }
}

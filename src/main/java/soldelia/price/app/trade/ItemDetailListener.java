/*
 * Fills the edit form with the loaded item, sets the loaded flag and removes the loading cover.
 */
package soldelia.price.app.trade;

import android.view.View;

import com.android.volley.Response;

import soldelia.price.app.R;

import soldelia.price.dto.TradeItemDetailWrapper;

/** The item to edit has come: the form shows it and the loading cover goes. */
public class ItemDetailListener implements Response.Listener<TradeItemDetailWrapper> {

    public final TradeEditFragment fragment;

    public ItemDetailListener(TradeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TradeItemDetailWrapper response) {
        // A response with no item returns early and leaves the cover in place.
        if (fragment.getActivity() == null || response == null || response.getTradeItem() == null) {
            return;
        }
        fragment.tradeItem = response.getTradeItem();
        fragment.bindTradeItem(fragment.tradeItem);
        // Set only after binding, so the flag means the form already holds the item.
        fragment.loaded = true;
        // The cover is looked up by id and may not exist, so each step is null-checked.
        View cover = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.progressViewHideInflated);
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }
}

/*
 * Click handler that opens the trade post form through the home fragment's openTradePost.
 */
package soldelia.price.app.trade;

import android.view.View;

/** The trade home's post button. */
public class TradePostClickListener implements View.OnClickListener {
    public final TradeProductHomeFragment fragment;

    public TradePostClickListener(TradeProductHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openTradePost();
    }
}

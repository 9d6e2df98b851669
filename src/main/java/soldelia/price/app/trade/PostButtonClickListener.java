/*
 * Click handler that opens the trade post form through the list fragment's openTradePost.
 */
package soldelia.price.app.trade;

import android.view.View;

/** The trade list's post button. */
public class PostButtonClickListener implements View.OnClickListener {
    public final TradeProductListFragment fragment;

    public PostButtonClickListener(TradeProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openTradePost();
    }
}

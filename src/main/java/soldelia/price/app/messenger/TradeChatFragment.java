/*
 * Narrows the shared chat list to one trade item. The creator sets productId and productName, and
 * on view creation they become the list's filter and a visible title.
 */
package soldelia.price.app.messenger;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import soldelia.price.app.R;

/**
 * The chats about one of the member's trade items (named on top): the chat list of the trade rooms
 * about that item.
 */
public class TradeChatFragment extends ChatListFragment {
    public String productId;
    public String productName;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These are set before super.onViewCreated so they are in place when the parent's view
        // setup runs. A null productName shows an empty title.
        productType = "TRA";
        relatedProductId = productId;
        TextView title = view.findViewById(R.id.tvTitle);
        title.setText(productName);
        title.setVisibility(View.VISIBLE);
        super.onViewCreated(view, savedInstanceState);
    }
}

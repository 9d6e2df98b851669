/*
 * Click handler that passes the failed message and its adapter's fragment to showResendDialog.
 * That dialog asks the user before anything is sent again.
 */
package soldelia.price.app.trade;

import android.view.View;

import soldelia.price.im.MessageAction;

/** The failure mark of an unsent text message asks whether to send it again. */
public class ResendClickListener implements View.OnClickListener {

    public final TradeMessageFragment.TradeMessageAdapter adapter;
    public final MessageAction message;

    public ResendClickListener(TradeMessageFragment.TradeMessageAdapter adapter, MessageAction message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        TradeMessageFragment.showResendDialog(adapter.fragment(), message);
    }
}

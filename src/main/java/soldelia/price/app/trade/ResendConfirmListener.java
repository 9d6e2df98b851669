/*
 * Confirm handler of the resend dialog. It removes the failed message from both the shown and the
 * pending lists, redraws the list, and then sends the content again through the fragment's normal
 * send paths.
 */
package soldelia.price.app.trade;

import android.content.DialogInterface;

import soldelia.price.im.ImageMessageAction;
import soldelia.price.im.MessageAction;
import soldelia.price.im.TextMessageAction;

/** Sends an unsent message again: the failed copy leaves the list and a new one is sent. */
public class ResendConfirmListener implements DialogInterface.OnClickListener {

    public final TradeMessageFragment fragment;
    public final MessageAction message;

    public ResendConfirmListener(TradeMessageFragment fragment, MessageAction message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The failed copy is removed from messages and pendingMessages alike, so it no longer
        // shows or waits as pending.
        fragment.messages.remove(message);
        fragment.pendingMessages.remove(message);
        fragment.messageAdapter.notifyDataSetChanged();
        // Text goes back into the input box and is sent as if it were typed. An image is sent
        // again from its local file path. Any other kind, or a message with null content, is only
        // removed.
        if (message instanceof TextMessageAction && ((TextMessageAction) message).getContent() != null) {
            fragment.mEtInput.setText(((TextMessageAction) message).getContent().getText());
            fragment.onSendPressed();
        } else if (message instanceof ImageMessageAction && ((ImageMessageAction) message).getContent() != null) {
            fragment.sendImage(((ImageMessageAction) message).getContent().getLocalFilePath());
        }
    }
}

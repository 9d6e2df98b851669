/*
 * Dispatches clicks on a ChatInputView's controls by an integer action code fixed at construction:
 * 0 expands the input, 1 collapses it, and 2, 3 and 4 forward to the send, upload and referral-buy
 * listeners held by the view's ChatPage callback. The second argument is always cast to
 * ChatInputView, and the callback to ChatPage.InputCallback.
 */
package soldelia.price.view;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import soldelia.price.util.ChatPage;

import soldelia.price.app.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int unexpandInput;
    public final Object unexpandItemSelectedListener;

    public ActionClickListener(int p1, Object p2) {
        // The code selects the branch in onClick; any value outside 0 to 4 makes onClick throw a
        // NullPointerException through throw null.
        this.unexpandInput = p1;
        this.unexpandItemSelectedListener = p2;
    }

    @Override
    public final void onClick(View v) {

        ChatInputView av;
        EditText input;
        ChatInputView.Callback callback;

        switch (this.unexpandInput) {
            case 0:
                ChatInputView.expandInput((ChatInputView) this.unexpandItemSelectedListener);
                return;
            case 1:
                ChatInputView.collapseInput((ChatInputView) this.unexpandItemSelectedListener);
                return;
            case 2:

                av = (ChatInputView) this.unexpandItemSelectedListener;
                av.getTAG();
                callback = av.getCallback();
                // With no callback set the click does nothing; otherwise the outer listener is
                // invoked with a null view, so it receives no clicked view.
                if (callback != null) {
                    input = (EditText) av.findCachedView(R.id.etInput);
                    Editable text = input.getText();
                    if (text != null) {
                        text.toString();
                    }
                    ((ChatPage.InputCallback) callback).outer.sendClickListener.onClick(null);
                    return;
                }
                return;
            case 3:
                callback = ((ChatInputView) this.unexpandItemSelectedListener).getCallback();
                if (callback != null) {
                    ((ChatPage.InputCallback) callback).outer.uploadClickListener.onClick(null);
                    return;
                }

                return;
            case 4:
                av = (ChatInputView) this.unexpandItemSelectedListener;
                callback = av.getCallback();
                if (callback != null) {
                    ChatPage.InputCallback inputCallback = (ChatPage.InputCallback) callback;
                    inputCallback.outer.referralBuyClickListener.onClick(null);
                    return;
                }

                return;
            default:
                throw null;
        }
    }
}

/*
 * Puts its fixed phrase into the chat input and moves the cursor to the end, without sending
 * anything.
 */
package soldelia.price.app.trade;

import android.view.View;

/** A canned phrase of the trade chat room goes into the input, ready to send. */
public class CannedTextClickListener implements View.OnClickListener {

    public final TradeMessageFragment fragment;
    public final String text;

    public CannedTextClickListener(TradeMessageFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        fragment.mEtInput.setText(text);
        // Placing the caret at the length puts it after the last character, so any further typing
        // adds to the phrase.
        fragment.mEtInput.setSelection(fragment.mEtInput.length());
    }
}

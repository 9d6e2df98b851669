/*
 * Builds a message dialog in steps. A factory method gives an instance that holds the context, and
 * setMessage stores the text and returns the same instance so calls can be chained. Each call to
 * show builds and displays a new AlertDialog.
 */
package soldelia.price.app.trade;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import soldelia.price.app.R;

/** A message in a dialog with one button that closes it. */
public class MessageDialog {
    public final Context context;
    public String message;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public static MessageDialog create(Context context) {
        return new MessageDialog(context);
    }

    public static MessageDialog with(Context context) {
        // with and make both return create's result, so all three entry points behave the same.
        return create(context);
    }

    public static MessageDialog make(Context context) {
        return create(context);
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        // The confirm button has no listener because AlertDialog already dismisses itself when a
        // button is pressed.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.pr_general_confirm, null).show();
    }
}

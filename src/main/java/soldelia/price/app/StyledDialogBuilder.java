/*
 * Only forwards the context to AlertDialog.Builder, so the look comes from the theme that context
 * carries.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.Context;

/** An alert dialog builder for the shop's pickers, in the theme of the context given. */
public class StyledDialogBuilder extends AlertDialog.Builder {
    public StyledDialogBuilder(Context context) {
        super(context);
    }
}

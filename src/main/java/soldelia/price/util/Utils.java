/*
 * Forwards to UiUtils.hideKeyboard, which does nothing when the context or the view is null.
 */
package soldelia.price.util;

import android.content.Context;
import android.view.View;

/**
 * Keyboard helper for the car list search box.
 */
public final class Utils {

    private Utils() {
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideKeyboard(Context context, View view) {
        UiUtils.hideKeyboard(context, view);
    }
}

/*
 * ErrorHandler subclass that adds nothing, built from a Context.
 */
package soldelia.price.app;

import android.content.Context;

/** The app's usual handling of a failed request ({@link ErrorHandler}): the error is shown. */
public class DefaultErrorListener extends ErrorHandler {
    public DefaultErrorListener(Context context) {
        super(context);
    }
}

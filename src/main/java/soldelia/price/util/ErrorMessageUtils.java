/*
 * One static forward to ErrorUtils.getErrorMessage, so a null error or context follows ErrorUtils'
 * rules.
 */
package soldelia.price.util;

import android.content.Context;

/**
 * Error messages for the second-hand submit screens; same rules as {@link ErrorUtils}.
 */
public final class ErrorMessageUtils {

    private ErrorMessageUtils() {
    }

    public static String getErrorMessage(Throwable error, Context context) {
        return ErrorUtils.getErrorMessage(error, context);
    }
}

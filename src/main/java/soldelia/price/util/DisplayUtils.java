/*
 * A static facade whose methods, apart from getScreenWidth, forward straight to AppUtils. Pairs
 * such as showProgress and showProgressDialog, or hideProgress and dismissProgressDialog, call the
 * same AppUtils method, so either name does the same thing.
 */
package soldelia.price.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes, the wait dialog and message dialogs for the second-hand screens and the push
 * receiver. The wait dialog is the one {@link AppUtils} manages, so a dialog shown here can be
 * closed there and the other way round.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Activity activity) {
        // Read from the activity's resources, so the value follows the current orientation.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** The width of the old-style dialogs; see {@link AppUtils#getDialogWidth(Activity)}. */
    public static int getDialogWidth(Activity activity) {
        return AppUtils.getDialogWidth(activity);
    }

    /**
     * Any rounding of the result is decided by AppUtils.dpToPx.
     */
    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    /** The app's language code; see {@link AppUtils#getLocaleCode(Context)}. */
    public static String getLocaleCode(Context context) {
        return AppUtils.getLocaleCode(context);
    }

    public static boolean isNotEmpty(String text) {
        return AppUtils.isNotEmpty(text);
    }

    public static void showProgress(Context context) {
        // Interchangeable with showProgressDialog, since both reach AppUtils.showProgressDialog.
        AppUtils.showProgressDialog(context);
    }

    public static void showProgressDialog(Context context) {
        AppUtils.showProgressDialog(context);
    }

    public static void hideProgress() {
        // Interchangeable with dismissProgressDialog, since both reach
        // AppUtils.dismissProgressDialog.
        AppUtils.dismissProgressDialog();
    }

    public static void dismissProgressDialog() {
        AppUtils.dismissProgressDialog();
    }

    /** A message in a dialog with an OK button. */
    public static void showMessage(Context context, String message) {
        AppUtils.showMessage(context, message);
    }

    /** See {@link #showMessage(Context, String)}. */
    public static void showAlert(Context context, String message) {
        // Forwards to AppUtils.showAlert, a separate AppUtils method from the one showMessage
        // uses.
        AppUtils.showAlert(context, message);
    }
}

/*
 * RxJava error consumer for the payment submission started from the deep-link screen. It hides
 * progressView and shows the error text from AppHelper in DeeplinkActivity's warning dialog. The
 * dialog's callback leads the user out of the deep-link screen. The path, query and uri given to
 * the constructor are stored next to the activity.
 */
package soldelia.price.app;

import android.net.Uri;
import android.view.View;

import java.util.Map;

import io.reactivex.functions.Consumer;

import soldelia.price.util.AppHelper;
import soldelia.price.util.DialogHelper;

/**
 * Deep-link screen, Hang Seng payment submission failed: hides the progress indicator and shows
 * the error in a warning dialog; closing it goes on to the main screen.
 */
public final class HasePaymentErrorHandler<T> implements Consumer<Throwable> {
    private final DeeplinkActivity activity;
    private final String path;
    private final Map<String, String> query;
    private final Uri uri;

    public HasePaymentErrorHandler(DeeplinkActivity activity, String path, Map<String, String> query, Uri uri) {
        this.activity = activity;
        this.path = path;
        this.query = query;
        this.uri = uri;
    }

    @Override
    public void accept(Throwable error) {
        View progress = activity.findViewById(R.id.progressView);
        // The layout may lack a progressView; a missing one is skipped.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        // Confirm and cancel both call navigateToMain, so the screen is left whichever way the
        // dialog closes.
        DeeplinkActivity.showWarningDialog(activity, activity.getString(R.string.pr_general_erroralert),
                AppHelper.getErrorMessage(error, activity), new DialogHelper.Callback() {
                    @Override
                    public void onConfirm() {
                        activity.navigateToMain();
                    }

                    @Override
                    public void onCancel() {
                        activity.navigateToMain();
                    }
                });
    }
}

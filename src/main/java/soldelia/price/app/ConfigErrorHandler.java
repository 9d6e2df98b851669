/*
 * Consumer for errors while OpeningActivity waits for its config. It shows a dialog with the text
 * from AppHelper.getErrorMessage, a retry button run by ErrorRetryListener and an exit button run
 * by ExitClickListener.
 */
package soldelia.price.app;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.functions.Consumer;

import soldelia.price.util.AppHelper;

/**
 * Launch screen: an error in the wait for the config shows the error dialog with retry (fetch the
 * config again) and exit.
 */
public final class ConfigErrorHandler implements Consumer<Throwable> {
    private final OpeningActivity activity;

    public ConfigErrorHandler(OpeningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        // No dialog is shown on an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog is not cancelable, so the member must choose retry or exit.
        new AlertDialog.Builder(activity)
                .setMessage(AppHelper.getErrorMessage(error, activity))
                .setCancelable(false)
                .setPositiveButton(R.string.pr_general_retry, new ErrorRetryListener(activity))
                .setNegativeButton(R.string.pr_general_exit, new ExitClickListener(activity))
                .show();
    }
}

/*
 * Reports to the crash log each time the launch screen's config error dialog appears.
 */
package soldelia.price.app;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NetworkResponse;

import soldelia.price.dto.RemoteConfigException;
import soldelia.price.util.CrashLogger;

/**
 * Launch screen, config error dialog: when it appears, the error (with the HTTP status of the
 * failed request, when there was a response) goes to the crash log.
 */
public final class ErrorDialogShowListener implements DialogInterface.OnShowListener {
    private final OpeningActivity activity;
    private final AlertDialog dialog;
    private final NetworkResponse networkResponse;
    private final RemoteConfigException error;

    public ErrorDialogShowListener(OpeningActivity activity, AlertDialog dialog, NetworkResponse networkResponse, RemoteConfigException error) {
        this.activity = activity;
        this.dialog = dialog;
        this.networkResponse = networkResponse;
        this.error = error;
    }

    @Override
    public void onShow(DialogInterface shown) {
        // "no response" is used when the request failed before any HTTP status came back.
        String status = networkResponse != null ? String.valueOf(networkResponse.statusCode) : "no response";
        // The message names the failing API action, the status and the activity's error count. The
        // config error is attached as the cause, so its own stack trace is kept in the log.
        CrashLogger.logException(new Exception("config error dialog shown: " + error.getApiAction() + " (" + status
                + ") after " + activity.errorCount + " error(s)", error));
    }
}

/*
 * Runnable that tells the container's activity the login succeeded, if that activity implements
 * MemberManager.Callback; any other activity gets nothing.
 */
package soldelia.price.app;

import android.app.Activity;

import soldelia.price.util.MemberManager;

/** Resumes what the member was doing before the login: the host screen reads the member's records again. */
public class PendingActionRunnable implements Runnable {

    public final LoReContainer container;
    public final Activity activity;

    public PendingActionRunnable(LoReContainer container) {
        this.container = container;
        // The activity is read once, at construction, so a run reports to that activity even if
        // the container's activity changes later.
        this.activity = container.activity;
    }

    @Override
    public void run() {
        if (activity instanceof MemberManager.Callback) {
            ((MemberManager.Callback) activity).onLoginSuccess();
        }
    }
}

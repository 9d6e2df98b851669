/*
 * Handles the error dialog's button: pressing it finishes the observer's activity, running any
 * exit transition.
 */
package soldelia.price.app.house.creation;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final ErrorObserver observer;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.observer.activity.supportFinishAfterTransition();
    }

    FinishClickListener(ErrorObserver observer) {
        this.observer = observer;
    }
}

/*
 * Consumer for a timer tick on AuthRegMobileFragment. It calls LoginManager.passwordLogin with the
 * fragment's username and password, sends the result to loginResponseListener and sends errors to
 * a new ErrorHandler.
 */
package soldelia.price.app;

import io.reactivex.functions.Consumer;

import soldelia.price.util.LoginManager;

/** After the tick: the new member logs in with the registered mobile number and password. */
public class DelayedNextAction implements Consumer<Long> {

    public final AuthRegMobileFragment fragment;

    public DelayedNextAction(AuthRegMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long ignored) {
        // Skipped if the fragment is detached by the time the tick arrives.
        if (fragment.getActivity() != null) {
            LoginManager.getInstance(fragment.getActivity()).passwordLogin(fragment.username, fragment.password, false,
                    fragment.loginResponseListener, new ErrorHandler(fragment.getActivity()));
        }
    }
}

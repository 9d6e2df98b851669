/*
 * When it runs, it first checks that the fragment is still added and that its activity implements
 * BaseActivity; if either check fails, the login request is dropped.
 */
package soldelia.price.app;

/** My profile opened without a member: the login dialog is asked for on its behalf. */
public class LoginRetryRunnable implements Runnable {

    public final MyProfileMainFragment fragment;

    public LoginRetryRunnable(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).requestLogin(fragment);
        }
    }
}

/*
 * Contract for a screen that hosts fragment pages. The named ways of showing a page all funnel
 * into openFragment or switchFragment. The animated forms funnel into openFragmentWithAnimation or
 * switchFragmentWithAnimation, and removal goes to closeFragment. Within each pair the defaults
 * call each other, so an implementer must override one method of each pair, or a call keeps
 * bouncing between them until the stack overflows. Opening the messenger and asking for a login
 * need no override.
 */
package soldelia.price.app;

import android.content.Intent;

import androidx.fragment.app.Fragment;


/**
 * A screen that shows fragments on its own fragment stack. Fragments reach it through
 * {@code ((BaseActivity) getActivity())}; the callers spell the same action as showFragment,
 * openFragment, pushFragment, switchFragment, replaceFragment or addFragment: each goes to
 * {@link #openFragment}/{@link #switchFragment}, so an implementer overrides one of those two (and
 * one of the two "WithAnimation" forms) and {@link #closeFragment}.
 */
public interface BaseActivity {

    /** Shows {@code to} in place of {@code from}; with addToBackStack, back returns to {@code from}. */
    default void openFragment(Fragment from, Fragment to, boolean addToBackStack) {
        switchFragment(from, to, addToBackStack);
    }

    default void switchFragment(Fragment from, Fragment to, boolean addToBackStack) {
        openFragment(from, to, addToBackStack);
    }

    default void openFragmentWithAnimation(Fragment from, Fragment to, boolean addToBackStack, boolean animated) {
        switchFragmentWithAnimation(from, to, addToBackStack, animated);
    }

    default void switchFragmentWithAnimation(Fragment from, Fragment to, boolean addToBackStack, boolean animated) {
        openFragmentWithAnimation(from, to, addToBackStack, animated);
    }

    /**
     * The four-argument switchFragment is the animated form under the plain name. It ends at the
     * same animated pair.
     */
    default void switchFragment(Fragment from, Fragment to, boolean addToBackStack, boolean animated) {
        switchFragmentWithAnimation(from, to, addToBackStack, animated);
    }

    default void showFragment(Fragment from, Fragment to, boolean addToBackStack) {
        openFragment(from, to, addToBackStack);
    }

    default void pushFragment(Fragment from, Fragment to, boolean addToBackStack) {
        openFragment(from, to, addToBackStack);
    }

    default void replaceFragment(Fragment from, Fragment to, boolean addToBackStack) {
        openFragment(from, to, addToBackStack);
    }

    default void addFragment(Fragment from, Fragment to, boolean addToBackStack) {
        openFragment(from, to, addToBackStack);
    }

    /** Takes {@code fragment} off the screen. */
    void closeFragment(Fragment fragment);

    default void removeFragment(Fragment fragment) {
        // removeFragment is another name for closeFragment.
        closeFragment(fragment);
    }

    /** Opens the chat room list (the messenger screen). */
    default void openMessageCenter(Fragment from) {
        if (from.getActivity() != null) {
            // The messenger is a separate activity started from the fragment, not a page on this
            // screen's stack. A detached fragment opens nothing.
            from.startActivity(new Intent(from.getActivity(), soldelia.price.app.messenger.MessengerActivity.class));
        }
    }

    /** Asks the member to log in, on behalf of {@code from}: the login dialog opens. */
    default void requestLogin(Fragment from) {
        if (from.getActivity() != null) {
            // A new AppNavigator is made for each call. It gets the fragment's activity, the
            // fragment itself and null for the last argument.
            new AppNavigator().openLogin(from.getActivity(), from, null);
        }
    }
}

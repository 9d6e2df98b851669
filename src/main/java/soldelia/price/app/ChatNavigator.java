/*
 * Interface for hosts that display fragments. Every default opening method forwards both arguments
 * to showFragment, so an implementation only has to supply that one method, and promptLogin if it
 * has a login.
 */
package soldelia.price.app;

import androidx.fragment.app.Fragment;

/**
 * A host that shows the fragments a page opens (a product, a merchant, a referral record, a search
 * result ...) on its stack, and can ask the member to log in. Every way of opening goes to
 * {@link #showFragment(Fragment, boolean)}.
 */
public interface ChatNavigator {

    /**
     * The only abstract method; pushFragment, navigate, navigateTo and openDetail all pass their
     * arguments to it unchanged.
     */
    void showFragment(Fragment fragment, boolean addToBackStack);

    default void pushFragment(Fragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack);
    }

    default void navigate(Fragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack);
    }

    default void navigateTo(Fragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack);
    }

    default void openDetail(Fragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack);
    }

    /** Asks the member to log in; a host without a login of its own does nothing. */
    default void promptLogin() {
    }
}

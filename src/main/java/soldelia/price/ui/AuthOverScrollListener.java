/*
 * Keeps the auth page fragment the over-scroll view's callbacks act on.
 */
package soldelia.price.ui;

import soldelia.price.app.AuthMainpageFragment;

/** Lets SimpleOverScrollView switch the auth page between its login and register panels. */
public class AuthOverScrollListener implements SimpleOverScrollView.OverScrollListener {

    /**
     * Fixed at construction, so one listener always drives the same fragment.
     */
    public final AuthMainpageFragment fragment;

    public AuthOverScrollListener(AuthMainpageFragment fragment) {
        this.fragment = fragment;
    }
}

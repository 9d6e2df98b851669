/*
 * Hands every tap to the AuthMainpageFragment it was built with, which switches the panels; the
 * tapped view is never read.
 */
package soldelia.price.app;

import android.view.View;

/** The register panel's "log in" button: shows the login panel. */
public class GoLoginClickListener implements View.OnClickListener {

    public final AuthMainpageFragment fragment;

    public GoLoginClickListener(AuthMainpageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLogin();
    }
}

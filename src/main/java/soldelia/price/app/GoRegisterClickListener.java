/*
 * Holds the AuthMainpageFragment it was built with and passes each tap to its showRegister; the
 * view given to onClick is ignored.
 */
package soldelia.price.app;

import android.view.View;

/** The login panel's "register" button: shows the register panel. */
public class GoRegisterClickListener implements View.OnClickListener {

    public final AuthMainpageFragment fragment;

    public GoRegisterClickListener(AuthMainpageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showRegister();
    }
}

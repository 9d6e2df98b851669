/*
 * On each tap, builds a Google sign-in client from the shared delegation's context and options and
 * stores it back in the delegation. It then launches the client's sign-in screen through the
 * delegation's fragment, so the result comes back to that fragment.
 */
package soldelia.price.app;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

/** The Google button: opens Google's sign-in; the account comes back to AuthMainpageFragment (request 4545). */
public class GoogleAuthClickListener implements View.OnClickListener {

    public final AuthMainPageGoogleDelegation delegation;

    public GoogleAuthClickListener(AuthMainPageGoogleDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onClick(View v) {
        // Without a context no client can be built, so the tap is dropped.
        if (delegation.context == null) {
            return;
        }
        delegation.signInClient = GoogleSignIn.getClient(delegation.context, delegation.signInOptions);
        delegation.fragment.startActivityForResult(delegation.signInClient.getSignInIntent(), 4545);
    }
}

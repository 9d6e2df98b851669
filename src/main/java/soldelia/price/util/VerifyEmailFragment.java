/*
 * Factory for the verification page: the e-mail goes into the fragment's arguments under
 * "BundleKeyEmail", while the listener and isFirst are set as plain fields on the new instance.
 * The rest of the page's behaviour comes from EmailConfirmFragment.
 */
package soldelia.price.util;

import android.os.Bundle;

/**
 * Login dialog page after an e-mail registration, or for an account whose e-mail address is not
 * verified: the address (typed in when not known) gets the verification mail again, and once it
 * is verified the member is logged in (when the account is known) or the dialog closes.
 */
public class VerifyEmailFragment extends EmailConfirmFragment {

    public boolean isFirst;

    public static VerifyEmailFragment newInstance(Listener listener, String email, boolean isFirst) {
        VerifyEmailFragment fragment = new VerifyEmailFragment();
        fragment.listener = listener;
        fragment.isFirst = isFirst;
        Bundle args = new Bundle();
        args.putString("BundleKeyEmail", email);
        fragment.setArguments(args);
        return fragment;
    }
}

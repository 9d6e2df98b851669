/*
 * Hands the container and arguments unchanged to FacebookEmailConfirmFragment and returns the page
 * it makes.
 */
package soldelia.price.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import soldelia.price.app.LoReContainer;

/** The page that binds a Facebook sign-in to the account the server found for its e-mail address. */
public final class BindFragments {

    private BindFragments() {
    }

    public static Fragment newInstance(LoReContainer container, Bundle args) {
        return FacebookEmailConfirmFragment.newInstance(container, args);
    }
}

/*
 * Binds the Apple sign-in button for AuthMainPageAppleIdDelegation: the constructor finds
 * btnAppleAuth in the given view and casts it to the button type.
 */
package soldelia.price.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

public class AuthMainPageAppleIdDelegation_ViewBinding implements Unbinder {

    public AuthMainPageAppleIdDelegation_ViewBinding(AuthMainPageAppleIdDelegation target, View source) {
        target.btnAppleAuth = Utils.castView(Utils.findRequiredView(source, R.id.btnAppleAuth, "field 'btnAppleAuth'"), R.id.btnAppleAuth, "field 'btnAppleAuth'", SignInWithAppleButton.class);
    }

    /**
     * Does nothing, so the target keeps its button reference.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Click listener that hands the register tap to the delegation's submitRegistration.
 */
package soldelia.price.app;

import android.view.View;

/** The register button. */
public class RegisterClickListener implements View.OnClickListener {

    public final AuthMainPageRegisterDelegation delegation;

    public RegisterClickListener(AuthMainPageRegisterDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onClick(View v) {
        delegation.submitRegistration();
    }
}

/*
 * A dialog button handler. When verification is allowed and the login page sits inside a
 * LoReContainer, it builds the e-mail verification page, gives it the typed username and password,
 * and asks the auth presenter to show it from the login page.
 */
package soldelia.price.app;

import android.content.DialogInterface;

import soldelia.price.event.AppEvents;
import soldelia.price.util.VerifyEmailFragment;

/**
 * "Go verify" on the login reply that the account's e-mail address is not verified: the e-mail
 * verification page opens in the login dialog, logging in with the typed account once verified.
 */
public class EmailRegisterListener implements DialogInterface.OnClickListener {

    public final AuthMainPageLoginDelegation delegation;
    public final boolean canVerify;
    public final String phone;
    public final String password;
    public final String username;

    public EmailRegisterListener(AuthMainPageLoginDelegation delegation, boolean canVerify, String phone, String password, String username) {
        this.delegation = delegation;
        this.canVerify = canVerify;
        this.phone = phone;
        this.password = password;
        this.username = username;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When either condition fails, the click does nothing more.
        if (canVerify && delegation.fragment.getParentFragment() instanceof LoReContainer) {
            VerifyEmailFragment page = VerifyEmailFragment.newInstance((LoReContainer) delegation.fragment.getParentFragment(), "", true);
            // Kept on the page so it can log in with the same account once the address is
            // verified.
            page.username = username;
            page.password = password;
            delegation.authPresenter.post(new AppEvents.ShowFragmentEvent(delegation.fragment, page));
        }
    }
}

/*
 * Dialog button listener that builds the SMS verification page with the typed username and
 * password and posts it through the auth presenter's bus to be shown. This happens only when
 * verification is allowed and the login page sits inside a LoReContainer; otherwise the click does
 * nothing here.
 */
package soldelia.price.app;

import android.content.DialogInterface;

import soldelia.price.event.AppEvents;
import soldelia.price.util.SmsVerifyFragment;

/**
 * "Go verify" on the login reply that the account's mobile number is not verified: the SMS
 * verification page opens in the login dialog, logging in with the typed account once verified.
 */
public class MobileRegisterListener implements DialogInterface.OnClickListener {

    public final AuthMainPageLoginDelegation delegation;
    public final boolean canVerify;
    public final String email;
    public final String password;
    public final String username;

    public MobileRegisterListener(AuthMainPageLoginDelegation delegation, boolean canVerify, String email, String password, String username) {
        this.delegation = delegation;
        this.canVerify = canVerify;
        this.email = email;
        this.password = password;
        this.username = username;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The instanceof check also guards the cast on the next line, so a login page hosted
        // elsewhere never gets a verification page.
        if (canVerify && delegation.fragment.getParentFragment() instanceof LoReContainer) {
            SmsVerifyFragment page = SmsVerifyFragment.newInstance((LoReContainer) delegation.fragment.getParentFragment(), "", true);
            page.username = username;
            page.password = password;
            delegation.authPresenter.post(new AppEvents.ShowFragmentEvent(delegation.fragment, page));
        }
    }
}

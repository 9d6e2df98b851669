/*
 * Points the pending Facebook auto-login at the existing account the server matched, then starts
 * binding.
 */
package soldelia.price.app;

import android.content.DialogInterface;

import soldelia.price.dto.TMember;

/** "Yes, bind" on the prompt that the Facebook e-mail is registered: the bind page opens for that account. */
public class FbBindYesListener implements DialogInterface.OnClickListener {

    public final AuthMainPageFbDelegation delegation;
    public final TMember member;

    public FbBindYesListener(AuthMainPageFbDelegation delegation, TMember member) {
        this.delegation = delegation;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // autoLogin is set by the Facebook button after sign-in. Without it, binding still starts
        // but with no bind ids set.
        if (delegation.autoLogin != null) {
            delegation.autoLogin.setLoginMid(member.getBindMemberId());
            delegation.autoLogin.setLoginUsername(member.getBindUsername());
        }
        delegation.bindFacebookAccount();
    }
}

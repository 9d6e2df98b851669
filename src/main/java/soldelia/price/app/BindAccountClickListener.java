/*
 * Dialog click handler that moves the Apple-ID login over to the already registered account, then
 * asks for that account's e-mail confirmation.
 */
package soldelia.price.app;

import android.content.DialogInterface;

import soldelia.price.dto.TMember;

/** "Yes, bind" on the prompt that the Apple e-mail is registered: the e-mail confirm page opens for that account. */
public class BindAccountClickListener implements DialogInterface.OnClickListener {

    public final AuthMainPageAppleIdDelegation delegation;
    public final TMember member;

    public BindAccountClickListener(AuthMainPageAppleIdDelegation delegation, TMember member) {
        this.delegation = delegation;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The member's bind fields fill the shared autoLogin first, so showEmailConfirmation sees
        // the target account's id, username and Apple e-mail.
        delegation.autoLogin.setLoginMid(member.getBindMemberId());
        delegation.autoLogin.setLoginUsername(member.getBindUsername());
        delegation.autoLogin.setAppleEmail(member.getBindEmail());
        delegation.showEmailConfirmation();
    }
}

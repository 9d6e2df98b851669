/*
 * Handles the confirm button of the Google bind prompt by opening LoReGoogleEmailConfirmFragment
 * for the matched account.
 */
package soldelia.price.app;

import android.content.DialogInterface;
import android.os.Bundle;

import soldelia.price.dto.TMember;
import soldelia.price.event.AppEvents;

/** "Yes, bind" on the prompt that the Google e-mail is registered: the e-mail confirm page opens for that account. */
public class BindEmailListener implements DialogInterface.OnClickListener {

    public final AuthMainPageGoogleDelegation delegation;
    public final TMember member;

    public BindEmailListener(AuthMainPageGoogleDelegation delegation, TMember member) {
        this.delegation = delegation;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The bind target's id and username go into the delegation's autoLogin before it is put
        // into the arguments, so the new page gets them.
        delegation.autoLogin.setLoginMid(member.getBindMemberId());
        delegation.autoLogin.setLoginUsername(member.getBindUsername());
        Bundle args = new Bundle();
        // autoLogin is passed as a Serializable under this key, so the key must match the one the
        // confirm page reads.
        args.putSerializable("BUNDLE_KEY_AUTO_LOGIN", delegation.autoLogin);
        LoReGoogleEmailConfirmFragment page = new LoReGoogleEmailConfirmFragment();
        page.setArguments(args);
        // The page is shown by posting a ShowFragmentEvent through authPresenter, naming the
        // delegation's fragment as the one it comes from, rather than by a fragment transaction
        // here.
        delegation.authPresenter.post(new AppEvents.ShowFragmentEvent(delegation.fragment, page));
    }
}

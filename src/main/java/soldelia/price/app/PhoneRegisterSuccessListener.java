/*
 * Success listener for starting the SMS retriever that goes on to register the mobile account with
 * smsRead set to "1". The static register does the work: it sends the delegation's username as the
 * phone number and its password twice, as password and confirmation. On a reply it dismisses the
 * progress dialog and posts an event that shows the SMS code page with the account's details.
 */
package soldelia.price.app;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnSuccessListener;

import soldelia.price.dto.TMember;
import soldelia.price.dto.TMemberRegisterWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppUtils;

/**
 * The SMS retriever is listening (the code SMS will be read by SMSBroadcastReceiver): the mobile
 * number is registered, then the SMS code page (AuthRegMobileFragment) is shown in the login
 * dialog.
 */
public class PhoneRegisterSuccessListener implements OnSuccessListener<Void> {

    public final AuthMainPageRegisterDelegation delegation;
    public final String newsletter;

    public PhoneRegisterSuccessListener(AuthMainPageRegisterDelegation delegation, String newsletter) {
        this.delegation = delegation;
        this.newsletter = newsletter;
    }

    @Override
    public void onSuccess(Void unused) {
        // "1" says the app reads the code SMS itself, since the retriever has started.
        register(delegation, newsletter, "1");
    }

    /** Registers the delegation's mobile number and password; smsRead tells whether the app reads the code SMS. */
    static void register(final AuthMainPageRegisterDelegation delegation, String newsletter, String smsRead) {
        // Phone and password are read when the request is made, so later edits to the delegation
        // do not change what the reply handler shows.
        final String phone = delegation.username;
        final String password = delegation.password;
        Response.Listener<TMemberRegisterWrapper> listener = response -> {
            AppUtils.dismissProgressDialog();
            Fragment host = delegation.fragment.getParentFragment();
            TMember member = response.getMember();
            // The server's username is preferred; when there is no member or no username, the
            // phone number is used as the username.
            String username = member != null && member.getUsername() != null ? member.getUsername() : phone;
            String message = response.getStatus() != null ? response.getStatus().getMessage() : "";
            delegation.authBus.post(new AppEvents.ShowFragmentEvent(delegation.fragment, AuthRegMobileFragment.newInstance(
                    host instanceof BaseActivity ? (BaseActivity) host : null, phone, password, username, message, false)));
        };
        TPhoneService.createSafely(delegation.fragment).registerMember(listener,
                delegation.new RegisterErrorListener(delegation.context), phone, password, password, newsletter, smsRead);
    }
}

/*
 * Play services failure listener that goes on with registration through
 * PhoneRegisterSuccessListener.register.
 */
package soldelia.price.app;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/** The SMS retriever could not start: the mobile number is registered all the same; the code is typed in. */
public class RegisterFailureListener implements OnFailureListener {

    public final AuthMainPageRegisterDelegation delegation;
    public final String newsletter;

    public RegisterFailureListener(AuthMainPageRegisterDelegation delegation, String newsletter) {
        this.delegation = delegation;
        this.newsletter = newsletter;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // The stored newsletter choice is passed through unchanged, with "0" as the last argument,
        // whatever the exception.
        PhoneRegisterSuccessListener.register(delegation, newsletter, "0");
    }
}

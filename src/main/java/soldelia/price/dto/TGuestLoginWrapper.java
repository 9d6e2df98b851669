/*
 * Response wrapper that adds the guest login result, read from the "guest_login" key, to
 * TStatusWrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TGuestLoginWrapper extends TStatusWrapper {

    @SerializedName("guest_login")
    private TGuestLogin guestLogin;

    public TGuestLogin getGuestLogin() {
        return guestLogin;
    }

    public void setGuestLogin(TGuestLogin guestLogin) {
        this.guestLogin = guestLogin;
    }
}

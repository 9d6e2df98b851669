/*
 * Carries a TMemberIsMobileVerified under "member_is_mobile_verified" instead of a full TMember,
 * along with the status fields inherited from TStatusWrapper. The getter returns null when that
 * key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberIsMobileVerifiedWrapper extends TStatusWrapper {
    @SerializedName("member_is_mobile_verified")
    private TMemberIsMobileVerified mobileVerification;

    public TMemberIsMobileVerifiedWrapper() {
    }

    public TMemberIsMobileVerified getMobileVerification() {
        return mobileVerification;
    }

    public void setMobileVerification(TMemberIsMobileVerified mobileVerification) {
        this.mobileVerification = mobileVerification;
    }

}

/*
 * Carries the TMember that a reply holds under "member_is_apple_email_verified", along with the
 * status fields inherited from TStatusWrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberAppleEmailVeriWrapper extends TStatusWrapper {
    @SerializedName("member_is_apple_email_verified")
    private TMember member;

    public TMemberAppleEmailVeriWrapper() {
    }

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }
}

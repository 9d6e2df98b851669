/*
 * Carries the TMember found under "member_is_google_email_verified", along with the status fields
 * inherited from TStatusWrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberGoogleEmailVeriWrapper extends TStatusWrapper {

    @SerializedName("member_is_google_email_verified")
    private TMember member;

    public TMemberGoogleEmailVeriWrapper() {
    }

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }
}

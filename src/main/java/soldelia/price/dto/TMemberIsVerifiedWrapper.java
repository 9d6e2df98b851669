/*
 * Carries the TMember under "member_is_email_verified", the same key that
 * TMemberFbEmailVeriWrapper reads, plus the inherited status fields.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberIsVerifiedWrapper extends TStatusWrapper {
    @SerializedName("member_is_email_verified")
    private TMember member;

    public TMemberIsVerifiedWrapper() {
    }

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }

}

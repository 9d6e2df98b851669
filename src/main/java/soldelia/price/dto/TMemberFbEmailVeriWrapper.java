/*
 * Carries the TMember found under "member_is_email_verified", the same key that
 * TMemberIsVerifiedWrapper reads, plus the inherited status fields.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberFbEmailVeriWrapper extends TStatusWrapper {
    @SerializedName("member_is_email_verified")
    private TMember member;

    public TMemberFbEmailVeriWrapper() {
    }

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }

}

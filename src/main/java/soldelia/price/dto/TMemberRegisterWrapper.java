/*
 * Carries the TMember returned under "member_registration", along with the status fields inherited
 * from TStatusWrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberRegisterWrapper extends TStatusWrapper {

    @SerializedName("member_registration")
    private TMember member;

    public TMemberRegisterWrapper() {
    }

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }
}

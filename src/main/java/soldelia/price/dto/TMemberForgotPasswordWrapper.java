/*
 * Carries the TMember returned under "member_forgot_password", along with the status fields
 * inherited from TStatusWrapper. The member field is public.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberForgotPasswordWrapper extends TStatusWrapper {

    @SerializedName("member_forgot_password")
    public TMember member;

    public TMemberForgotPasswordWrapper() {
    }

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }
}

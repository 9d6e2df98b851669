/*
 * Gson response holder that adds the member object read from "member_resend_email_verification" to
 * the status inherited from TStatusWrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TResendEmailWrapper extends TStatusWrapper
{
    @SerializedName(value = "member_resend_email_verification")
    private TMember member;

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }
}

/*
 * Adds two member payloads to the status fields. member_data fills memberData and member_login
 * fills member, so getMember reads the login key.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TAppleLoginWrapper extends TStatusWrapper {
    @SerializedName("member_data")
    private TMember memberData;
    @SerializedName("member_login")
    private TMember member;

    public TMember getMember() {
        return member;
    }

    public TMember getMemberData() {
        return memberData;
    }

    public void setMember(TMember member) {
        this.member = member;
    }

    public void setMemberData(TMember memberData) {
        this.memberData = memberData;
    }
}

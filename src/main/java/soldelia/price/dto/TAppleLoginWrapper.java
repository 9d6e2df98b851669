package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Carries two member records under different keys; either one may be null if its key is missing.
 */
public class TAppleLoginWrapper extends TStatusWrapper {
    @c("member_data")
    private TMember memberData;
    @c("member_login")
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

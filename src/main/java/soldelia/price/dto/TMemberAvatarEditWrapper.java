package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Wraps the member under "member_avatar_edit". The field is public, so callers may bypass the
 * accessors.
 */
public class TMemberAvatarEditWrapper extends TStatusWrapper {
    @c("member_avatar_edit")
    public TMember member;

    public TMemberAvatarEditWrapper() {
    }

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }
}

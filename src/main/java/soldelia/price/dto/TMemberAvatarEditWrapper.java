/*
 * Carries the TMember from a reply's "member_avatar_edit" key, along with the inherited status
 * fields. The field is public as well as having accessors.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberAvatarEditWrapper extends TStatusWrapper {
    @SerializedName("member_avatar_edit")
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

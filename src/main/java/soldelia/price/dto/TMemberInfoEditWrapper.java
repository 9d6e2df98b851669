/*
 * Carries the TMember returned under "member_info_edit", along with the inherited status fields.
 * The member field is public as well.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberInfoEditWrapper extends TStatusWrapper {

    @SerializedName("member_info_edit")
    public TMember member;

    public TMemberInfoEditWrapper() {
    }

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }
}
